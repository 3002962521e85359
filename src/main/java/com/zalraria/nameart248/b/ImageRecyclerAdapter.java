/*
 * RecyclerView adapter over drawable resource ids. Each holder inflates recycler_list_item and
 * binds the id at its position into imageView1. Clicks go to the single listener stored by
 * setOnItemClickListener, which must be set before the first click.
 */
package com.zalraria.nameart248.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraria.nameart248.R;

public class ImageRecyclerAdapter extends RecyclerView.Adapter<ImageRecyclerAdapter.ImageHolder> {

	private final int[] imageIds;
	private ImageRecyclerAdapter.OnItemClickListener listener;

	public ImageRecyclerAdapter(Context cont, int[] ids) {
		this.imageIds = ids;
	}

	public class ImageHolder extends RecyclerView.ViewHolder{

		public ImageView imageView;

		public ImageHolder(View v) {
			super(v);

			imageView = (ImageView) v.findViewById(R.id.imageView1);
			// The listener is installed once per holder, not on every bind. The position is read
			// at click time, so it follows the holder's current binding.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onItemClick(getAdapterPosition(),imageIds[getAdapterPosition()]);

				}
			});
		}
	}
	
	@Override
	public int getItemCount() {
		return imageIds.length;
	}

	@Override
	public void onBindViewHolder(ImageHolder holder, final int position) {
		holder.imageView.setImageResource(imageIds[position]);
	}

	@Override
	public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ImageHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.recycler_list_item, parent,false));
	}

	/**
	 * imagePos receives imageIds at the index given by getAdapterPosition(), not a position.
	 */
	public interface OnItemClickListener {
		/**
		 * Runs on the UI thread, called from the image's click handler.
		 */
		public void onItemClick(int position, int imagePos);
	}

	public void setOnItemClickListener(
			ImageRecyclerAdapter.OnItemClickListener listener) {
		this.listener = listener;
	}
}
