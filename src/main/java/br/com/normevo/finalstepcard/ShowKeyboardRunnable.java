package br.com.normevo.finalstepcard;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	final ConfiguracoesFocusListener listener;

	ShowKeyboardRunnable(ConfiguracoesFocusListener activity) {
		this.listener = activity;
	}

	public void run() {
		((InputMethodManager) this.listener.activity.getActivity()
				.getSystemService("input_method"))
				.showSoftInput(listener.activity.messageField, 1);
	}
}
