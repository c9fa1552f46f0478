package com.ixvalio.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import livescore.ScoreFeedServer;

/**
 * Runs the app as Android would for the tests and the start command: the launcher's intent, the
 * screens each one opens, the main looper, and the database replacement the app reads.
 */
public final class AppHarness {

    /** The screens started, to close them as Android does when the user leaves. */
    private static final Map<Activity, ActivityController<?>> controllers = new IdentityHashMap<>();

    private AppHarness() {
    }

    /** Drops the database replacement, so the next test's application starts on an empty one. */
    public static void resetDatabase() throws Exception {
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        controllers.clear();
    }

    /** How many listeners the database replacement keeps telling of changes. */
    public static int listeners() throws Exception {
        Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(FirebaseDatabase.getInstance())).size();
    }

    public static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** Writes a value as the admin screens would and lets the listeners hear it. */
    public static void put(String path, Object value) {
        db(path).setValue(value);
        idle();
    }

    /**
     * Starts the score-feed replacement on a free loopback port with the given records (link ->
     * record) and points the app's "Alink" setting at it.
     */
    public static ScoreFeedServer feed(String recordsJson) throws IOException {
        File data = File.createTempFile("scores", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), recordsJson.getBytes(StandardCharsets.UTF_8));
        ScoreFeedServer server = ScoreFeedServer.start(data, 0);
        put("ipl2022/Alink", "http://127.0.0.1:" + server.getPort() + "/cri.php?url=");
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, for work on other threads (the score feed,
     * Picasso). The clock moves on with real time, as the other threads' delayed messages need.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idleFor(20);
        }
    }

    /**
     * Starts the launcher entry whose activity has the given simple name (SplashScreen or
     * AdminPanel) from the MAIN/LAUNCHER intent that the manifest declares.
     */
    public static Activity launch(String entry) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installProviders(context);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(main, 0);
        for (ResolveInfo info : entries) {
            if (info.activityInfo.name.endsWith("." + entry)) {
                main.setClassName(context, info.activityInfo.name);
                return start(main);
            }
        }
        throw new AssertionError("no launcher entry " + entry + " in " + entries);
    }

    /**
     * Creates the content providers the manifest declares (Picasso's, the process lifecycle's), as
     * Android does when it starts the app's process; Robolectric leaves that out.
     */
    @SuppressWarnings("unchecked")
    public static void installProviders(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** The app from its launcher icon: the splash screen, its four seconds, then MainActivity. */
    public static MainActivity launchApp() throws Exception {
        Activity splash = launch("SplashScreen");
        idleFor(4000);
        return (MainActivity) next();
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The lifecycle of a screen this harness started, to pause, resume or close it. */
    public static ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** Leaves the screen as the back button does: paused, stopped and destroyed. */
    public static void close(Activity activity) {
        controller(activity).pause().stop().destroy();
        idle();
    }

    /** The intent of the last screen the app asked to open, or null. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app asked for last, as Android would. */
    public static <T extends Activity> T next() throws Exception {
        Intent intent = nextIntent();
        if (intent == null) {
            throw new AssertionError("no screen was opened");
        }
        return start(intent);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** Every text shown in the activity's window, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
