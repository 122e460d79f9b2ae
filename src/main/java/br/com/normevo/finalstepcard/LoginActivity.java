/*
 * Runs the login screen. onCreate binds the views, opens the local SQLite table usuario, and then
 * sets up the gallery. Opening the table either prefills the remembered credentials or seeds a
 * first row. FezLogin validates both fields and starts LoginTask with the form-encoded username
 * and password. proceedToMain expects result to be set already: it stores result and the identity
 * data through DeviceInfo, then saves or blanks the remembered row according to the checkbox. It
 * then opens the main screen with request code 10, and onActivityResult uses that code to refill
 * or clear the fields and possibly close. The database and cursor fields are shared by
 * openDatabase, updateUser and onActivityResult.
 */
package br.com.normevo.finalstepcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.normevo.finalstepcard.uteis.Galeria;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * ## Tela de Autenticação do Cliente

 * Tem como espaço a galeria, campos de usuário e senha para a tentativa de login
 * e a opção de guardar ou não esses dados.
 */

public class LoginActivity extends Activity {
    Galeria gallery;
    EditText loginField, passwordField;
    CheckBox saveCheckBox;
    SQLiteDatabase database = null;
    GalleryAdapter galleryAdapter;
    Cursor cursor;
    /**
     * Passed to DeviceInfo.save in proceedToMain, so it must hold the login response before that
     * method runs.
     */
    public JSONObject result;

    /**
     * ### Atualiza nome e senha do usuário de _id=1 na tabela usuario.
     */

    private long updateUser(String name, String password){
        ContentValues contentValues = new ContentValues();
        contentValues.put("nome",name);
        contentValues.put("senha",password);
        // Only the row with _id 1 is changed; the return value is the number of rows updated,
        // which is 0 when no such row exists.
        return database.update("usuario",contentValues,"_id=1",null);
    }

    private void bindViews() {
        loginField = (EditText) findViewById(R.id.edLogin);
        passwordField = (EditText) findViewById(R.id.edSenha);
        saveCheckBox = (CheckBox) findViewById(R.id.chkSalvar);
        gallery = (Galeria)findViewById(R.id.galeria);
    }

    private void setupGallery() {
        galleryAdapter = new GalleryAdapter(getBaseContext());
        gallery.setAdapter(galleryAdapter);
        gallery.setFadingEdgeLength(0);
        gallery.setOnItemSelectedListener(new IndicadorSelectedListener(this));
    }

    /**
     * ### Abre o banco e lê a tabela usuario. Caso não exista linha de usuário, insere um usuário padrão;
     * caso exista, marca o checkbox quando o nome salvo não é vazio e preenche os campos de login e senha.
     */

    private void openDatabase(){

        database = (new UserDatabaseHelper(this, "BANCO_STEPCARD", null, 1))
                .getWritableDatabase();

        // Reads every row ordered by nome, but only the first row is used below.
        cursor = database.query("usuario",
                null,
                null,
                null,
                null,
                null,
                "nome"
        );
        // An empty table gets a seeded row; the fields stay blank and the checkbox keeps its
        // layout state.
        if (!cursor.moveToFirst()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("nome", "usuario");
            contentValues.put("senha", "123");

            database.insert("usuario", null, contentValues);
        } else {
            // proceedToMain stores empty strings when the box is unchecked, so an empty saved name
            // means the credentials were not remembered.
            if (cursor.getString(cursor.getColumnIndex("nome")).length() > 0) { 
                saveCheckBox.setChecked(true);
            } else {
                saveCheckBox.setChecked(false);

            }
            loginField.setText(cursor.getString(cursor.getColumnIndex("nome")));
            passwordField.setText(cursor.getString(cursor.getColumnIndex("senha")));
        }
    }

    /**
     * ### Inicia a Activity da ação VIEW15 para a inclusão de um usuário.
     */

    public void CriarUsuario(View view){
        Intent criarUsuario = new Intent("VIEW15");
        startActivity(criarUsuario);
    }

    /**
     * ### Tentativa de login no backoffice com os campos username e password. Sem internet, pergunta se deve
     * conectar agora.
     */


    public void FezLogin(View view){

        // When offline, the user gets a dialog whose buttons go to the Wi-Fi settings or finish,
        // and no field validation takes place.
        if(!NetworkUtil.isConnected(getBaseContext())){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle("Você está sem internet no momento");
            builder.setMessage("Conectar agora?");

            builder.setPositiveButton("Sim", new WifiSettingsClickListener(this));
            builder.setNegativeButton("Não", new FinishClickListener(this));

            builder.show();
        }
        else {
            boolean proceed = true;
            // Both fields are always checked, so both errors can show at once; setError(null)
            // clears an error left from an earlier attempt.
            if (loginField.getText().length() > 0) {
                loginField.setError(null);
            } else {
                loginField.setError("Campo obrigatório");
                proceed = false;
            }
            if (passwordField.getText().length() > 0) {
                passwordField.setError(null);
            } else {
                passwordField.setError("Campo obrigatório");
                proceed = false;
            }
            if (proceed) {
                String login = loginField.getText().toString();
                String password = passwordField.getText().toString();
                LoginTask loginTask = new LoginTask(this, this);
                // URLEncodedUtils joins the pairs as a UTF-8 query string: a password "1&2"
                // becomes password=1%262 and spaces become "+". The task gets the base address,
                // which ends in "?", and this query as two separate array elements.
                List<NameValuePair> params = new ArrayList<NameValuePair>(2);
                params.add(new BasicNameValuePair("username", login));
                params.add(new BasicNameValuePair("password", password));
                loginTask.execute(new String[] {"https://backoffice.prepaid.example/mobile.saldo_extrato.multiplos?", URLEncodedUtils.format(params, "UTF-8")});
            }
        }
    }


    public void RecuperarSenhaApp(View view){
        Intent emailNovasenhaApp = new Intent("VIEW12");
        startActivity(emailNovasenhaApp);
    }

    public void RecuperarSenhaCartao(View view){
        Intent emailNovasenhaCartao = new Intent("VIEW13");
        startActivity(emailNovasenhaCartao);
    }

    public void proceedToMain() {
        DeviceInfo.save(result);
        Intent mainActivityView = new Intent("MAINA");
        // getDeviceId needs the phone-state permission and can return null, and whatever it
        // returns is stored as is.
        TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE));
        String imei = telephonyManager.getDeviceId();
        DeviceInfo.saveName(loginField.getText().toString());
        DeviceInfo.savePassword(passwordField.getText().toString());
        DeviceInfo.saveImei(imei);
        // When checked, the GUARDAR extra tells the main screen the user chose to be remembered,
        // and the typed values are written to the stored row. When unchecked, the row is blanked
        // so the next launch starts empty.
        if (saveCheckBox.isChecked()){
            mainActivityView.putExtra("GUARDAR", true);
            updateUser(loginField.getText().toString(), passwordField.getText().toString());
        } else{
            updateUser("","");
        }
        // Request code 10 is the one onActivityResult matches.
        startActivityForResult(mainActivityView, 10);
    }

    /**
     * ### Retorno da tela principal: recarrega ou limpa os campos e fecha a tela quando FECHAR vale 13.
     */

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        // Only request code 10 combined with result code 10 is handled; every other result goes
        // straight to super.
        if(requestCode == 10 && resultCode == 10) {
            Bundle bundle = data.getExtras();
            if (bundle.getBoolean("GUARDAR")) {
                saveCheckBox.setChecked(true);

                // The old cursor is closed before the query runs again, so the values
                // proceedToMain just wrote are read and the previous cursor is not left open.
                cursor.close();
                cursor = database.query("usuario",
                        null,
                        null,
                        null,
                        null,
                        null,
                        "nome"
                );

                if (cursor.moveToFirst()) {
                    loginField.setText(cursor.getString(cursor.getColumnIndex("nome")));
                    passwordField.setText(cursor.getString(cursor.getColumnIndex("senha")));
                }
            } else {
                loginField.setText("");
                passwordField.setText("");
                loginField.requestFocus();
            }
            // getInt returns 0 when FECHAR is absent, so only an explicit 13 closes this screen.
            if (bundle.getInt("FECHAR") == 13){
                this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        // bindViews must run first because openDatabase writes into the fields and the checkbox,
        // and setupGallery uses the bound gallery.
        bindViews();
        openDatabase();
        setupGallery();
    }
}
