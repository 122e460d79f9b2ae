/*
 * Lets SaldoActivity handle a click by view id, then passes the same id to CardStorage.store.
 */
package br.com.normevo.finalstepcard;

import android.view.View;

class SaldoClickListener implements View.OnClickListener
{
	final SaldoActivity activity;

	SaldoClickListener(SaldoActivity saldoAct)
	{
		activity = saldoAct;
	}

	@Override
	public void onClick(View view) {
		activity.handleClick(view.getId());
		CardStorage.store(view.getId());
	}
}
