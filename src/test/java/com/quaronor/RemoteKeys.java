package com.quaronor;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;

/**
 * A TV remote for tests: the screen out of touch mode with its window focused, as on a TV, and keys
 * that go through the window's input stages, so unhandled arrows move the focus as on a device.
 */
public final class RemoteKeys {

    private RemoteKeys() {
    }

    /** Builds the activity by its intent on a focused window out of touch mode. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** Presses and releases the key on the activity's window, then lets the screen settle. */
    public static void press(Activity activity, int... codes) {
        for (int code : codes) {
            android.view.ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            AppHost.idle(60);
        }
    }

    /** The view that has the focus in the activity's window. */
    public static View focus(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }
}
