/*
 * Forwards a click on a list row to the drawer fragment's selectItem, passing the row position and
 * ignoring the view and the id.
 */
package br.com.normevo.finalstepcard;

import android.view.View;
import android.widget.AdapterView;

class NavigationDrawerItemClickListener implements AdapterView.OnItemClickListener
{
	final NavigationDrawerFragment fragment;

	NavigationDrawerItemClickListener(NavigationDrawerFragment navFrag)
	{
		fragment = navFrag;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		fragment.selectItem(position);
	}
}
