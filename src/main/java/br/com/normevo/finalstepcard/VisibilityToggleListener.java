/*
 * Keeps the balance and details panels of SaldoActivity in step with a switch, showing them when
 * it is checked and removing them from the layout when it is not. It also saves the choice under
 * MOSTRAR through the activity's preferences editor.
 */
package br.com.normevo.finalstepcard;

import android.view.View;
import android.widget.CompoundButton;

class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final SaldoActivity activity;

	VisibilityToggleListener(SaldoActivity saldoAct)
	{
		activity = saldoAct;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
		{
			activity.preferencesEditor.putBoolean("MOSTRAR", true);
			activity.balanceLayout.setVisibility(View.VISIBLE);
			activity.detailsLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.preferencesEditor.putBoolean("MOSTRAR", false);
			activity.balanceLayout.setVisibility(View.GONE);
			activity.detailsLayout.setVisibility(View.GONE);
		}
		activity.preferencesEditor.commit();
	}
}
