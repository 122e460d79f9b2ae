/*
 * Downloads the file at the first URL into app-private storage in the background, then opens it
 * with an external PDF viewer. onPreExecute shows an indeterminate progress dialog. downloadPdf
 * saves the file and returns 0 on success, or 1 with errorMessage set on any exception, and
 * showResult dismisses the dialog and acts on that code. The file name is kept in a field because
 * showResult needs it to build the content URI.
 */
package br.com.normevo.finalstepcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class PdfDownloadTask extends AsyncTask<String, Void, Integer>
{
	protected String fileName;
	protected ProgressDialog progressDialog;
	protected String errorMessage;
	final Activity recarga;


	public PdfDownloadTask(Activity recarga)
	{
		this.recarga = recarga;
	}

	@Override
	protected Integer doInBackground(String... urls) {
		return downloadPdf(urls);
	}


	protected Integer downloadPdf(String[] urls)
	{

		try {

			byte buffer[] = new byte[4096];


			// The name is the text after the last slash; for example, a URL ending in
			// /docs/boleto.pdf gives boleto.pdf.
			String pathParts[] = urls[0].split("/");
			if (pathParts.length > 0) {
				this.fileName = pathParts[pathParts.length-1];
			} else {
				this.fileName = "REPORT.pdf";
			}

			URL url = new URL(urls[0]);
			InputStream downloadStream = url.openConnection().getInputStream();

			BufferedInputStream bis = new BufferedInputStream(downloadStream);

			// MODE_PRIVATE replaces any earlier file with the same name.
			FileOutputStream fos = recarga.openFileOutput(this.fileName, Context.MODE_PRIVATE);

			int readSize;
			// Copies the data in 4096-byte chunks until read returns -1 at the end of the stream.
			while ((readSize = bis.read(buffer)) > 0) {
				fos.write(buffer, 0, readSize);
			}

			downloadStream.close();
			fos.close();
		} catch (Exception e) {
			Log.e("myApp", String.valueOf(e.getMessage()));
			this.errorMessage = e.getMessage();

			return 1;
		}

		return 0;
	}


	@Override
	protected void onPreExecute() {


		this.progressDialog = ProgressDialog.show(recarga, "", "Baixando PDF,\nPor favor aguarde...", true);
	}


	@Override
	protected void onPostExecute(Integer result) {

		showResult(result);
	}


	protected void showResult(Integer result)
	{
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		switch (result) {
			case 0:
				// The authority is the package name plus .arquivos and has to match a FileProvider
				// declared for the app; the grant flag gives the viewer read access to that URI.
				Uri localFileUri = FileProvider.getUriForFile(recarga, recarga.getPackageName() + ".arquivos", recarga.getFileStreamPath(fileName));

				Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
				openFileIntent.setDataAndType(localFileUri, "application/pdf");
				openFileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				PackageManager packageManager = recarga.getPackageManager();
				// Checks for a handler first, since startActivity throws when nothing can handle
				// the intent.
				List activities = packageManager.queryIntentActivities(openFileIntent, 0);
				if (activities.size() > 0) {
					recarga.startActivity(openFileIntent);
				} else {
					AlertUtils.showMessage(recarga, "Você não tem nenhum visualizador de PDF");
				}
				break;
			case 1:
				Toast.makeText(recarga, errorMessage, Toast.LENGTH_LONG).show();
				break;
		}
	}
}
