/*
 * Drives the app's start through AppRunner, launching the splash, moving to login and printing
 * each reached screen's class name and texts. Signing in happens only when the username property
 * is set, with the password property defaulting to empty.
 */
package br.com.normevo.finalstepcard;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start under Robolectric (mvn -q test -Dtest=StartApp): prints the texts of each screen it reaches;
 * with -Dusername=... -Dpassword=... it logs in through the stand-in server (stubs/with-server.sh). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        PrincipalActivity splash = AppRunner.launch();
        print(splash);
        LoginActivity login = AppRunner.login(splash);
        print(login);
        if (System.getProperty("username") != null) {
            Activity main = AppRunner.signIn(login, System.getProperty("username"), System.getProperty("password", ""));
            // signIn may return null, and then the login screen is printed again.
            print(main != null ? main : login);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + AppRunner.texts(screen));
    }
}
