/*
 * Tests the login screen against the server started by the test setup. It checks the required
 * fields, what is saved on the first run, the offline prompt, a wrong password, and how the
 * "Salvar" checkbox decides whether the user is remembered. reopen builds a new login screen to
 * read back what was saved.
 */
package br.com.normevo.finalstepcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The login job through the stand-in server (stubs/with-server.sh). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Returns the current text of an EditText on the login screen.
     */
    private static String field(Activity login, int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }

    /**
     * The screen is built with no intent and fills itself only from what was saved before.
     */
    private static LoginActivity reopen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void firstRunSavesDefaultUserAndEmptyFieldsAreRequired() {
        LoginActivity login = AppRunner.login(AppRunner.launch());
        assertEquals("", field(login, R.id.edLogin));
        // With both fields empty, the click only flags them and starts no task.
        login.findViewById(R.id.btnEntrar).performClick();
        assertEquals("Campo obrigatório", ((EditText) login.findViewById(R.id.edLogin)).getError());
        assertEquals("Campo obrigatório", ((EditText) login.findViewById(R.id.edSenha)).getError());
        // No login was attempted, so no activity was started for a result.
        assertNull(AppRunner.next(login));

        // Even though this attempt failed, the first run already saved a default user and password
        // with the checkbox on.
        LoginActivity again = reopen();
        assertEquals("usuario", field(again, R.id.edLogin));
        assertEquals("123", field(again, R.id.edSenha));
        assertTrue(((CheckBox) again.findViewById(R.id.chkSalvar)).isChecked());
    }

    @Test
    public void withoutNetworkAsksToConnect() {
        LoginActivity login = AppRunner.login(AppRunner.launch());
        // With no active network, NetworkUtil.isConnected returns false, so the click asks to
        // connect instead of logging in.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.btnEntrar).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Conectar agora?", AppRunner.dialogMessage());

        // Yes opens the Wi-Fi settings and leaves the login open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(login).getNextStartedActivity().getAction());
        assertFalse(login.isFinishing());
        // No closes the login screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = AppRunner.login(AppRunner.launch());
        // A refused login starts nothing and shows the access error.
        assertNull(AppRunner.signIn(login, "maria", "errada"));
        assertEquals("Dados de acesso incorretos", AppRunner.dialogMessage());
    }

    @Test
    public void loginOpensMainAndRemembersUserOnlyWhenAsked() {
        LoginActivity login = AppRunner.login(AppRunner.launch());
        ((CheckBox) login.findViewById(R.id.chkSalvar)).setChecked(true);
        Activity main = AppRunner.signIn(login, "maria", "senha123");
        assertTrue(main instanceof MainActivity);
        assertEquals("MAINA", main.getIntent().getAction());
        assertTrue(main.getIntent().getBooleanExtra("GUARDAR", false));
        assertEquals("maria", field(reopen(), R.id.edLogin));

        ((CheckBox) login.findViewById(R.id.chkSalvar)).setChecked(false);
        main = AppRunner.signIn(login, "joao", "4321");
        // Unchecked: the extra is left out entirely instead of being set to false.
        assertFalse(main.getIntent().hasExtra("GUARDAR"));
        LoginActivity again = reopen();
        // Unchecking also clears what an earlier login saved, including the checkbox state.
        assertEquals("", field(again, R.id.edLogin));
        assertFalse(((CheckBox) again.findViewById(R.id.chkSalvar)).isChecked());
    }
}
