/*
 * Shows a list of seven screen titles in a side drawer and reports the chosen position to the host
 * activity. selectItem records the position, checks the list item, closes the drawer and calls
 * NavigationDrawerCallbacks. onAttach requires the host to implement that interface. The host must
 * call setUp after creation with the drawer layout. setUp opens the drawer automatically unless
 * the preference NAVEGA is already true or the state was restored. The selected position survives
 * recreation through the bundle key SELECIONADA, and the options menu is only inflated while the
 * drawer is open.
 */
package br.com.normevo.finalstepcard;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class NavigationDrawerFragment extends Fragment {

        /**
         * Bundle key that saves the selected position in onSaveInstanceState and restores it in
         * onCreate.
         */
        private static final String SELECIONADA = "selected_navigation_drawer_position";
        /**
         * Preference key read in onCreate; it is package-visible so other classes in this package
         * can use the same key.
         */
        static final String NAVEGA = "navigation_drawer_learned";
        private NavigationDrawerCallbacks callbacks;
        ActionBarDrawerToggle drawerToggle;
        private DrawerLayout drawerLayout;
        private ListView drawerListView;
        private View fragmentContainerView;
        private int currentSelectedPosition = 0;
        private boolean fromSavedInstanceState;
        /**
         * Loaded from NAVEGA in onCreate and checked by setUp to decide whether to open the drawer
         * on its own.
         */
        boolean userLearnedDrawer;

        private void setupActionBar() {
                ActionBar bar = getActionBar();
                bar.setDisplayShowTitleEnabled(true);
                bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                bar.setTitle(R.string.app_name);
        }

        private ActionBar getActionBar() {
                return getActivity().getActionBar();
        }

        /**
         * The null checks are needed because onCreate calls this before onCreateView and setUp
         * have run, and because callbacks is cleared in onDetach.
         */
        void selectItem(int position) {
                currentSelectedPosition = position;
                if (drawerListView != null) {
                        drawerListView.setItemChecked(position, true);
                }
                if (drawerLayout != null) {
                        drawerLayout.closeDrawer(fragmentContainerView);
                }
                if (callbacks != null) {
                        callbacks.onNavigationDrawerItemSelected(position);
                }
        }




        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState) {

                drawerListView = (ListView) inflater.inflate(
                        R.layout.fragment_navigation_drawer, container, false);
                drawerListView.setOnItemClickListener(
                        new NavigationDrawerItemClickListener(this));

                drawerListView.setCacheColorHint(Color.TRANSPARENT);
                // The order of these titles must match the position switch in the host's
                // onNavigationDrawerItemSelected; "sair" is position 6.
                drawerListView.setAdapter(new ArrayAdapter<String>(
                        getActionBar().getThemedContext(),
                        android.R.layout.simple_list_item_1,
                        android.R.id.text1,
                        new String[]{
                                getString(R.string.titulo_saldo),
                                getString(R.string.titulo_extrato),
                                getString(R.string.titulo_cashgo),
                                getString(R.string.titulo_recarga),
                                getString(R.string.titulo_meuid),
                                getString(R.string.titulo_configuracoes),
                                getString(R.string.titulo_sair),
                        }));
                // Checks the position restored in onCreate, since the earlier selectItem call ran
                // before this list existed.
                drawerListView.setItemChecked(currentSelectedPosition, true);
                return drawerListView;
        }

        public void setUp(int fragmentId, DrawerLayout drawerLayout) {
                // fragmentId is the drawer fragment's view, which serves as the drawer panel for
                // the open, close and isOpen calls.
                fragmentContainerView = getActivity().findViewById(fragmentId);
                this.drawerLayout = drawerLayout;
                this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
                ActionBar bar = getActionBar();
                bar.setDisplayHomeAsUpEnabled(true);
                bar.setHomeButtonEnabled(true);
                drawerToggle = new NavigationDrawerToggle(this, getActivity(), this.drawerLayout,
                        R.drawable.ic_drawer, R.string.nav_abre, R.string.nav_fecha);

                // The drawer is opened automatically only on a fresh start by a user who has not
                // yet learned it.
                if (!userLearnedDrawer && !fromSavedInstanceState) {
                        this.drawerLayout.openDrawer(fragmentContainerView);
                }
                // Posting defers the runnable until after the current work on the UI thread.
                this.drawerLayout.post(new NavigationDrawerSelectRunnable(this));
                // setDrawerListener replaces any earlier listener, so the toggle becomes the only
                // one.
                this.drawerLayout.setDrawerListener(drawerToggle);
        }

        @Override
        public void onAttach(Activity activity) {
                super.onAttach(activity);
                try {
                        // A host that does not implement the interface fails here with a clearer
                        // message.
                        callbacks = (NavigationDrawerCallbacks) activity;
                } catch (ClassCastException e) {
                        throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
                }
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
                // Inflated only while the drawer is open; when it is closed, the host's
                // restoreActionBar supplies the action bar instead.
                if (drawerLayout != null && isDrawerOpen()) {
                        inflater.inflate(R.menu.global, menu);
                        setupActionBar();
                }
                super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                boolean handled = false;
                // The toggle is asked first, so a tap on the home icon opens or closes the drawer
                // before other items are checked.
                if (drawerToggle.onOptionsItemSelected(item)) {
                        handled = true;
                } else if (item.getItemId() == R.id.action_example) {
                        Toast.makeText(getActivity(), "Example action.", Toast.LENGTH_SHORT).show();
                        handled = true;
                }
                if (!handled) {
                        handled = super.onOptionsItemSelected(item);
                }
                return handled;
        }



        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // A missing preference counts as false, so the drawer opens on first use.
                userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getBoolean(NAVEGA, false);
                if (savedInstanceState != null) {
                        currentSelectedPosition = savedInstanceState.getInt(SELECIONADA);
                        fromSavedInstanceState = true;
                }
                // This runs before any view exists, so it only stores the position and notifies
                // the host, which shows the matching screen.
                selectItem(currentSelectedPosition);
        }


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                // Without this call the fragment receives neither onCreateOptionsMenu nor
                // onOptionsItemSelected.
                setHasOptionsMenu(true);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                outState.putInt(SELECIONADA, currentSelectedPosition);

        }

        @Override
        public void onDetach() {
                super.onDetach();
                // Cleared so that a later selectItem does not call into a detached activity.
                callbacks = null;
        }


        @Override
        public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                drawerToggle.onConfigurationChanged(newConfig);
        }

        public boolean isDrawerOpen() {
                // Returns false until setUp has supplied the drawer layout.
                return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
        }

}
