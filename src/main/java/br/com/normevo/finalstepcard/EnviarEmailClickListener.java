package br.com.normevo.finalstepcard;

import android.view.View;

class EnviarEmailClickListener implements View.OnClickListener {
	final ConfiguracoesActivity activity;

	EnviarEmailClickListener(ConfiguracoesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {

		if (activity.messageField.getText().length() > 10) {
			String mensagem;

			mensagem = activity.messageField.getText().toString()
					.replaceAll("\\s+", "%20");

			new EnviarEmailTask(activity)
					.execute(new String[] { "https://server.example/"
							+ "mobile.contato?username="
							+ DeviceInfo.getUsername()
							+ "&password="
							+ DeviceInfo.getPassword() + "&assunto="
							+ "'E-mail%20NIMBUS%20Mobile'" + "&mensagem="
							+ mensagem });

		} else {
			AlertUtils.showMessage(this.activity.getActivity(),
					"Mensagem muito curta");
		}

	}
}
