/*
 * Shows the settings screen. It binds the show-balance toggle, the message field and the send
 * image, and fills the name and account labels from the JSON returned by DeviceInfo.load().
 * Behaviour is handed to listener objects that each receive this fragment, so they can reach its
 * public and package fields such as editor and context. The toggle's starting state comes from the
 * default SharedPreferences key MOSTRAR. A static fetchContent helper is also provided: it runs an
 * HTTP GET synchronously and returns the response body as one string.
 */
package br.com.normevo.finalstepcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfiguracoesActivity extends Fragment {

    Context context;
    ToggleButton showBalanceToggle;
    ImageView sendImage;
    EditText messageField;
    TextView accountView, userNameView;
    /**
     * Created in onCreateView from the default preferences and kept here so that code holding this
     * fragment can write preferences through it.
     */
    SharedPreferences.Editor editor;
    public JSONObject result;

    /**
     * Joins the lines with no separator, so a body of "a\nb" comes back as "ab". It closes the
     * stream it was given once reading ends.
     */
    private static String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = "";
        String str = "";
        while ((line = reader.readLine()) != null)
            str += line;
        is.close();
        return str;
    }

    /**
     * Blocks the calling thread for the whole request. It returns the body text, a fixed message
     * when the entity has no content stream, or an empty string when any exception occurs; the
     * exception is only logged under the tag InputStream.
     */
    public static String fetchContent(String url){
        String content = "";
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse hResponse = client.execute(get);
            InputStream iStream = hResponse.getEntity().getContent();
            if (iStream != null){
                content = readStream(iStream);
            }else{
                content = "Did not work!";
            }
        }catch(Exception e){
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }
        return content;
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState)

    {
        context = viewGroup.getContext();
        View view = layoutInflater.inflate(R.layout.fragment_configuracoes, viewGroup, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = prefs.edit();
        showBalanceToggle = (ToggleButton) view.findViewById(R.id.tgMostrarSaldo);
        sendImage = (ImageView) view.findViewById(R.id.imgEnviar);
        messageField = (EditText) view.findViewById(R.id.edMensagem);

        // Asks for the soft keyboard to be shown when this screen opens.
        getActivity().getWindow().setSoftInputMode(

                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        messageField.setOnFocusChangeListener(new ConfiguracoesFocusListener(this));

        userNameView = (TextView) view.findViewById(R.id.txtUsuario);
        accountView = (TextView) view.findViewById(R.id.txtAccount);

            JSONObject rs = DeviceInfo.load();

            try {
                // The stored object keeps "result" as JSON text, so it is parsed once here and
                // again for the nested "cartao" string.
                JSONObject resultJson = new JSONObject(rs.getString("result"));
                accountView.setText("Account:" + resultJson.getString("id_account"));
                JSONObject cartao = new JSONObject(resultJson.getString("cartao"));

                // The displayed name is the first word of nome plus the last word of sobrenome:
                // "Maria Clara" and "Souza Lima" give "Maria Lima". An empty sobrenome splits to a
                // single empty element, which leaves a trailing space.
                String[] nomeSplit = cartao.getString("nome").split(" ");
                String[] sobrenomeSplit = cartao.getString("sobrenome").split(" ");
                String nomeEmbossado = nomeSplit[0] + " " + sobrenomeSplit[sobrenomeSplit.length-1];

                userNameView.setText(nomeEmbossado);

            } catch (JSONException e) {
                // On a parse error the labels keep their layout text; unlike the other screens, no
                // message is shown.
                e.printStackTrace();
        }

        view.setOnKeyListener(new ConfiguracoesKeyListener(this));

        // The toggle keeps its layout default until a value has been saved; because the key is
        // already known to exist here, the fallback true does not apply.
        if (prefs.contains("MOSTRAR")){
            showBalanceToggle.setChecked(prefs.getBoolean("MOSTRAR", true));
        }

        // The listener is attached after setChecked, so restoring the saved state does not trigger
        // it.
        showBalanceToggle.setOnCheckedChangeListener(new MostrarCheckListener(this));
        sendImage.setOnClickListener(new EnviarEmailClickListener(this));
        return view;

    }
}
