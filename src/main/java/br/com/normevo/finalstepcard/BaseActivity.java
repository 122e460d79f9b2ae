package br.com.normevo.finalstepcard;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    public ActionBar getActionBarHelper() {
        return getActionBar();
    }
}
