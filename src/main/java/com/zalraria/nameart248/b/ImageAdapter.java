/*
 * Adapter that shows each drawable resource id as an image centered in its own row, sized and
 * padded from scalable dimension resources. Rows are built new on every getView call, so
 * convertView is never reused.
 */
package com.zalraria.nameart248.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalraria.nameart248.R;

@SuppressLint("NewApi")
public class ImageAdapter extends BaseAdapter{

	Context context;
	/**
	 * Overwritten by each getView call, so these only hold the last row built.
	 */
	RelativeLayout layout;
	ImageView imageView;
	int[] imageIds;
	
	public ImageAdapter(Context cont, int[] imageids) {
		context = cont;
		imageIds = imageids;
	}
	
	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		
		layout = new RelativeLayout(context);
		layout.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		// The same 4sdp value is read four times to give equal padding on every side.
		layout.setPadding((int)context.getResources().getDimension(R.dimen._4sdp), (int)context.getResources().getDimension(R.dimen._4sdp),
				(int)context.getResources().getDimension(R.dimen._4sdp), (int)context.getResources().getDimension(R.dimen._4sdp));
		imageView = new ImageView(context);
		imageView.setImageResource(imageIds[position]);
		// getDimension returns pixels as a float and the cast truncates, so a size of 183.75
		// pixels becomes a 183-pixel square.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int)context.getResources().getDimension(R.dimen._70sdp), (int)context.getResources().getDimension(R.dimen._70sdp));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(params);
		
		layout.addView(imageView);
		
		return layout;
	}

}
