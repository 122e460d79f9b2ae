/*
 * On any focus change, gained or lost, moves focus back to the message field and posts a keyboard
 * request that runs after this event is handled.
 */
package br.com.normevo.finalstepcard;

import android.view.View;

class ConfiguracoesFocusListener implements View.OnFocusChangeListener {
	final ConfiguracoesActivity activity;
	
	ConfiguracoesFocusListener(ConfiguracoesActivity activity) {
		this.activity = activity;
	}
	public void onFocusChange(View view, boolean hasFocus) {
		activity.messageField.post(new ShowKeyboardRunnable(this));
		activity.messageField.requestFocus();
	}
}
