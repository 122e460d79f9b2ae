/*
 * Stores the checkbox state under the MOSTRAR preference key through the activity's shared editor.
 */
package br.com.normevo.finalstepcard;

import android.widget.CompoundButton;

class MostrarCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final ConfiguracoesActivity activity;
	
	MostrarCheckListener(ConfiguracoesActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.editor.putBoolean("MOSTRAR", true);
		} else {
			this.activity.editor.putBoolean("MOSTRAR", false);
		}
		// commit() writes the change to storage synchronously, on the UI thread.
		this.activity.editor.commit();
	}
}
