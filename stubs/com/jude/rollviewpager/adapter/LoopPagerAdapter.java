/*
 * Stand-in for com.jude.rollviewpager.adapter.LoopPagerAdapter, written for this project because
 * that library is not served here. Written from its callers (Adt_RollView, Act_Main), not from
 * the library's source; it holds only the members the app calls.
 */
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.jude.rollviewpager.RollPagerView;

/**
 * Loops over the real pages: many positions, each showing page (position mod getRealCount()).
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOPS = 1000;

    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    /** The first page of a loop near the middle, so both directions can be swiped. */
    public int getStartItem() {
        return getRealCount() * (LOOPS / 2);
    }

    @Override
    public int getCount() {
        return getRealCount() <= 0 ? 0 : getRealCount() * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
