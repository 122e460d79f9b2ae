/*
 * Builds the card statement screen. loadStatement reads the card JSON from CardStorage and turns
 * each entry of its "extrato" array into a map with the keys estabelecimento, data and valor. It
 * then binds those maps to the list through ExtratoAdapter, using rowKeys and rowViewIds.
 * onCreateView binds the views before calling loadStatement, because loading writes into them. The
 * rows list is reused and cleared on each load, so calling loadStatement again rebuilds the list
 * from the current stored data.
 */
package br.com.normevo.finalstepcard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ExtratoActivity extends Fragment {

    TextView accountView, userNameView;
    ListView statementList;
    /**
     * row and entry are scratch fields that are reassigned for every statement entry inside
     * loadStatement.
     */
    HashMap row;
    ExtratoAdapter statementAdapter;
    JSONArray cardsArray = null;
    ArrayList rows = new ArrayList();
    /**
     * rowKeys and rowViewIds are parallel arrays: the value under key i is shown in view id i, so
     * their order must match.
     */
    String[] rowKeys = {"estabelecimento", "data", "valor"};
    int[] rowViewIds = {R.id.txtEstabelecimento, R.id.txtData, R.id.txtValor};
    JSONObject entry;
    LinearLayout requestLayout;
    int index = 0;
    Button changeButton;
    /**
     * Created when the field is initialized, with this fragment passed in, before any view exists.
     */
    View.OnClickListener changeClickListener = new ExtratoCartoesClickListener(this);

    final void loadStatement() {
        JSONObject account = CardStorage.load();
        // Clearing first keeps a repeated load from appending duplicate rows.
        rows.clear();
        try {
            userNameView.setText(account.getString("nome_embossado"));
            accountView.setText(getString(R.string.account)
                    + account.getString("id_conta"));

            JSONArray statement = new JSONArray(account.getString("extrato"));
            if (statement.length() > 0) {
                for (int i = 0; i < statement.length(); i++) {
                    entry = statement.getJSONObject(i);
                    row = new HashMap();
                    String desc = entry.getString("descricao");
                    // Only the second " - " segment is kept as the place: "COMPRA - LOJA X" shows
                    // "LOJA X", and "A - B - C" shows "B".
                    if (desc.indexOf(" - ") != -1) {
                        String descStep[] = desc.split(" - ");
                        row.put("estabelecimento", descStep[1]);
                    } else {
                        row.put("estabelecimento", entry.getString("descricao"));
                    }
                    // The day arrives without a time, so " 00:00" is appended to match the input
                    // pattern. A yyyy-MM-dd value then becomes dd/MMM/yyyy, with the month
                    // abbreviation taken from the default locale and uppercased.
                    String dateTime = entry.getString("data")+" 00:00";

                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MMM/yyyy");


                    try {
                        Date dateObj = inputFormat.parse(dateTime);
                        String date = outputFormat.format(dateObj).toUpperCase();
                        row.put("data", date);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject valor = entry.getJSONObject("valor");
                    // The sign comes from numerico and the text from textual. With numerico
                    // "-12.50" and textual "12,50" the row shows "-12,50"; a value without a minus
                    // is shown as is.
                    if (valor.getString("numerico").indexOf("-") == -1) {
                        row.put("valor", valor.getString("textual"));
                    } else {
                        row.put("valor", "-" + valor.getString("textual"));
                    }
                    rows.add(row);
                }
            } else {
                // An empty statement becomes one placeholder row, with messages in the place and
                // date columns and an empty value.
                row = new HashMap();
                row.put("estabelecimento", "VOCÊ AINDA NÃO TEM LANÇAMENTOS!");
                row.put("data",
                        "Se você comprou ou recarregou a pouco tempo, aguarde que logo o valor aparecerá aqui.");
                row.put("valor", "");
                rows.add(row);
            }
            // A new adapter is built on every load and receives this fragment together with the
            // row list.
            statementAdapter = new ExtratoAdapter(
                    this,
                    getActivity(),
                    rows,
                    R.layout.novalista,
                    rowKeys,
                    rowViewIds
            );
            statementList.setAdapter(statementAdapter);
        } catch (JSONException e) {
            AlertUtils.showMessage(getActivity(), "Erro ao consultar valores");
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState)

    {
        View view = layoutInflater.inflate(R.layout.fragment_extrato, viewGroup, false);
        changeButton = (Button) view.findViewById(R.id.btnAlterar);
        changeButton.setOnClickListener(changeClickListener);
        requestLayout = (LinearLayout) view.findViewById(R.id.llSolicitar);
        statementList = (ListView) view.findViewById(R.id.listaExtrato);
        userNameView = (TextView) view.findViewById(R.id.txtUsuario);
        accountView = (TextView) view.findViewById(R.id.txtAccount);
        loadStatement();
        return view;
    }

}
