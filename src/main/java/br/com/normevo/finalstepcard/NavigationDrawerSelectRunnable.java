/*
 * Task that syncs the fragment's drawer toggle indicator with the drawer's current open or closed
 * state.
 */
package br.com.normevo.finalstepcard;

class NavigationDrawerSelectRunnable implements Runnable
{
	final NavigationDrawerFragment fragment;

	NavigationDrawerSelectRunnable(NavigationDrawerFragment navFrag)
	{
		fragment = navFrag;
	}


	@Override
	public void run() {
		fragment.drawerToggle.syncState();
	}
}
