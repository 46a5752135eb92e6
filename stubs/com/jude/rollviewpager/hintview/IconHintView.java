/*
 * Stand-in for com.jude.rollviewpager.hintview.IconHintView, written for this project because
 * that library is not served here. Written from its callers (Act_Main), not from the library's
 * source; it holds only the members the app calls.
 */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of icons, one per page: focusRes on the current page, normalRes on the others.
 * size is each icon's width and height in px.
 */
public class IconHintView extends LinearLayout {

    private final int m_FocusRes;
    private final int m_NormalRes;
    private final int m_Size;

    public IconHintView(Context context, int focusRes, int normalRes, int size) {
        super(context);
        m_FocusRes = focusRes;
        m_NormalRes = normalRes;
        m_Size = size;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(0, size / 2, 0, size / 2);
    }

    /** Builds one icon per page; called by RollPagerView. */
    public void initView(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(m_NormalRes);
            LayoutParams lp = new LayoutParams(m_Size, m_Size);
            lp.leftMargin = m_Size / 4;
            lp.rightMargin = m_Size / 4;
            addView(iv, lp);
        }
    }

    /** Marks the icon of the given page; called by RollPagerView. */
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? m_FocusRes : m_NormalRes);
        }
    }
}
