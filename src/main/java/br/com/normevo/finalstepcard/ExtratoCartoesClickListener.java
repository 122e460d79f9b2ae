/*
 * Opens a card picker built from the stored card data. The JSON string under "cartoes" is parsed
 * into the activity's cardsArray, and each card's number becomes a list entry.
 * SelecionarCartaoListener later reads the tapped entry back from that same array.
 */
package br.com.normevo.finalstepcard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExtratoCartoesClickListener implements View.OnClickListener {
	final ExtratoActivity activity;
	
	ExtratoCartoesClickListener(ExtratoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		JSONObject jo = DeviceInfo.getCardData();
		try {
			activity.cardsArray = new JSONArray(jo.getString("cartoes"));
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity.getActivity());
			builder.setTitle("Selecione um Cartão:");
			ArrayAdapter arrayadapter = new ArrayAdapter(
					this.activity.getActivity(),
					android.R.layout.select_dialog_item);
			// Entries are added in array order, so a list position equals the card's index in
			// cardsArray.
			int i = 0;

			while (i < activity.cardsArray.length()) {
				JSONObject obj = (JSONObject) activity.cardsArray.get(i);
				arrayadapter.add(obj.getString("numero_cartao"));
				++i;
			}

			builder.setNegativeButton("Cancelar",
					new CancelarDialogListener(this));
			builder.setAdapter(arrayadapter, new SelecionarCartaoListener(this));
			builder.show();
		} catch (JSONException e) {

			// Bad or missing card data stops here, and no picker is shown.
			e.printStackTrace();
		}
		return;
	}
}
