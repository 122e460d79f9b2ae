/*
 * Drives the app in Robolectric the way the system would. launch sets up the device, next follows
 * each startActivityForResult by building the activity the manifest names, and two maps remember
 * who started whom and with what request code. returnResults walks back along that chain,
 * delivering results. waitUntil and waitForTask spin the main looper while background work talks
 * to the server. dialogMessage and texts read what the user would see.
 */
package br.com.normevo.finalstepcard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: plays the system's part, starting each screen from the intents the app sends and handing results back. */
class AppRunner {
    /**
     * The tests compare this value with what the ID screen shows and with what the recharge intent
     * carries.
     */
    static final String IMEI = "356938035643809";
    /**
     * Child to starter, filled only by next. returnResults walks it back toward the splash.
     */
    private static final Map<Activity, Activity> parents = new HashMap<>();
    /**
     * The request code each child was started with, replayed when its result is handed back.
     */
    private static final Map<Activity, Integer> requestCodes = new HashMap<>();

    /** The launcher start, on a device that has an IMEI and gives the app its install-time permissions. */
    static PrincipalActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, so the splash can read the
        // device id during setup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        // setup runs the create, start and resume steps, so the splash timer is already running
        // when this returns.
        return Robolectric.buildActivity(PrincipalActivity.class).setup().get();
    }

    /** Lets the splash's LoginTimer run out and opens the login screen it asks for. */
    static LoginActivity login(PrincipalActivity splash) {
        // Moves the looper clock past the timer. LoginScreenTest checks that nothing has started
        // yet at two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return (LoginActivity) next(splash);
    }

    /** Starts the activity that the manifest names for the intent that {@code from} started last, or null. */
    static Activity next(Activity from) {
        // Runs posted work first, so a start that was queued from a handler is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Only starts made with startActivityForResult are followed. A plain startActivity gives
        // null here.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        // The same intent is also queued as a plain start. Taking it off keeps later
        // getNextStartedActivity checks from seeing it again.
        shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager handles action-only intents such as "STEP_LOGIN"
        // the same way the device does.
        String name = from.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name;
        try {
            // The child is built with the started intent, so its getIntent returns the action and
            // extras the parent set.
            Activity child = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started.intent)
                    .setup().get();
            parents.put(child, from);
            requestCodes.put(child, started.requestCode);
            return child;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Activity parent(Activity child) {
        return parents.get(child);
    }

    /** Hands the result of each finished activity back to the one that started it, as the system does. */
    static void returnResults(Activity child) {
        shadowOf(Looper.getMainLooper()).idle();
        // Climbs while each activity is finishing. For example, if main has finished, login gets
        // main's result. If that finishes login, the splash gets login's result, and the splash
        // then finishes and has no parent, so the loop stops. The handlers must finish
        // synchronously for the next isFinishing check to see it.
        for (Activity activity = child; activity != null && activity.isFinishing(); activity = parents.get(activity)) {
            Activity parent = parents.get(activity);
            if (parent != null) {
                // A non-null parent means this activity came from next, so requestCodes has an
                // entry and unboxing it cannot fail.
                shadowOf(parent).callOnActivityResult(requestCodes.get(activity),
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's tasks talk to the server. */
    static void waitUntil(BooleanSupplier condition) {
        // The timeout uses wall-clock time, not the looper clock, because the server calls run on
        // real threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // This delivers the results that background tasks post back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the background threads real time to make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever the final result posted, such as the dialog that replaces the progress
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's task on screen (its "Aguarde..." dialog) has its answer. */
    static void waitForTask() {
        // This passes at once when no progress dialog is showing, so call it only after the action
        // that shows the dialog.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Types the user and password on the login screen and presses its button; returns the screen that follows, or null. */
    static Activity signIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edLogin)).setText(user);
        ((EditText) login.findViewById(R.id.edSenha)).setText(password);
        // The click starts the login task, which runs until its progress dialog closes.
        login.findViewById(R.id.btnEntrar).performClick();
        waitForTask();
        // Returns null when the login is refused, because no activity was started for a result.
        return next(login);
    }

    /** Logs in from the start through the stand-in server, "Salvar" checked or not, and returns the main screen. */
    static MainActivity mainScreen(String user, String password, boolean save) {
        // Each call starts a new splash, so the chosen card and the session are those of this
        // login.
        LoginActivity login = login(launch());
        ((CheckBox) login.findViewById(R.id.chkSalvar)).setChecked(save);
        // A null result passes the cast, so a refused login returns null instead of throwing.
        return (MainActivity) signIn(login, user, password);
    }

    /** The message of the dialog on screen, or null. */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is an AlertDialog, so it is excluded here so that only real messages are
        // reported.
        if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) {
            return null;
        }
        // String.valueOf turns a dialog with no message into the text "null".
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The texts shown by the activity, and the dialog above it. */
    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        // The dialog text goes last and is marked, so callers can tell it apart from the screen's
        // own texts.
        if (dialogMessage() != null) {
            out.append("[dialog] ").append(dialogMessage()).append('\n');
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so hidden panels add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, matching what the user sees on screen.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
