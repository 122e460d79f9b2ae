/*
 * Recharge screen. When its view is created it copies the user, password and selected card account
 * into fields, and the generate button's listener reads those fields.
 */
package br.com.normevo.finalstepcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;

/**
 * ## Recarga: gera o boleto do valor digitado para o cartão selecionado.
 */

public class RecargaActivity extends Fragment {

    /**
     * The field holding the amount the user types.
     */
    EditText valueField;
    /**
     * These are copied once per view creation. A password or card changed later takes effect only
     * after the fragment is opened again.
     */
    String username, password, accountId, accountIdDv;
    /**
     * This is never assigned here.
     */
    JSONObject response;

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_recarga, viewGroup, false);
        valueField = (EditText) view.findViewById(R.id.edValor);
        // The listener gets this fragment so it can read the fields above.
        view.findViewById(R.id.btnGerar).setOnClickListener(new RechargeClickListener(this));
        username = DeviceInfo.getUsername();
        password = DeviceInfo.getPassword();
        JSONObject card = CardStorage.load();
        // optString gives an empty string when a key is missing, so a card without an account id
        // does not throw here.
        accountId = card.optString("id_conta");
        accountIdDv = card.optString("id_conta_dv");
        return view;
    }
}
