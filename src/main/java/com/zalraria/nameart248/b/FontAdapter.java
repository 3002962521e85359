/*
 * List adapter that shows one row per font name. Each row's TextView is drawn in the typeface
 * loaded from the app assets, and the row whose index equals AppState.selectedFontIndex is grayed.
 */
package com.zalraria.nameart248.b;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalraria.nameart248.R;
import com.zalraria.nameart248.c.AppState;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {
	ArrayList<String> fonts = null;
	Context context = null;
	
	public FontAdapter(ArrayList<String> fonts, Context context,String label) {
		this.fonts = fonts;
		this.context = context;
		System.out.println("fourth"+label);
		
	}

	@Override
	public int getCount() {
		return fonts.size();
	}

	@Override
	public Object getItem(int position) {
		return fonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi = new View(context);
		// A fresh row is inflated on every call, and convertView is never reused.
		vi = inflater.inflate(R.layout.list_view, null);

		TextView txtView = (TextView) vi.findViewById(R.id.textView1);
		txtView.setSingleLine();

		if (AppState.selectedFontIndex == position) {
			txtView.setBackgroundColor(Color.GRAY);
		}

		// The asset path is built from the name, so an entry "Bold" loads fonts/Bold.ttf; the font
		// file is read again on every getView call.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/"
				+ fonts.get(position) + ".ttf");
		txtView.setTypeface(tf);
		return vi;
	}
}
