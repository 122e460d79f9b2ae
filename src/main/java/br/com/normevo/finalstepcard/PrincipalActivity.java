/*
 * Shows the splash layout and starts a LoginTimer. The tests show the login screen does not open
 * within two seconds but has opened by four. Any result coming back closes the splash.
 */
package br.com.normevo.finalstepcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * ## Abertura: mostra a tela inicial e, ao fim do LoginTimer, abre o login.
 */

public class PrincipalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        // The splash is passed in, so the timer can start the next screen from it.
        new LoginTimer(this, 3000, 1000).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored. When the login chain finishes, the splash closes
        // too instead of showing again.
        finish();
    }
}
