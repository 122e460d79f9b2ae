/*
 * Finishes the given activity and every activity below it that shares its task affinity.
 */
package br.com.normevo.finalstepcard;

import android.app.Activity;

class ActivityUtils {

	
	public static void closeAllActivities(Activity activity){
		activity.finishAffinity();
	}

}
