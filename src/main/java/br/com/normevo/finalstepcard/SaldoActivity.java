/*
 * Balance screen. It builds one button per card in the login reply and shows the selected card's
 * balance, number, holder and account. It also applies the saved show/hide preference to the
 * balance and detail panels. The card buttons, the toggle and the recharge button each get a
 * listener that calls back into this fragment through its fields.
 */
package br.com.normevo.finalstepcard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ## Saldo: os cartões do usuário e o saldo do cartão selecionado.
 */

public class SaldoActivity extends Fragment {

    /**
     * Both panels are hidden or shown together by the "MOSTRAR" preference.
     */
    LinearLayout balanceLayout, detailsLayout;
    /**
     * This is kept for the toggle listener, which writes the preference when the user flips it.
     */
    SharedPreferences.Editor preferencesEditor;
    TextView balanceView, cardView, userNameView, accountView;
    /**
     * The array index matches the id given to each card button, so a button id can be turned
     * straight into a card.
     */
    JSONArray cards;

    /**
     * The index is expected to be a card button id. This method only updates the views and does
     * not call CardStorage.
     */
    void handleClick(int index) {
        showCard(cards.optJSONObject(index));
    }

    /**
     * Any missing key throws JSONException, which is caught. Views set before the missing key keep
     * their new text, and an error alert is shown.
     */
    private void showCard(JSONObject card) {
        try {
            // The balance is nested: card.saldo.textual holds the text ready for display.
            balanceView.setText(card.getJSONObject("saldo").getString("textual"));
            cardView.setText(card.getString("numero_cartao"));
            userNameView.setText(card.getString("nome_embossado"));
            // The label and the id are joined with no separator. For example, the label "Account:"
            // and the id "20046" give "Account:20046".
            accountView.setText(getString(R.string.account) + card.getString("id_conta"));
        } catch (JSONException e) {
            AlertUtils.showMessage(getActivity(), "Erro ao consultar valores");
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_saldo, viewGroup, false);
        balanceLayout = (LinearLayout) view.findViewById(R.id.llSaldo);
        detailsLayout = (LinearLayout) view.findViewById(R.id.llDetalhes);
        balanceView = (TextView) view.findViewById(R.id.txtSaldo);
        cardView = (TextView) view.findViewById(R.id.txtCartao);
        userNameView = (TextView) view.findViewById(R.id.txtUsuario);
        accountView = (TextView) view.findViewById(R.id.txtAccount);

        LinearLayout cardsLayout = (LinearLayout) view.findViewById(R.id.llCartoes);
        // The cards come straight from the login reply, so the buttons always follow the last
        // login.
        cards = DeviceInfo.getCardData().optJSONArray("cartoes");
        for (int i = 0; i < cards.length(); i++) {
            Button cardButton = new Button(getActivity());
            // Ids are 0, 1, 2 and so on. The test finds the second card's button with
            // findViewById(1).
            cardButton.setId(i);
            cardButton.setText(cards.optJSONObject(i).optString("numero_cartao"));
            cardButton.setOnClickListener(new SaldoClickListener(this));
            cardsLayout.addView(cardButton);
        }
        // This shows the stored card, or the first card if none was chosen since login.
        showCard(CardStorage.load());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferencesEditor = prefs.edit();
        // If the preference was never written, it defaults to true and the balance is shown.
        boolean show = prefs.getBoolean("MOSTRAR", true);
        ToggleButton toggle = (ToggleButton) view.findViewById(R.id.tgMostrar);
        // The saved state is set before the listener is attached, so this setChecked call does not
        // fire it.
        toggle.setChecked(show);
        balanceLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        detailsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        toggle.setOnCheckedChangeListener(new VisibilityToggleListener(this));

        view.findViewById(R.id.btnRecarga).setOnClickListener(new OpenRechargeListener(this));
        return view;
    }
}
