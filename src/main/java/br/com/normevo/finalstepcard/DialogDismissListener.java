/*
 * Empty button listener; AlertDialog closes itself after the button is pressed.
 */
package br.com.normevo.finalstepcard;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
