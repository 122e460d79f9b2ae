/*
 * Ends its host activity when the fragment is created, passing back a result first.
 */
package br.com.normevo.finalstepcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FinishFragment extends Fragment {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The result must be set before finish() so that the calling activity receives it.
		getActivity().setResult(10, getActivity().getIntent().putExtra("FECHAR", 13));
		getActivity().finish();
		
		super.onCreate(savedInstanceState);
	}

}
