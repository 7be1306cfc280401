package com.peldavex.asha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user and Android would, for the start command and the tests: starts the
 * backend replacement, launches the launcher activity, runs the main looper while background
 * threads and HTTP answers arrive, follows the activities the app starts, reads and clicks views.
 */
public final class AppDriver {
    public static final long TIMEOUT_MS = 15000;
    public final Application app = RuntimeEnvironment.getApplication();
    public final Backend backend = Backend.start();

    /** This device's ANDROID_ID, which every Android device has (Robolectric leaves it unset). */
    public static final String DEVICE_ID = "5f2c9a1e7b3d4c60";

    /** Starts from the seed data (the backend is shared by the tests of one run) on a new install. */
    public AppDriver() {
        backend.reset();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        FirebaseAuth.getInstance().signOut();
        // A new process: no local broadcast receivers of an earlier test's screens.
        try {
            java.lang.reflect.Field lbm = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            lbm.setAccessible(true);
            lbm.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Android creates the manifest's content providers when the app's process starts.
        try {
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        } catch (Exception e) {
            throw new AssertionError("a content provider failed to start", e);
        }
    }

    /**
     * A logged-in user of the seed, as the app's SMS sign-in leaves one: signed in to the sign-in
     * stand-in (code 123456), with the token, user detail, user id and device id stored, onboarding done.
     */
    public void logIn(String phone) {
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(phone, "123456"));
        idle();
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + "app/user/detail").openConnection();
            http.setRequestMethod("POST");
            http.setRequestProperty("Authorization", token);
            String detail = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            SaveSharedPrefernce pref = new SaveSharedPrefernce(app);
            pref.saveAStringToSharedPrefernce("firebaseToken", token);
            pref.saveAStringToSharedPrefernce("user_detail", detail);
            pref.saveAStringToSharedPrefernce("userId", new JSONObject(detail).getJSONObject("data").getJSONObject("user").getString("id"));
            pref.saveABoolean("firstTime", true);
            pref.saveAStringToSharedPrefernce("device_id", DEVICE_ID); // stored by the splash on the first launch
        } catch (Exception e) {
            throw new AssertionError("log-in of " + phone + " failed", e);
        }
    }

    /** Launches the activity that the manifest makes the launcher, with these extras (or none). */
    public Activity launch(Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) intent.putExtras(extras);
        return start(intent);
    }

    /** The shown text view under root that reads this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Creates, starts and resumes the activity the intent names, as Android does. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class " + intent.getComponent(), e);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; backend calls: " + calls());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The paths the backend was called at, in order. */
    public List<String> calls() {
        List<String> paths = new ArrayList<>();
        for (Backend.Request call : backend.calls) paths.add(call.path);
        return paths;
    }

    /** Waits for the next activity the app starts and starts it. */
    public Activity next() {
        Intent[] started = new Intent[1];
        idleUntil("an activity to start", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** Follows started activities until one of this class shows. */
    public Activity follow(String activityClass) {
        Activity activity = next();
        while (!activity.getClass().getName().equals(activityClass)) activity = next();
        return activity;
    }

    /** The texts of the shown text views and buttons, and the hints of empty edit fields. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The same, inside one view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.toString().trim().length() > 0) texts.add(shown.toString().trim());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        idle();
    }
}
