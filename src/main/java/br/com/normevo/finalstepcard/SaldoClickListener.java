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
	public void onClick(View arg0) {
		activity.handleClick(arg0.getId());
		CardStorage.store(arg0.getId());
	}
}
