/*
 * Pager adapter over a fixed list of ImageViews. instantiateItem attaches the view at a position
 * and returns it as its key, isViewFromObject matches by identity, and destroyItem detaches it.
 */
package com.zalraria.nameart248.b;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	private List<ImageView> views;
	 
	 
	 public ImagePagerAdapter(List<ImageView> views) {
	  this.views = views;
	 }
	 
	 @Override
	 public void destroyItem(ViewGroup container, int position,Object object) {
	  container.removeView(views.get(position));
	 }
	 
	 @Override
	 public int getCount() {
	  return views.size();
	 }
	 
	 @Override
	 public Object instantiateItem(ViewGroup container, int position) {
	  ImageView iv = views.get(position);
	  // A view may have only one parent, so destroyItem must detach it before the pager asks for
	  // it again.
	  container.addView(iv);
	  return iv;
	 }
	 
	 @Override
	 public boolean isViewFromObject(View view, Object object) {
	  return view==object;
	 }
}
