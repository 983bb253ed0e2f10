/*
 * Shows a tab strip with three fixed tabs and intercepts the down arrow key on it. ButterKnife
 * binds the strip in onCreate after the layout is set, and the tabs and key listener are added
 * afterwards.
 */
package com.quaronor.favorites;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronor.R;
import com.google.android.material.tabs.TabLayout;

public class FavoriteMainActivity extends AppCompatActivity {

    private static final String CLASS_TAG = FavoriteMainActivity.class.getName();

    @BindView(R.id.favorite_tab)
    TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_main_activity);
        // This must come after setContentView, because binding looks up views in the layout that
        // was just inflated.
        ButterKnife.bind(this);

        tabLayout = (TabLayout) findViewById(R.id.favorite_tab);
        tabLayout.addTab(tabLayout.newTab().setText("Anchor"));
        tabLayout.addTab(tabLayout.newTab().setText("Program"));
        tabLayout.addTab(tabLayout.newTab().setText("Video"));

        tabLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key code is checked, so both the press and the release of the down key
                // are consumed and logged. Returning false lets other keys, such as left and
                // right, reach the tab strip's own handling.
                if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }

                Log.d("TAG","KEYCODE_DPAD_DOWN");
                return true;
            }
        });
    }

}
