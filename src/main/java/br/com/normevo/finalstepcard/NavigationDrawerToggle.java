/*
 * Drawer toggle that, while the fragment is attached, asks the activity to rebuild its options
 * menu on every open and close. On the first close it also records in default shared preferences
 * that the user has seen the drawer.
 */
package br.com.normevo.finalstepcard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.app.ActionBarDrawerToggle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle
{
	final NavigationDrawerFragment fragment;

	NavigationDrawerToggle(NavigationDrawerFragment frag, Activity activity, DrawerLayout drawer, int imgId, int openId, int closeId)
	{
		super(activity, drawer, imgId, openId, closeId);
		fragment = frag;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// A detached fragment has no activity, so both callbacks stop here before touching it.
		if (!fragment.isAdded()) {
			return;
		}

		if (!fragment.userLearnedDrawer) {
			// Remember that the user has already seen the drawer.
			fragment.userLearnedDrawer = true;
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
			// commit writes synchronously, so the flag is stored before the menu is invalidated.
			sp.edit().putBoolean(NavigationDrawerFragment.NAVEGA, true).commit();
		}

		fragment.getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		if (!fragment.isAdded()) {
			return;
		}

		fragment.getActivity().supportInvalidateOptionsMenu();
	}
}
