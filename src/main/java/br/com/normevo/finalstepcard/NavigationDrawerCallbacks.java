/*
 * Callback that receives the position of a selected navigation drawer item.
 */
package br.com.normevo.finalstepcard;

public interface NavigationDrawerCallbacks {
	void onNavigationDrawerItemSelected(int position);
}
