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

    /**
     * Runs the app's start (SplashScreen) until it asks for LauncherActivity, so the state the start
     * leaves is in place for a screen the host then opens by its intent; returns that intent.
     */
    public static Intent started() {
        AppHost.server();
        AppHost.freshProcess();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        installProviders();
        Activity splash = Robolectric.buildActivity(com.quaronor.Ui.Activities.SplashScreen.class).setup().get();
        Intent next = AppHost.nextStarted(splash, 5000);
        if (next == null) {
            throw new AssertionError("SplashScreen started nothing");
        }
        return next;
    }

    /** The host's part that Robolectric leaves out: it creates the content providers the manifest declares. */
    @SuppressWarnings("unchecked")
    public static void installProviders() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo info : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider((Class<android.content.ContentProvider>) Class.forName(info.name), info.authority);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the activity by its intent on a focused window out of touch mode. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** Gives the activity's window the focus, as the TV's window manager does for the front screen. */
    public static void focusWindow(Activity activity) {
        org.robolectric.shadows.ShadowViewRootImpl root = org.robolectric.shadow.api.Shadow.extract(
                activity.getWindow().getDecorView().getViewRootImpl());
        root.callWindowFocusChanged(true);
        AppHost.idle(50);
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

    /**
     * Puts the focus on the grid's first card as a viewer does: a card may have taken it when the
     * grid filled; if the header still holds it, DOWN moves it to the grid.
     */
    public static void enterGrid(Activity activity, android.view.ViewGroup grid) {
        View focus = focus(activity);
        if (focus == null || focus.getParent() != grid) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        if (focus(activity) != grid.getChildAt(0)) {
            throw new AssertionError("the grid's first card has not the focus: " + focus(activity));
        }
    }

    /** The view that has the focus in the activity's window. */
    public static View focus(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }
}
