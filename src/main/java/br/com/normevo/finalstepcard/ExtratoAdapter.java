/*
 * Binds statement rows through SimpleAdapter, then colours each row's amount text by its sign.
 */
package br.com.normevo.finalstepcard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

public class ExtratoAdapter extends SimpleAdapter {

	final ExtratoActivity activity;
	
	public ExtratoAdapter(ExtratoActivity activity, Context context,
			List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.activity = activity;
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
		
		View v = super.getView(position, convertView, parent);
		
		// Every row layout must have a txtValor TextView, whose text super.getView has already
		// filled.
		TextView view = (TextView) v.findViewById(R.id.txtValor);
		
		// Any hyphen counts: "-12,50" turns red and "12,50" blue. Both branches set a colour
		// because recycled rows keep the colour of their previous row.
		String valor = view.getText().toString();
		
		// Negative amounts in red, the rest in blue
		if(valor.contains("-")){
			view.setTextColor(Color.RED);
		} else {
			view.setTextColor(Color.BLUE);
		}
	
		return v;
	}
	
}
