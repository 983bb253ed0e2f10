package com.quaronor.Ui.Activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.AppHost;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchProbe {
    @Test
    public void probe() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost.server();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        AppHost.idle(1500);
        ViewGroup tags = a.findViewById(R.id.search_listrow);
        System.out.println("tags " + tags.getChildCount() + " " + AppHost.texts(tags));
        RecyclerView keys = a.findViewById(R.id.rv_keylist);
        System.out.println("keys " + keys.getChildCount());
        keys.getChildAt(4).performClick();
        keys.getChildAt(21).performClick();
        AppHost.idle(4000);
        ViewGroup results = a.findViewById(R.id.ll_listrow);
        System.out.println("results " + results.getChildCount() + " " + AppHost.texts(results));
        View card = results.getChildAt(1);
        card.requestFocus();
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent next = AppHost.nextStarted(a, 3000);
        System.out.println("next " + next + " " + (next == null ? "" : next.getExtras()));
        com.quaronor.PlayerSingleInstance.Activity.LauncherActivity l = Robolectric.buildActivity(com.quaronor.PlayerSingleInstance.Activity.LauncherActivity.class, next).setup().get();
        AppHost.idle(3000);
        System.out.println("frags " + l.getSupportFragmentManager().getFragments());
    }
}
