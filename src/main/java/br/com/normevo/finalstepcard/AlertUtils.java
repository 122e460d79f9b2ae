/*
 * Shows a modal notice with a fixed title and one button whose listener does nothing, so pressing
 * it just closes the dialog.
 */
package br.com.normevo.finalstepcard;

import android.app.AlertDialog;
import android.content.Context;

public class AlertUtils
{
	public static void showMessage(Context contexto, String message)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(contexto);
		alertDialog.setTitle("Aviso");
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("Fechar", new DialogDismissListener());
		alertDialog.show();
	}
}
