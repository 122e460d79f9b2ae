/*
 * Checks the typed message and, if it is long enough, starts EnviarEmailTask with a contact URL
 * built from the stored credentials and the message.
 */
package br.com.normevo.finalstepcard;

import android.net.Uri;
import android.view.View;

class EnviarEmailClickListener implements View.OnClickListener {
	final ConfiguracoesActivity activity;

	EnviarEmailClickListener(ConfiguracoesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {

		// Needs at least 11 characters, counted before whitespace is collapsed.
		if (activity.messageField.getText().length() > 10) {
			String mensagem;

			// Runs of whitespace, newlines included, become one space before encoding, e.g.
			// "Oi\n\n  tudo" becomes "Oi%20tudo".
			mensagem = Uri.encode(activity.messageField.getText().toString()
					.replaceAll("\\s+", " "));

			new EnviarEmailTask(activity)
					.execute(new String[] { "https://server.example/"
							+ "mobile.contato?username="
							+ Uri.encode(DeviceInfo.getUsername())
							+ "&password="
							+ Uri.encode(DeviceInfo.getPassword()) + "&assunto="
							+ "'E-mail%20NIMBUS%20Mobile'" + "&mensagem="
							+ mensagem });

		} else {
			AlertUtils.showMessage(this.activity.getActivity(),
					"Mensagem muito curta");
		}

	}
}
