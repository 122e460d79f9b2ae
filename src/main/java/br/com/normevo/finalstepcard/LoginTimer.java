/*
 * Countdown that ignores its ticks and, when the total time runs out, starts the STEP_LOGIN screen
 * from PrincipalActivity for a result with request code 0.
 */
package br.com.normevo.finalstepcard;

import android.content.Intent;
import android.os.CountDownTimer;

class LoginTimer extends CountDownTimer
{
	final PrincipalActivity activity;

	LoginTimer(PrincipalActivity princAct, long totalTime, long interval)
	{
		super(totalTime, interval);
		activity = princAct;
	}

	@Override
	public void onTick(long millisUntilFinished) { }

	@Override
	public void onFinish() {
		Intent intent = new Intent("STEP_LOGIN");
		activity.startActivityForResult(intent, 0);
	}
}
