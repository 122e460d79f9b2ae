/*
 * Runs a login request off the UI thread and routes the user by its reply. onPreExecute shows a
 * progress dialog, and doInBackground fetches the URL formed from its first two string arguments.
 * onPostExecute parses the body as JSON into the activity's result field, then either calls
 * proceedToMain or shows an error alert.
 */
package br.com.normevo.finalstepcard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask {
	Context context;
	private ProgressDialog dialog = null;

	final LoginActivity activity;

	public LoginTask(LoginActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.dialog = new ProgressDialog(context);
	}

	/**
	 * Callers must pass at least two strings, which are joined with no separator to form the URL.
	 */
	protected String requestServer(String... querys) {
		String resultado = "";
		try {
			DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
			HttpResponse response = defaulthttpclient.execute(new HttpGet(
					querys[0] + querys[1]));
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				resultado = EntityUtils.toString(entity);
			} else {
				// These fallback texts are not JSON objects, so handleLoginResponse fails to parse
				// them and shows the read-error alert.
				resultado = ".Dados não conferem.";
			}
		} catch (Exception e) {
			this.dialog.dismiss();
			resultado = ".Houve um problema inesperado, tente novamente daqui 1 minuto.";
		}

		return resultado;
	}

	protected void handleLoginResponse(String response) {
		try {
			activity.result = new JSONObject(response);
			if (Boolean.parseBoolean(activity.result.getString("error"))) {

				// An error reply whose messages text contains "Usu" is treated as wrong
				// credentials; any other error is reported as a connection failure.
				if (activity.result.getString("messages").contains("Usu")) {
					this.dialog.dismiss();
					AlertUtils.showMessage(
							activity,
							"Dados de acesso incorretos");
				} else {
					this.dialog.dismiss();
					AlertUtils.showMessage(
							activity,
							"Não conectou ao servidor" + "\n" + " tente novamente");
				}
			} else {
				activity.proceedToMain();
				this.dialog.dismiss();
			}
		} catch (JSONException e) {
			AlertUtils.showMessage(activity,
					"Erro na leitura do resultado");
			e.printStackTrace();
		}
		// Runs on every path, so the dialog is closed even after a parse failure.
		this.dialog.dismiss();
		super.onPostExecute(response);
	}

	@Override
	protected Object doInBackground(Object... params) {

		return requestServer((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResponse((String) result);
	}

	@Override
	protected void onPreExecute() {

		this.dialog.setMessage("Aguarde...");
		this.dialog.show();
		super.onPreExecute();
	}
}
