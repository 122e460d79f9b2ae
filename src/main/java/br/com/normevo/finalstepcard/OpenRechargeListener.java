/*
 * Click handler that swaps whatever fragment occupies the container view for a fresh
 * RecargaActivity fragment, without adding the change to the back stack.
 */
package br.com.normevo.finalstepcard;

import android.support.v4.app.FragmentManager;
import android.view.View;

class OpenRechargeListener implements View.OnClickListener
{
	final SaldoActivity activity;

	OpenRechargeListener(SaldoActivity saldoAct)
	{
		activity = saldoAct;
	}


	@Override
	public void onClick(View v) {
		FragmentManager fm = activity.getFragmentManager();
		RecargaActivity frag = new RecargaActivity();
		fm.beginTransaction().replace(R.id.container, frag).commit();
	}
}
