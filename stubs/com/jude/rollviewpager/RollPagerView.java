/*
 * Stand-in for com.jude.rollviewpager.RollPagerView, written for this project because that
 * library is not served here. Written from its callers (Act_Main, Adt_RollView), not from the
 * library's source; it holds only the members the app calls.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

import java.lang.reflect.Field;

/**
 * A ViewPager filling this layout and the hint view at the bottom. Once an adapter is set and
 * the view is attached, the pages move on by themselves every play delay.
 */
public class RollPagerView extends RelativeLayout {

    private ViewPager m_ViewPager;
    private LoopPagerAdapter m_Adapter;
    private IconHintView m_HintView;
    private int m_PlayDelay = 3000;
    private final Handler m_Handler = new Handler(Looper.getMainLooper());

    private final Runnable m_PlayNext = new Runnable() {
        @Override
        public void run() {
            if (m_Adapter == null || m_Adapter.getRealCount() <= 0) {
                return;
            }
            int next = m_ViewPager.getCurrentItem() + 1;
            if (next >= m_Adapter.getCount()) {
                m_ViewPager.setCurrentItem(m_Adapter.getStartItem(), false);
                restartPlay();
            } else {
                m_ViewPager.setCurrentItem(next, true);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to RelativeLayout. The library's view also reads its play delay and
     * hint settings from XML attributes, and this stub ignores them.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_ViewPager = new ViewPager(context);
        m_ViewPager.setId(generateViewId());
        addView(m_ViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        m_ViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint();
                restartPlay();
            }
        });
    }

    public void setPlayDelay(int delay) {
        m_PlayDelay = delay;
    }

    /** Duration in ms of each page change, through the ViewPager's own scroller. */
    public void setAnimationDurtion(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(m_ViewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            // The ViewPager keeps its own timing.
        }
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        m_Adapter = adapter;
        m_ViewPager.setAdapter(adapter);
        if (adapter != null) {
            m_ViewPager.setCurrentItem(adapter.getStartItem(), false);
        }
        initHint();
        restartPlay();
    }

    public void setHintView(IconHintView hintView) {
        if (m_HintView != null) {
            removeView(m_HintView);
        }
        m_HintView = hintView;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            addView(hintView, lp);
            initHint();
        }
    }

    private void initHint() {
        if (m_HintView != null) {
            m_HintView.initView(m_Adapter == null ? 0 : m_Adapter.getRealCount());
            showHint();
        }
    }

    private void showHint() {
        if (m_HintView != null && m_Adapter != null && m_Adapter.getRealCount() > 0) {
            m_HintView.setCurrent(m_ViewPager.getCurrentItem() % m_Adapter.getRealCount());
        }
    }

    private void restartPlay() {
        m_Handler.removeCallbacks(m_PlayNext);
        if (m_Adapter != null && isAttachedToWindow()) {
            m_Handler.postDelayed(m_PlayNext, m_PlayDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        m_Handler.removeCallbacks(m_PlayNext);
        super.onDetachedFromWindow();
    }
}
