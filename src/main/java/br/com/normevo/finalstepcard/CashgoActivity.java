/*
 * Shows a screen that loads the stored card JSON from CardStorage.load() and fills only the
 * user-name and account labels from it. The request area, the value field and the button text are
 * bound here but are not given content. If a key is missing, getString throws JSONException, which
 * is caught and shown as a message dialog instead of crashing the fragment.
 */
package br.com.normevo.finalstepcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class CashgoActivity extends Fragment {

    /**
     * These are assigned in onCreateView, so they are null until the view has been created.
     */
    LinearLayout requestLayout;
    TextView accountView, userNameView, infoView, cashButtonView;
    EditText valueField;

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState)

    {
        View view = layoutInflater.inflate(R.layout.fragment_cashgo, viewGroup, false);
        infoView = (TextView) view.findViewById(R.id.txtInformacoes);
        userNameView = (TextView) view.findViewById(R.id.txtUsuario);
        accountView = (TextView) view.findViewById(R.id.txtAccount);
        cashButtonView = (TextView) view.findViewById(R.id.txtCashbotao);
        valueField = (EditText) view.findViewById(R.id.edValor);
        requestLayout = (LinearLayout) view.findViewById(R.id.llSolicitar);
        JSONObject account = CardStorage.load();

        try {
            userNameView.setText(account.getString("nome_embossado"));
            // The account label is the account string resource followed directly by id_conta, with
            // no separator added here.
            accountView.setText(getString(R.string.account) + account.getString("id_conta"));
        } catch (JSONException e) {
            AlertUtils.showMessage(getActivity(), "Erro ao consultar valores");
            e.printStackTrace();
        }
        return view;
    }

}
