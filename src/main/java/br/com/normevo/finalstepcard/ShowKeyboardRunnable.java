/*
 * Asks the input method manager to show the soft keyboard for the settings message field.
 * ConfiguracoesFocusListener runs it through View.post.
 */
package br.com.normevo.finalstepcard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	final ConfiguracoesFocusListener listener;

	ShowKeyboardRunnable(ConfiguracoesFocusListener listener) {
		this.listener = listener;
	}

	public void run() {
		((InputMethodManager) this.listener.activity.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(listener.activity.messageField, InputMethodManager.SHOW_IMPLICIT);
	}
}
