/*
 * Consumes every key event dispatched to the view it is attached to, so none reaches that view's
 * own key handling.
 */
package br.com.normevo.finalstepcard;

import android.view.KeyEvent;
import android.view.View;

class ConfiguracoesKeyListener implements View.OnKeyListener {
	final ConfiguracoesActivity activity;
	
	ConfiguracoesKeyListener(ConfiguracoesActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return true;
	}
}
