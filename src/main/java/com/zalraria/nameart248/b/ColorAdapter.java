/*
 * Adapter that turns an int array of colors into circular swatches and marks the swatch whose
 * index equals AppState.selectedColorIndex with an arrow overlay. Every getView call builds a new
 * row, so convertView is never reused.
 */
package com.zalraria.nameart248.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalraria.nameart248.R;
import com.zalraria.nameart248.c.AppState;

import java.util.ArrayList;

public class ColorAdapter extends BaseAdapter{

	Context context;
	/**
	 * Overwritten on every getView call, so these only hold the most recently built row.
	 */
	RelativeLayout itemLayout;
	ImageView colorView,selectView;
	int[] colors;
	GradientDrawable circleDrawable;

	static {
		new ArrayList<String>();
	}
	
	
	public ColorAdapter(Context cont, int[] clrs) {
		context = cont;
		colors = clrs;
	}
	
	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		
		
		itemLayout = new RelativeLayout(context);
		itemLayout.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		itemLayout.setPadding(4, 4, 4, 4);
		colorView = new ImageView(context);
		selectView = new ImageView(context);
		// mutate() gives this drawable its own state, so setColor tints only this swatch and not
		// every drawable loaded from circle_shape.
		circleDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.circle_shape).mutate();
		
		// If the index is 3, only the fourth swatch shows the arrow; with the default of 100 and
		// fewer colors than that, no swatch does.
		if(AppState.selectedColorIndex==position) {
			selectView.setBackgroundResource(R.drawable.select_arrow);
		}else {
			selectView.setVisibility(View.GONE);
		}
		
		
		circleDrawable.setColor((Integer)getItem(position));
		colorView.setBackgroundDrawable(circleDrawable);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(150,150);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		selectView.setLayoutParams(params);
		colorView.setLayoutParams(params);
		
		
		// selectView is added last, so it is drawn over the swatch in the same centered 150-pixel
		// square.
		itemLayout.addView(colorView);
		itemLayout.addView(selectView);
		return itemLayout;
	}


}
