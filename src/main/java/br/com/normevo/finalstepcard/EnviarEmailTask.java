/*
 * Sends the contact request off the UI thread and reports the outcome. onPreExecute shows a
 * progress dialog, and doInBackground fetches the URL through ConfiguracoesActivity.fetchContent.
 * onPostExecute then parses the reply into the activity's result field, dismisses the dialog and
 * shows a message.
 */
package br.com.normevo.finalstepcard;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class EnviarEmailTask extends AsyncTask {
	
	final ConfiguracoesActivity activity;
	private final ProgressDialog dialog;

	EnviarEmailTask(ConfiguracoesActivity activity) {
		super();
		this.activity = activity;
		this.dialog = new ProgressDialog(activity.getActivity());
	}
	

	
	protected String sendEmail(String... querys) {
		return ConfiguracoesActivity.fetchContent(querys[0]);
	}

	protected void handleResponse(String response) {

		try {
			activity.result = new JSONObject(response);
			// A reply whose "error" text is "true", in any letter case, counts as failure; any
			// other value means success.
			if (Boolean.parseBoolean(activity.result.getString("error"))) {
				dialog.dismiss();
				AlertUtils.showMessage(activity.getActivity(),"Servidor indisponível no momento");
			} else {

				dialog.dismiss();
				AlertUtils.showMessage(activity.getActivity(),"E-mail enviado com sucesso" + "\n" + "Equipe Nimbus");
			}



		} catch (JSONException e) {
			// A body that is not a JSON object, or one with no "error" key, ends up here and shows
			// the same unavailable message.
			dialog.dismiss();
			AlertUtils.showMessage(activity.getActivity(),"Servidor indisponível no momento");
			e.printStackTrace();
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return sendEmail((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String)result);
	}

	@Override
	protected void onPreExecute() {

		this.dialog.setMessage("Enviando e-mail, aguarde...");
		this.dialog.show();
		super.onPreExecute();
	}
}
