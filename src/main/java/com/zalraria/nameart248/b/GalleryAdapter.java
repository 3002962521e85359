/*
 * Grid adapter that shows a 130 by 130 center-cropped thumbnail for each image file path. It
 * reuses row views through a ThumbHolder kept in the view's tag.
 */
package com.zalraria.nameart248.b;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraria.nameart248.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	ArrayList<String> imagePaths = new ArrayList<String>();
	LayoutInflater inflater;
	/**
	 * Static and replaced by every two-argument constructor, so getCount reports the size of the
	 * list given to the most recently built adapter.
	 */
	static ArrayList<String> sharedPaths = new ArrayList<String>();

	/**
	 * Leaves inflater unset; only the two-argument constructor prepares what getView needs.
	 */
	public GalleryAdapter(Context cont) {}

	public GalleryAdapter(Context cont, ArrayList<String> list) {

		inflater = (LayoutInflater) cont
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imagePaths = list;
		sharedPaths = list;
	}

	@Override
	public int getCount() {
		return sharedPaths.size();
	}

	@Override
	public String getItem(int loc) {
		return imagePaths.get(loc);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ThumbHolder holder = null;
		if (view == null) {
			holder = new ThumbHolder();
			view = inflater.inflate(R.layout.custom_gallery_grid, null);
			TextView titleTextView = (TextView) view.findViewById(R.id.title);
			holder.thumbnail = (ImageView) view.findViewById(R.id.grid_item);

			holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

			view.setTag(holder);
		}
		// The whole file is decoded before scaling. If that throws, the trace is printed and a
		// reused view keeps its previous bitmap.
		try {
			((ThumbHolder) view.getTag()).thumbnail.setImageBitmap(ThumbnailUtils
					.extractThumbnail(BitmapFactory.decodeFile(imagePaths.get(position)), 130, 130));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	class ThumbHolder {
		ImageView thumbnail;
	}

}
