/*
 * Requests a boleto from a server in the background and turns the JSON reply into either an error
 * alert or an intent for another app. That intent carries the barcode and payment data, plus the
 * account and login values held by RecargaActivity. onPreExecute shows a progress dialog,
 * doInBackground calls fetchBoleto with a base URL and a query string, and onPostExecute passes
 * the body to handleResponse. Each parsed reply overwrites the activity's response field.
 */
package br.com.normevo.finalstepcard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BoletoFetchTask extends AsyncTask {
	/**
	 * Created in the constructor and shown in onPreExecute; handleResponse dismisses it on each of
	 * its outcomes.
	 */
	private ProgressDialog progressDialog = null;
	Context context;
	final RecargaActivity activity;

	public BoletoFetchTask(RecargaActivity recarga, Context context){
		activity = recarga;
		this.context = context;
		progressDialog = new ProgressDialog(context);
	}

	/**
	 * params[0] is the base URL and params[1] the already encoded query, joined with no separator,
	 * so the base must end in its own '?'. Failures are returned as messages starting with a dot
	 * instead of being thrown.
	 */
	protected String fetchBoleto(String... params){
		String returnValue;

		try {
			String requestURL = params[0] + params[1];
			HttpClient httpClient = createHttpClient();
			HttpResponse response = httpClient.execute(new HttpGet(requestURL));
			HttpEntity entity = response.getEntity();
			
			if(entity != null){
				returnValue = EntityUtils.toString(entity);
			} else {
				returnValue = ".Dados não conferem.";
			}
		} catch (Exception e) {
			progressDialog.dismiss();
			returnValue = ".Houve um problema inesperado, tente novamente daqui 1 minuto.";
		}

		return returnValue;
	}

	/**
	 * Builds a client speaking HTTP/1.1 with UTF-8 content, using plain sockets on port 80 and the
	 * library's default SSL factory on 443, shared through a thread-safe connection manager. If
	 * any step throws, a client with default settings is returned instead.
	 */
	public HttpClient createHttpClient() {

		DefaultHttpClient result;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			result = new DefaultHttpClient(ccm, params);

		} catch(Exception e) {
			result = new DefaultHttpClient();
		}

		return result;
	}

	protected void handleResponse(String result) {
		try {
			String codigoBarraKey = "codigo_barra";
			String localPagamentoKey = "local_pagamento";
			String cedenteKey = "cedente";
			String valorFormatadoKey = "valor_formatado";
			String linhaDigitavelKey = "linha_digitavel";
			String valorKey = "valor";
			String vencimentoKey = "vencimento";
			String nomeKey = "nome";

			// The dotted fallback strings from fetchBoleto are not JSON, so they end up in the
			// JSONException branch below and show the generic alert.
			activity.response = new JSONObject(result);
			// The flag is read as a string and parsed, so any value other than a case-insensitive
			// "true" counts as success.
			boolean responseError = Boolean.parseBoolean(activity.response.getString("error"));

			if (responseError) {
				// A message containing the erroUsu text means the data was rejected; any other
				// server error is shown as a connection failure.
				if (activity.response.getString("messages").contains(activity.getString(R.string.erroUsu))) {
					progressDialog.dismiss();
					AlertUtils.showMessage(activity.getActivity(), activity.getString(R.string.dadosincorretos));
				} else {
					progressDialog.dismiss();
					AlertUtils.showMessage(activity.getActivity(), activity.getString(R.string.naoconectou));
				}
			} else {
				progressDialog.dismiss();

				// The result member holds a nested JSON object in string form; if any of the eight
				// keys read below is missing, getString throws and the generic alert is shown.
				JSONObject responseData = new JSONObject(activity.response.getString("result"));

				String codigoBarraValue = responseData.getString(codigoBarraKey);
				String localPagamentoValue = responseData.getString(localPagamentoKey);
				String cedenteValue = responseData.getString(cedenteKey);
				String valorFormatadoValue =  responseData.getString(valorFormatadoKey);
				String valorValue = responseData.getString(valorKey);
				String linhaDigitavelValue =  responseData.getString(linhaDigitavelKey);
				String vencimentoValue = responseData.getString(vencimentoKey);
				String nomeValue = responseData.getString(nomeKey);

				// The barcode goes out as ENCODE_DATA in ITF format; the other fields keep their
				// JSON key names as extra names, except the payment place, which is sent as
				// informacoes.
				Intent imprimirIntent =  new Intent("com.example.barcode.ENCODE");
				imprimirIntent.addCategory(Intent.CATEGORY_DEFAULT);
				imprimirIntent.setPackage("com.example.barcode");
				imprimirIntent.putExtra("ENCODE_FORMAT", "ITF");
				imprimirIntent.putExtra("ENCODE_DATA", codigoBarraValue);
				imprimirIntent.putExtra(linhaDigitavelKey, linhaDigitavelValue);
				imprimirIntent.putExtra("informacoes", localPagamentoValue);
				imprimirIntent.putExtra("account_id", activity.accountId);
				imprimirIntent.putExtra(cedenteKey, cedenteValue);
				imprimirIntent.putExtra("id_conta_dv", activity.accountIdDv);
				imprimirIntent.putExtra(vencimentoKey, vencimentoValue);
				imprimirIntent.putExtra(valorFormatadoKey, valorFormatadoValue);
				imprimirIntent.putExtra(valorKey, valorValue);
				imprimirIntent.putExtra("lg", activity.username);
				imprimirIntent.putExtra("es", activity.password);
				imprimirIntent.putExtra("imei", DeviceInfo.getImei());
				imprimirIntent.putExtra(nomeKey, nomeValue);

				activity.startActivity(imprimirIntent);
			}
		} catch (JSONException e) {
			progressDialog.dismiss();
			AlertUtils.showMessage(activity.getActivity(), "Aconteceu um erro inesperado. Finalize o aplicativo e tente novamente");
			e.printStackTrace();
		}

		super.onPostExecute(result);
	}


	@Override
	protected Object doInBackground(Object... params) {
		// The varargs from execute arrive as the String[] built by RechargeClickListener, so the
		// cast holds for that caller.
		return fetchBoleto((String[])params);	
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String) result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setMessage("Aguarde...");
		progressDialog.show();
		super.onPreExecute();
	}
}
