/*
 * Shows the stored card holder's name and account from CardStorage, together with the device
 * identifier text returned by DeviceInfo.getImei().
 */
package br.com.normevo.finalstepcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ImeiActivity extends Fragment {

    TextView userNameView, accountView, imeiView;

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState)

    {
        View view = layoutInflater.inflate(R.layout.fragment_imei, viewGroup, false);
        imeiView = (TextView) view.findViewById(R.id.txtImei);
        userNameView = (TextView) view.findViewById(R.id.txtUsuario);
        accountView = (TextView) view.findViewById(R.id.txtAccount);
        JSONObject account = CardStorage.load();
        try {
            userNameView.setText(account.getString("nome_embossado"));
            accountView.setText(getString(R.string.account) + account.getString("id_conta"));
        } catch (JSONException e) {
            AlertUtils.showMessage(getActivity(), "Erro ao consultar valores");
            e.printStackTrace();
        }
        // This sits outside the try, so the identifier is shown even when the card JSON lacks the
        // name or account keys.
        imeiView.setText(DeviceInfo.getImei());
        return view;
    }

}
