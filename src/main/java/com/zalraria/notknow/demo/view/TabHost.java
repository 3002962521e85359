/*
 * Sideways-scrolling row of text tabs. addTab appends a TextView to an inner horizontal strip and
 * binds that tab's index at that moment to its click. setTabSelected repaints every tab so that
 * only the one at the given index has the dark background and white text. An OnTabClickListener
 * must be set before any tab is clicked, because the click calls it unchecked.
 */
package com.zalraria.notknow.demo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraria.nameart248.c.DimensUtil;

/**
 * A sideways scrolling strip of text tabs, one of them marked as selected.
 */
public class TabHost extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTabClick(int position, String title);
    }

    private static final int SELECTED_BACKGROUND = 0xFF444444;
    private static final int SELECTED_TEXT = 0xFFFFFFFF;
    private static final int TEXT = 0xFF444444;

    private final LinearLayout strip;
    private OnTabClickListener tabClickListener;

    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        // The strip wraps its content, so the scroll view can scroll once the tabs are wider than
        // it.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(final String title) {
        // The index the tab will have in the strip, which is the same index setTabSelected
        // compares against.
        final int position = strip.getChildCount();
        TextView tab = new TextView(getContext());
        int pad = DimensUtil.dpToPx(getContext(), 12);
        tab.setPadding(pad, pad / 2, pad, pad / 2);
        tab.setGravity(Gravity.CENTER);
        tab.setText(title);
        tab.setTextColor(TEXT);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tabClickListener.onTabClick(position, title);
            }
        });
        strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            // 0 is a transparent background. A position outside 0..count-1 clears every tab.
            tab.setBackgroundColor(i == position ? SELECTED_BACKGROUND : 0);
            tab.setTextColor(i == position ? SELECTED_TEXT : TEXT);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }
}
