package com.quaronor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.Activities.SplashScreen;
import com.quaronor.network.ServerSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.ContentServer;

/**
 * The host's part of a run: the content server stand-in with the setting pointed at it, the
 * launcher activity that the manifest names, and the main looper turning while feeds come back.
 */
public final class AppHost {
    private static ContentServer server;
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
        System.setProperty(ServerSetting.PROPERTY, server.url());
        return server;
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

    /** A new process of the app on a TV, its launcher activity (SplashScreen) built and shown. */
    public static SplashScreen splash() {
        if (Boolean.getBoolean("applog")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        server();
        freshProcess();
        // A TV is driven by its remote, not by touch: focus moves as on the device.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return Robolectric.buildActivity(SplashScreen.class).setup().windowFocusChanged(true).get();
    }

    /** Builds the activity that the app asked for by this intent, as the shown window with the focus. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A key of the remote: down and up through the window, which moves the focus as on the device. */
    public static void press(Activity activity, int keyCode) {
        long now = SystemClock.uptimeMillis();
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        window.dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, keyCode, 0));
        idle(80);
    }

    /**
     * Each run starts as a new process of the app would: the static fields of the app's classes get
     * back the values they had at the first start, but for what the new Application has just set.
     */
    static void freshProcess() {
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
            if (next != null) {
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
