package br.com.normevo.finalstepcard;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start under Robolectric (mvn -q test -Dtest=StartApp): prints the texts of each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        PrincipalActivity splash = AppRunner.launch();
        print(splash);
        print(AppRunner.login(splash));
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + AppRunner.texts(screen));
    }
}
