/*
 * Shows the selected position of an adapter view with three indicator dots. The dot at the
 * selected position is drawn with bolinha_amarela and the other two with bolinha_verde.
 */
package br.com.normevo.finalstepcard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class IndicadorSelectedListener implements AdapterView.OnItemSelectedListener {
	final LoginActivity activity;
	
	IndicadorSelectedListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent,
			View view, int position, long id) {
		// Positions other than 0, 1 and 2 leave all three images as they were.
		switch (position) {
		default:
			return;
		// For example, selecting position 1 gives verde, amarela and verde for indicators 0, 1 and
		// 2.
		case 0:
			((ImageView) this.activity.findViewById(R.id.imgIndicador0))
					.setImageResource(R.drawable.bolinha_amarela);
			((ImageView) this.activity.findViewById(R.id.imgIndicador1))
					.setImageResource(R.drawable.bolinha_verde);
			((ImageView) this.activity.findViewById(R.id.imgIndicador2))
					.setImageResource(R.drawable.bolinha_verde);
			return;
		case 1:
			((ImageView) this.activity.findViewById(R.id.imgIndicador0))
					.setImageResource(R.drawable.bolinha_verde);
			((ImageView) this.activity.findViewById(R.id.imgIndicador1))
					.setImageResource(R.drawable.bolinha_amarela);
			((ImageView) this.activity.findViewById(R.id.imgIndicador2))
					.setImageResource(R.drawable.bolinha_verde);
			return;
		// The last case falls through to the closing return.
		case 2:
			((ImageView) this.activity.findViewById(R.id.imgIndicador0))
					.setImageResource(R.drawable.bolinha_verde);
			((ImageView) this.activity.findViewById(R.id.imgIndicador1))
					.setImageResource(R.drawable.bolinha_verde);
			((ImageView) this.activity.findViewById(R.id.imgIndicador2))
					.setImageResource(R.drawable.bolinha_amarela);
		}
		return;
	}

	/**
	 * Nothing is reset when the selection disappears, so the dots keep their last state.
	 */
	public void onNothingSelected(AdapterView parent) {
	}
}
