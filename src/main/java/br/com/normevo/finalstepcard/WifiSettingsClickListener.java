/*
 * Opens the system Wi-Fi settings screen from a login dialog button. The login activity stays
 * open, so going back returns the user to it.
 */
package br.com.normevo.finalstepcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	
	WifiSettingsClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.startActivity(new Intent(
				Settings.ACTION_WIFI_SETTINGS));
	}
}
