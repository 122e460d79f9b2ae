/*
 * Closes the login screen, whichever dialog button triggered it.
 */
package br.com.normevo.finalstepcard;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	
	FinishClickListener(LoginActivity activity) {
		this.activity = activity;		
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
