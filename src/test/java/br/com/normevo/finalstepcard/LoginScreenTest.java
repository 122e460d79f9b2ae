/*
 * Checks the splash and the first login screen. The login opens only after the timer, its gallery
 * holds three banners, and the indicator dots follow the selected banner. Finishing the login also
 * finishes the splash.
 */
package br.com.normevo.finalstepcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Returns the drawable resource an indicator dot was created from, so the test can tell which
     * color it shows.
     */
    private static int dot(LoginActivity login, int id) {
        return shadowOf(((ImageView) login.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashOpensLoginWhoseDotsFollowTheBanner() {
        PrincipalActivity splash = AppRunner.launch();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // At two seconds the timer has not run out, so nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        LoginActivity login = AppRunner.login(splash);
        // The splash opens the login through an action-only intent.
        assertEquals("STEP_LOGIN", login.getIntent().getAction());
        assertTrue(login.findViewById(R.id.edLogin).isShown());
        Gallery gallery = (Gallery) login.findViewById(R.id.galeria);
        assertEquals(3, gallery.getAdapter().getCount());

        gallery.setSelection(2);
        // The gallery is given a size, then the looper is idled, so it can lay out and report its
        // selection.
        gallery.layout(0, 0, 480, 200);
        shadowOf(Looper.getMainLooper()).idle();
        // With banner 2 selected, dot 0 shows the green drawable and dot 2 shows the yellow one.
        assertEquals(R.drawable.bolinha_verde, dot(login, R.id.imgIndicador0));
        assertEquals(R.drawable.bolinha_amarela, dot(login, R.id.imgIndicador2));

        assertFalse(splash.isFinishing());
        login.finish();
        // The login's result goes back to the splash, whose onActivityResult finishes it.
        AppRunner.returnResults(login);
        assertTrue(splash.isFinishing());
    }
}
