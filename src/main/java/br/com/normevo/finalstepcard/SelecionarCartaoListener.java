package br.com.normevo.finalstepcard;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class SelecionarCartaoListener implements DialogInterface.OnClickListener {
	final ExtratoCartoesClickListener parent;

	SelecionarCartaoListener(ExtratoCartoesClickListener instance) {
		this.parent = instance;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		try {
			CardStorage.saveCard((JSONObject) this.parent.activity.statementArray
					.get(paramInt));
			this.parent.activity.loadStatement();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
