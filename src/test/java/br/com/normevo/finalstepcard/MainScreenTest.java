/*
 * Tests the main screen's drawer screens after a real login for a user with two cards. open
 * selects a drawer item and returns the fragment shown. The tests cover card selection, the
 * balance toggle, the statement, recharge through the barcode app, the settings message and
 * leaving the app. Each test logs in again, so each one starts on the first card.
 */
package br.com.normevo.finalstepcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs after a login through the stand-in server (stubs/with-server.sh). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void logIn() {
        // Logs in without saving the user, so the saved settings do not carry over from one test
        // to the next.
        main = AppRunner.mainScreen("maria", "senha123", false);
    }

    /**
     * The position is the drawer row: 0 Saldo, 1 Extrato, 2 Cashgo, 3 Recarga, 4 ID, 5
     * Configurações, 6 leave.
     */
    private Fragment open(int position) {
        // Robolectric draws no frames, so the drawer's slides end at once.
        DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        layout.openDrawer(Gravity.START, false);
        // The drawer fragment's view is the ListView itself.
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // The row view is null and the position doubles as the id. The drawer's listener only
        // needs the position.
        drawer.performItemClick(null, position, position);
        layout.closeDrawer(Gravity.START, false);
        return shown();
    }

    private Fragment shown() {
        // Idling for one second lets the fragment replacement and its posted work run before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private boolean shownBalance() {
        // This reads the same key and default that SaldoActivity uses.
        return PreferenceManager.getDefaultSharedPreferences(main).getBoolean("MOSTRAR", true);
    }

    @Test
    public void drawerOpensEachScreenWithItsTitleAndBackReturnsToSaldo() {
        assertTrue(shown() instanceof SaldoActivity);
        shadowOf(main).clickMenuItem(R.id.action_example);
        assertEquals("Example action.", ShadowToast.getTextOfLatestToast());
        Class[] screens = {SaldoActivity.class, ExtratoActivity.class, CashgoActivity.class,
                RecargaActivity.class, ImeiActivity.class, ConfiguracoesActivity.class};
        int[] titles = {R.string.titulo_saldo, R.string.titulo_extrato, R.string.titulo_cashgo,
                R.string.titulo_recarga, R.string.titulo_meuid, R.string.titulo_configuracoes};
        // The loop goes in reverse, so it ends on Saldo, which is where the exit-hint dialog below
        // is expected.
        for (int i = screens.length - 1; i >= 0; i--) {
            assertEquals(screens[i], open(i).getClass());
            assertEquals(main.getString(titles[i]), main.getActionBar().getTitle());
        }
        // On Saldo, back shows a hint instead of leaving the app.
        main.onBackPressed();
        assertEquals("Utilize o menu para sair da aplicação", AppRunner.dialogMessage());
        open(1);
        // From any other screen, back returns to Saldo.
        main.onBackPressed();
        assertTrue(shown() instanceof SaldoActivity);
    }

    @Test
    public void saldoSelectsCardsHidesBalanceAndOpensRecarga() {
        View saldo = shown().getView();
        // Id 1 is the second card's button, because button ids are card indexes.
        assertEquals("5234 **** **** 2222", text(saldo, 1));
        // After login, the first card's balance is shown.
        assertEquals("R$ 174,10", text(saldo, R.id.txtSaldo));
        saldo.findViewById(1).performClick();
        // Clicking the second card's button shows that card's balance in place.
        assertEquals("R$ 0,00", text(saldo, R.id.txtSaldo));
        // Extrato and Cashgo now show the second card's holder and account, so the choice is kept
        // beyond Saldo.
        assertEquals("MARIA A LIMA", text(open(1).getView(), R.id.txtUsuario));
        assertEquals("Account:20046", text(open(2).getView(), R.id.txtAccount));

        saldo = open(0).getView();
        // The toggle hides the balance and writes false to "MOSTRAR".
        saldo.findViewById(R.id.tgMostrar).performClick();
        assertEquals(View.GONE, saldo.findViewById(R.id.llSaldo).getVisibility());
        assertFalse(shownBalance());
        // A new Saldo view reads the saved preference and stays hidden.
        assertEquals(View.GONE, open(0).getView().findViewById(R.id.llSaldo).getVisibility());
        shown().getView().findViewById(R.id.btnRecarga).performClick();
        // The recharge button swaps the container to the Recarga fragment.
        assertTrue(shown() instanceof RecargaActivity);
    }

    @Test
    public void extratoListsStatementAndChangesCard() {
        View extrato = open(1).getView();
        ListView list = (ListView) extrato.findViewById(R.id.listaExtrato);
        // Rows are taken straight from the adapter, with no layout pass.
        View purchase = list.getAdapter().getView(0, null, list);
        assertEquals("PADARIA BOM PAO", text(purchase, R.id.txtEstabelecimento));
        assertEquals("01/DEC/2026", text(purchase, R.id.txtData));
        assertEquals("-R$ 25,90", text(purchase, R.id.txtValor));
        // A debit is shown in red and a credit in blue.
        assertEquals(Color.RED, ((TextView) purchase.findViewById(R.id.txtValor)).getCurrentTextColor());
        View recharge = list.getAdapter().getView(1, null, list);
        assertEquals("RECARGA", text(recharge, R.id.txtEstabelecimento));
        assertEquals(Color.BLUE, ((TextView) recharge.findViewById(R.id.txtValor)).getCurrentTextColor());

        extrato.findViewById(R.id.btnAlterar).performClick();
        // Item 1 in the change-card dialog is the second card.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("MARIA A LIMA", text(extrato, R.id.txtUsuario));
        // The second card has no entries, so a single placeholder row is shown.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("VOCÊ AINDA NÃO TEM LANÇAMENTOS!",
                text(list.getAdapter().getView(0, null, list), R.id.txtEstabelecimento));
    }

    @Test
    public void cashgoAndMeuIdShowTheCardAndDevice() {
        // No card was chosen in this test, so these screens show the first card after login.
        View cashgo = open(2).getView();
        assertEquals("MARIA LIMA", text(cashgo, R.id.txtUsuario));
        assertEquals("Account:20045", text(cashgo, R.id.txtAccount));
        View id = open(4).getView();
        assertEquals("MARIA LIMA", text(id, R.id.txtUsuario));
        assertEquals(AppRunner.IMEI, text(id, R.id.txtImei));
    }

    @Test
    public void recargaFetchesBoletoForTheBarcodeApp() {
        View recarga = open(3).getView();
        for (String low : new String[] {"5", ""}) {
            ((EditText) recarga.findViewById(R.id.edValor)).setText(low);
            recarga.findViewById(R.id.btnGerar).performClick();
            assertEquals("O valor minimo do boleto\n é R$ 10,00 digite um novo valor.", AppRunner.dialogMessage());
        }

        ((EditText) recarga.findViewById(R.id.edValor)).setText("50");
        recarga.findViewById(R.id.btnGerar).performClick();
        AppRunner.waitForTask();
        // The boleto is handed to the barcode app through an explicit-package intent. Its extras
        // carry the amount, the formatted amount, the account and the device id.
        Intent boleto = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.barcode.ENCODE", boleto.getAction());
        assertEquals("com.example.barcode", boleto.getPackage());
        assertEquals("50", boleto.getStringExtra("valor"));
        assertEquals("R$ 50,00", boleto.getStringExtra("valor_formatado"));
        assertEquals("20045", boleto.getStringExtra("account_id"));
        // Only the end of the encoded data is checked.
        assertTrue(boleto.getStringExtra("ENCODE_DATA").endsWith("2004571001"));
        assertEquals(AppRunner.IMEI, boleto.getStringExtra("imei"));

        DeviceInfo.savePassword("errada");
        // The screen is reopened because Recarga copies the password when its view is created, so
        // the changed password is used only from then on.
        recarga = open(3).getView();
        ((EditText) recarga.findViewById(R.id.edValor)).setText("50");
        recarga.findViewById(R.id.btnGerar).performClick();
        AppRunner.waitForTask();
        assertEquals("Dados de acesso incorretos", AppRunner.dialogMessage());
    }

    @Test
    public void configuracoesShowsUserStoresToggleAndSendsMessage() throws Exception {
        View settings = open(5).getView();
        // The settings screen shows the account and name of the user, not of the card.
        assertEquals("Account:1001", text(settings, R.id.txtAccount));
        assertEquals("Maria Lima", text(settings, R.id.txtUsuario));
        // This toggle writes the same "MOSTRAR" preference as the one on Saldo.
        settings.findViewById(R.id.tgMostrarSaldo).performClick();
        assertFalse(shownBalance());

        EditText message = (EditText) settings.findViewById(R.id.edMensagem);
        // A message this short is refused before any task starts.
        message.setText("Curta");
        settings.findViewById(R.id.imgEnviar).performClick();
        assertEquals("Mensagem muito curta", AppRunner.dialogMessage());
        message.setText("Quero saber meu limite & saldo #2");
        settings.findViewById(R.id.imgEnviar).performClick();
        AppRunner.waitForTask();
        assertEquals("E-mail enviado com sucesso\nEquipe Nimbus", AppRunner.dialogMessage());
        // The server writes each message it receives to this file, and special characters such as
        // & and # must arrive unchanged.
        assertTrue(Files.readString(Paths.get("target/stub/mensagens.txt")).contains("maria\t'E-mail NIMBUS Mobile'\tQuero saber meu limite & saldo #2\n"));

        DeviceInfo.savePassword("errada");
        settings.findViewById(R.id.imgEnviar).performClick();
        AppRunner.waitForTask();
        // Here a refused password shows the server-unavailable message, not the access error shown
        // by login and recharge.
        assertEquals("Servidor indisponível no momento", AppRunner.dialogMessage());

        // A task pointed at a port where nothing answers shows the same message.
        new EnviarEmailTask((ConfiguracoesActivity) shown()).execute(new String[] {"https://server.example:1/mobile.contato"});
        AppRunner.waitForTask();
        assertEquals("Servidor indisponível no momento", AppRunner.dialogMessage());
    }

    @Test
    public void sairClosesTheAppKeepingOrClearingTheSavedUser() {
        // Runs once with the user saved and once without.
        for (boolean save : new boolean[] {true, false}) {
            main = AppRunner.mainScreen("maria", "senha123", save);
            LoginActivity login = (LoginActivity) AppRunner.parent(main);
            // Row 6 leaves the app. returnResults then sends the results up through login and the
            // splash.
            open(6);
            AppRunner.returnResults(main);
            // Main, the login and the splash all end up finishing.
            assertTrue(main.isFinishing() && login.isFinishing() && AppRunner.parent(login).isFinishing());
            // After leaving, the login field keeps the user only when the login was saved.
            assertEquals(save ? "maria" : "", text(login.getWindow().getDecorView(), R.id.edLogin));
        }
    }
}
