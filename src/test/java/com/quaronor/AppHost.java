package com.quaronor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.MediaItem;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.Activities.SplashScreen;
import com.quaronor.network.ServerSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.ContentServer;

/**
 * The host's part of a run: the content server stand-in with the setting pointed at it, the
 * launcher activity that the manifest names, and the main looper turning while feeds come back.
 */
public final class AppHost {
    private static ContentServer server;
    /** Where the next run's requests go, and where this run's go; null for the stand-in. */
    private static String feedsAt;
    private static String runFeeds;
    /** The activities of the current run, ended when the next run starts. */
    private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
    /** Those of them that another activity covers. */
    private static final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** The remote config values for the next start, as the stand-in's JSON data file holds them. */
    private static String remoteConfig;
    /** The app's static fields as a new process has them, taken at the first start in this sandbox. */
    private static Map<Field, Object> processStart;

    private AppHost() {
    }

    public static ContentServer server() {
        if (server == null) {
            try {
                server = ContentServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ServerSetting.PROPERTY, runFeeds != null ? runFeeds : server.url());
        return server;
    }

    /** The next run's requests go to this server instead of the stand-in (one that is not there). */
    public static void feedsAt(String url) {
        feedsAt = url;
    }

    /** Builds SplashScreen, lets its delay pass and starts the activity that it asks for. */
    public static LauncherActivity start() {
        SplashScreen splash = splash();
        Intent next = nextStarted(splash, 5000);
        if (next == null || !LauncherActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("SplashScreen started " + next + ", not LauncherActivity");
        }
        LauncherActivity launcher = (LauncherActivity) open(next);
        idle(3000);
        return launcher;
    }

    /**
     * The app as installed under another of its package names (a paid flavour), which its own checks
     * read through getPackageName(). Robolectric takes the name from the manifest of the resource
     * APK, built for the plain flavour, so the host puts it where the platform keeps it for the app.
     */
    public static void installedAs(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        Object loadedApk = ReflectionHelpers.getField(app.getBaseContext(), "mPackageInfo");
        ReflectionHelpers.setField(loadedApk, "mPackageName", packageName);
        app.getApplicationInfo().packageName = packageName;
    }

    /** The values that remote config serves at the next start (a JSON object); none without a call. */
    public static void remoteConfig(String json) {
        remoteConfig = json;
    }

    /** A new process of the app on a TV, its launcher activity (SplashScreen) built and shown. */
    public static SplashScreen splash() {
        if (Boolean.getBoolean("applog")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        runFeeds = feedsAt;
        feedsAt = null;
        server();
        endRun();
        freshProcess();
        installProviders();
        try {
            Path values = Files.createTempFile("remote_config", ".json");
            Files.write(values, (remoteConfig == null ? "{}" : remoteConfig).getBytes("UTF-8"));
            values.toFile().deleteOnExit();
            System.setProperty(FirebaseRemoteConfig.DATA_FILE_PROPERTY, values.toString());
            remoteConfig = null;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // A TV is driven by its remote, not by touch: focus moves as on the device.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return (SplashScreen) show(Robolectric.buildActivity(SplashScreen.class));
    }

    /** As Android does when the app's process starts, the content providers of its manifest are created. */
    private static void installProviders() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo("com.quaronor",
                    PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                        provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The previous run's process ends: its activities go away, as its player and dialogs do. */
    private static void endRun() {
        for (ActivityController<? extends Activity> controller : shown) {
            if (controller.get().isDestroyed()) {
                continue;
            }
            // Each step on its own: the old run's screens now meet the new run's Application, and
            // what throws in onPause must not keep onStop (receivers unregistered) from running.
            if (!stopped.contains(controller)) {
                end(controller::pause);
                end(controller::stop);
            }
            end(controller::destroy);
        }
        shown.clear();
        stopped.clear();
        idle(100);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // What the old run asked to start is not started any more.
        }
    }

    private static void end(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            // What the old run left half-built ends with it.
        }
    }

    /** As on the device, the new activity covers the one on top, which pauses and then stops. */
    private static Activity show(ActivityController<? extends Activity> controller) {
        ActivityController<? extends Activity> covered = null;
        for (ActivityController<? extends Activity> below : shown) {
            if (!below.get().isFinishing() && !below.get().isDestroyed()) {
                covered = below;
            }
        }
        shown.add(controller);
        if (covered != null) {
            covered.pause();
        }
        controller.setup().windowFocusChanged(true);
        if (covered != null) {
            covered.windowFocusChanged(false).stop();
            stopped.add(covered);
        }
        return controller.get();
    }

    /** As on the device, a finished activity goes away, and the one it covered comes back. */
    private static void settle() {
        boolean uncovered = false;
        for (int i = shown.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = shown.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                if (!controller.get().isDestroyed()) {
                    if (!stopped.contains(controller)) {
                        controller.pause();
                    }
                    controller.stop().destroy();
                }
                shown.remove(i);
                stopped.remove(controller);
                uncovered = true;
            } else {
                if (uncovered && stopped.remove(controller)) {
                    controller.restart().resume().windowFocusChanged(true);
                }
                return;
            }
        }
    }

    /** Builds the activity that the app asked for by this intent, as the shown window with the focus. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return show(Robolectric.buildActivity(type, intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keys of the remote: each down and up through the window, which moves the focus as on the device. */
    public static void press(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            long now = SystemClock.uptimeMillis();
            ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
            window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
            window.dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, keyCode, 0));
            idle(80);
        }
    }

    /** Focuses the view and presses CENTER on it. */
    public static void select(Activity activity, View view) {
        view.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The view that has the focus in the activity's window. */
    public static View focus(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    /** Puts the focus on the grid's first card: a card may hold it already, else DOWN from the header. */
    public static void enterGrid(Activity activity, ViewGroup grid) {
        if (focus(activity) == null || focus(activity).getParent() != grid) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        if (focus(activity) != grid.getChildAt(0)) {
            throw new AssertionError("the grid's first card has not the focus: " + focus(activity));
        }
    }

    /** BACK to the live row, where LEFT opens the left menu, UP or DOWN to the titled entry, CENTER. */
    public static void openMenu(LauncherActivity launcher, String title) {
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        if (!waitFor(() -> row.getChildCount() > 0, 8000)) {
            throw new AssertionError("no live row on the landing page");
        }
        // BACK leads back to live TV: the first brings a screen's controls up, the next goes back.
        for (int i = 0; i < 3 && !row.hasFocus(); i++) {
            press(launcher, KeyEvent.KEYCODE_BACK);
            waitFor(row::hasFocus, 300);
        }
        ViewGroup menu = launcher.findViewById(R.id.verticalNavigationMenu);
        // After BACK the menu still owes Live TV a click, which closes it again: then LEFT anew.
        for (int i = 0; i < 2 && !(menu.isShown() && menu.hasFocus()); i++) {
            press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
            idle(700);
        }
        int at = 0;
        int to = 0;
        for (int i = 0; i < menu.getChildCount(); i++) {
            at = menu.getChildAt(i).hasFocus() ? i : at;
            to = texts(menu.getChildAt(i)).contains(title) ? i : to;
        }
        if (!menu.hasFocus() || !texts(menu.getChildAt(to)).contains(title)) {
            throw new AssertionError("no menu entry " + title + " to reach in " + texts(menu));
        }
        for (; at != to; at += at < to ? 1 : -1) {
            press(launcher, at < to ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
        }
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(300);
    }

    /** How often the stand-in was asked for the path and query so far (in every test of the run). */
    public static int asked(String pathAndQuery) {
        return java.util.Collections.frequency(server().requests(), pathAndQuery);
    }

    /** The URL the launcher's player was last prepared with, or null. */
    public static String playing(LauncherActivity launcher) {
        MediaItem item = launcher.getplayerObj() == null ? null : launcher.getplayerObj().getCurrentMediaItem();
        return item == null ? null : item.playbackProperties.uri.toString();
    }

    /**
     * Each run starts as a new process of the app would: the static fields of the app's classes get
     * back the values they had at the first start, but for what the new Application has just set.
     */
    static void freshProcess() {
        // The libraries' process-wide objects that hold the old run's screens start anew too.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        if (processStart != null) {
            for (Map.Entry<Field, Object> field : processStart.entrySet()) {
                try {
                    if (field.getKey().get(null) != RuntimeEnvironment.getApplication()) {
                        field.getKey().set(null, field.getValue());
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return;
        }
        processStart = new HashMap<>();
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes.resolve("com/quaronor"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(file).toString();
                if (!name.endsWith(".class") || name.matches(".*/R(\\$.*)?\\.class")) {
                    continue;
                }
                try {
                    Class<?> type = Class.forName(name.replace(".class", "").replace('/', '.'),
                            true, AppHost.class.getClassLoader());
                    for (Field field : type.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                            field.setAccessible(true);
                            processStart.put(field, field.get(null));
                        }
                    }
                } catch (Throwable e) {
                    // A class that cannot be loaded here keeps no state either.
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity that the given one (or the app) asks the host to start, within the time. */
    public static Intent nextStarted(Activity activity, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // A permission request shows the system's dialog, not an activity of the app.
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                return next;
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Turns the main looper, its clock running with the wall clock, for about the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Turns the main looper until the condition holds, at most the given time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(50);
        }
        return true;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
