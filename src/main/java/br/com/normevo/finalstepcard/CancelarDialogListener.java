/*
 * Handles the card picker's cancel button by closing the dialog and nothing else.
 */
package br.com.normevo.finalstepcard;

import android.content.DialogInterface;

class CancelarDialogListener implements DialogInterface.OnClickListener {
	final ExtratoCartoesClickListener parent;

	CancelarDialogListener(ExtratoCartoesClickListener listener) {
		this.parent = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
