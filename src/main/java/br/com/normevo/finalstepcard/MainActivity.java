/*
 * Hosts the navigation drawer and swaps screens in R.id.container. onNavigationDrawerItemSelected
 * maps drawer positions 0 to 6 to new fragment instances and records a title. restoreActionBar
 * applies that title whenever onCreateOptionsMenu runs with the drawer closed. The first screen
 * appears because NavigationDrawerFragment's onCreate calls selectItem, which calls back into this
 * activity. Back returns to the balance screen, or shows a hint when that screen is already on
 * display.
 */
package br.com.normevo.finalstepcard;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

public class MainActivity extends FragmentActivity implements NavigationDrawerCallbacks {
        private NavigationDrawerFragment drawerFragment;
        FragmentManager fragmentManager;
        private CharSequence title;
        Fragment currentFragment = null;

        @Override
        public void onNavigationDrawerItemSelected(int position) {
                // fragmentManager is first assigned here, and onBackPressed relies on it being set
                // by an earlier selection.
                fragmentManager = getSupportFragmentManager();
                // The positions follow the order of the titles in the drawer's list adapter.
                // Position 6 sets no title, so the previous one stays. A position outside 0 to 6
                // re-commits whatever fragment was shown last.
                switch (position){
                case 0:
                        currentFragment = new SaldoActivity();
                        title = getString(R.string.titulo_saldo);
                        break;
                case 1:
                        currentFragment = new ExtratoActivity();
                        title = getString(R.string.titulo_extrato);
                        break;
                case 2:
                        currentFragment = new CashgoActivity();
                        title = getString(R.string.titulo_cashgo);
                        break;
                case 3:
                        currentFragment = new RecargaActivity();
                        title = getString(R.string.titulo_recarga);
                        break;
                case 4:
                        currentFragment = new ImeiActivity();
                        title = getString(R.string.titulo_meuid);
                        break;
                case 5:
                        currentFragment = new ConfiguracoesActivity();
                        title = getString(R.string.titulo_configuracoes);
                        break;
                case 6:
                        currentFragment = new FinishFragment();
                        break;
                }
        // Each selection replaces the container with a new instance and does not add it to the
        // back stack, so Back is handled entirely by onBackPressed.
        fragmentManager
                .beginTransaction()
                .replace(R.id.container, currentFragment)
                .commit();
        }

        public void restoreActionBar() {
                ActionBar bar = getActionBar();
                bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                bar.setDisplayShowTitleEnabled(true);
                bar.setTitle(title);
        }

        @Override
        public void onBackPressed(){
                // The fragment in the container is identified by its simple class name. On the
                // balance screen a non-cancelable hint is shown; any other screen is replaced by a
                // new SaldoActivity.
                if (fragmentManager.findFragmentById(R.id.container).getClass().getSimpleName().contains("SaldoActivity")){
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setIcon(R.drawable.setamenu);
                        dialog.setTitle("Atenção");
                        dialog.setCancelable(false);
                        dialog.setMessage("Utilize o menu para sair da aplicação");
                        dialog.setNeutralButton("Entendi", null);
                        dialog.show();
                } else{
                        currentFragment = new SaldoActivity();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, currentFragment)
                                .commit();
                }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);
                drawerFragment = (NavigationDrawerFragment)
                        getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
                // Sets the title for the first screen before the drawer is set up, because the
                // first selection can happen before the drawer exists.
                title = getString(R.string.titulo_saldo);
                // The drawer fragment's own view id is passed, so that view is the drawer that
                // setUp opens and closes.
                drawerFragment.setUp(
                        R.id.navigation_drawer, (DrawerLayout)
                        findViewById(R.id.drawer_layout));

        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {

                if (!drawerFragment.isDrawerOpen()) {
                        // With the drawer closed, show this screen's own action bar.
                        restoreActionBar();
                        return true;
                }
                // With the drawer open, the drawer fragment's onCreateOptionsMenu inflates the
                // global menu and shows the app name instead.
                return super.onCreateOptionsMenu(menu);
        }

}
