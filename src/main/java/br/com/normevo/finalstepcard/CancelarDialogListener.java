package br.com.normevo.finalstepcard;

import android.content.DialogInterface;

class CancelarDialogListener implements DialogInterface.OnClickListener {
	final ExtratoCartoesClickListener parent;

	CancelarDialogListener(ExtratoCartoesClickListener instance) {
		this.parent = instance;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
