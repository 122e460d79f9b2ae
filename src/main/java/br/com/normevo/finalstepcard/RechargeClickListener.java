/*
 * Validates the amount typed in RecargaActivity. When it is at least 10, it builds an encoded
 * query of the credentials, device IMEI, account id and amount, and starts a BoletoFetchTask with
 * it.
 */
package br.com.normevo.finalstepcard;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

class RechargeClickListener implements View.OnClickListener
{
	final RecargaActivity activity;

	RechargeClickListener(RecargaActivity recarga)
	{
		activity = recarga;
	}

	@Override
	public void onClick(View view) {
		int value;
		try {
			// Text that is not a whole number, including empty text or a decimal such as 15,50,
			// becomes 0 and so fails the minimum check.
			value = Integer.parseInt(activity.valueField.getText().toString());
		} catch (NumberFormatException e) {
			value = 0;
		}
		if (value < 10) {
			AlertUtils.showMessage(activity.getActivity(), "O valor minimo do boleto\n é R$ 10,00 digite um novo valor.");
			activity.valueField.requestFocus();
		} else {
			String convertedValue = String.valueOf(value);
			BoletoFetchTask fetchTask = new BoletoFetchTask(activity, activity.getActivity());

			List<NameValuePair> parameters = new ArrayList<NameValuePair>(2);

			parameters.add(new BasicNameValuePair(activity.getString(R.string.username), activity.username));
			parameters.add(new BasicNameValuePair(activity.getString(R.string.password), activity.password));
			parameters.add(new BasicNameValuePair(activity.getString(R.string.imei), DeviceInfo.getImei()));
			// The account id and its check digit are joined with no separator; for example, 1234
			// and 5 give 12345.
			parameters.add(new BasicNameValuePair("account_id", String.valueOf(activity.accountId) + String.valueOf(activity.accountIdDv)));
			parameters.add(new BasicNameValuePair(activity.getString(R.string.valor), convertedValue));

			// The base URL ends with '?' because fetchBoleto appends the query directly after it.
			fetchTask.execute(new String[] { "https://service.example/mobile.linha_digitavel?", URLEncodedUtils.format(parameters, "UTF-8") });
		}
	}
}
