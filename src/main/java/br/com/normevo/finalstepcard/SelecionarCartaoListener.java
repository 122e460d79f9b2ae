/*
 * Handles a tap in the card picker by storing the chosen card and reloading the statement.
 */
package br.com.normevo.finalstepcard;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class SelecionarCartaoListener implements DialogInterface.OnClickListener {
	final ExtratoCartoesClickListener parent;

	SelecionarCartaoListener(ExtratoCartoesClickListener listener) {
		this.parent = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			// which equals the card's index in cardsArray; the card is saved before the statement
			// reload starts.
			CardStorage.saveCard((JSONObject) this.parent.activity.cardsArray
					.get(which));
			this.parent.activity.loadStatement();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
