/*
 * Shows one pager page per Bean_HuiTanInfo record, each filled with up to 16 byte readings, a
 * min/max pair, an average and a strength string. setData sizes a cache of inflated views to match
 * the data, and notifyDataSetChanged then makes the pager rebuild every page, because
 * getItemPosition answers POSITION_NONE. Each rebuilt page runs instantiateItem, which binds the
 * record through setHuiTanDataItem into its cached view. The fields m_bArrHT and m_nHTLength are
 * scratch space shared by all pages and reset on each bind.
 */
package com.alvara.hchthelper.adt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.alvara.hchthelper.R;
import com.alvara.hchthelper.bean.Bean_HuiTanInfo;
import com.alvara.hchthelper.util.Util_Format;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Adt_MainViewPager extends PagerAdapter {

    public List<View> viewList;
    public List<Bean_HuiTanInfo> data;
    private Context context;
    private int mnCeQuNum;

    /**
     * Holds the non-negative readings of the record being bound; unused slots hold 0xff, which as
     * a signed byte is -1.
     */
    private byte[] m_bArrHT = new byte[16];
    private int m_nHTLength = 0;

    /**
     * Views are reused by index and only added or trimmed at the end, so a page keeps its inflated
     * layout across calls when the list size is unchanged.
     */
    public void setData(Context context, List<Bean_HuiTanInfo> data, int nCeQuNum) {
        this.context = context;
        if (viewList == null) {
            viewList = new ArrayList<>();
        }
        while (data.size() > viewList.size()) {
            viewList.add(LayoutInflater.from(context).inflate(R.layout.item_httest_test, null));
        }
        while (data.size() < viewList.size()) {
            viewList.remove(viewList.size() - 1);
        }
        this.data = data;
        this.mnCeQuNum = nCeQuNum;
        notifyDataSetChanged();
    }

    public void setCeQuNum(int nCeQuNum) {
        this.mnCeQuNum = nCeQuNum;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts cached views rather than data, which matches because setData keeps both lists the
        // same size.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        if (data != null && data.size() > position) {
            setHuiTanDataItem(view, position);
        }
        // Every page except the last gets a grey background on its sixteenth cell; the last page's
        // cell colours come from setHuiTanDataItem instead.
        if (position < viewList.size() - 1)
            view.findViewById(R.id.tv_HT16).setBackgroundColor(ContextCompat.getColor(context, R.color.color_EEEEEE));
        container.addView(view);
        return viewList.get(position);
    }

    public void setHuiTanDataItem(View view, int position) {
        TextView[] htValTvs = new TextView[16];
        TextView ceQuIndex = view.findViewById(R.id.tv_ceQuIndex);
        TextView htMinAndMax = view.findViewById(R.id.tv_HTMinAndMax);
        htValTvs[0] = view.findViewById(R.id.tv_HT1);
        htValTvs[1] = view.findViewById(R.id.tv_HT2);
        htValTvs[2] = view.findViewById(R.id.tv_HT3);
        htValTvs[3] = view.findViewById(R.id.tv_HT4);
        htValTvs[4] = view.findViewById(R.id.tv_HT5);
        htValTvs[5] = view.findViewById(R.id.tv_HT6);
        htValTvs[6] = view.findViewById(R.id.tv_HT7);
        htValTvs[7] = view.findViewById(R.id.tv_HT8);
        htValTvs[8] = view.findViewById(R.id.tv_HT9);
        htValTvs[9] = view.findViewById(R.id.tv_HT10);
        htValTvs[10] = view.findViewById(R.id.tv_HT11);
        htValTvs[11] = view.findViewById(R.id.tv_HT12);
        htValTvs[12] = view.findViewById(R.id.tv_HT13);
        htValTvs[13] = view.findViewById(R.id.tv_HT14);
        htValTvs[14] = view.findViewById(R.id.tv_HT15);
        htValTvs[15] = view.findViewById(R.id.tv_HT16);
        TextView tv_avg = view.findViewById(R.id.tv_avg);
        TextView tv_MakeQD = view.findViewById(R.id.tv_MakeQD);

        final LinearLayout rb1 = view.findViewById(R.id.tv_rb1);
        LinearLayout rb2 = view.findViewById(R.id.tv_rb2);

        ceQuIndex.setText((position + 1) + "/" + mnCeQuNum);
        setHTValText(htValTvs, data.get(position).bArrHuiTan);

        // The scratch state must be reset here because the same array serves every page and still
        // holds the previous page's values.
        m_nHTLength = 0;
        for (int i = 0; i < m_bArrHT.length; i++) {
            m_bArrHT[i] = (byte) 0xff;
        }
        // Negative bytes are skipped but still leave their slot at -1, so m_nHTLength counts only
        // the kept values, wherever they sit.
        for (int i = 0; i < data.get(position).bArrHuiTan.length; i++) {
            if (data.get(position).bArrHuiTan[i] >= 0) {
                m_bArrHT[i] = data.get(position).bArrHuiTan[i];
                m_nHTLength++;
            }
        }
        // On the last page, the cell at index m_nHTLength-1 is highlighted, or the first cell when
        // there are no values; on every other page, all cells are grey.
        if (position == data.size() - 1) {
            for (int i = 0; i < htValTvs.length; i++) {
                if (m_nHTLength == 0) {
                    if (i == 0) {
                        htValTvs[i].setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFC700));
                    } else {
                        htValTvs[i].setBackgroundColor(ContextCompat.getColor(context, R.color.color_EEEEEE));
                    }
                } else if (i == (m_nHTLength - 1)) {
                    htValTvs[i].setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFC700));
                } else {
                    htValTvs[i].setBackgroundColor(ContextCompat.getColor(context, R.color.color_EEEEEE));
                }
            }
        } else {
            for (int i = 0; i < htValTvs.length; i++) {
                htValTvs[i].setBackgroundColor(ContextCompat.getColor(context, R.color.color_EEEEEE));
            }
        }

        // After sorting, the -1 fillers come first, so the valid values fill the last m_nHTLength
        // slots and the minimum sits at index length-m_nHTLength.
        Arrays.sort(m_bArrHT);
        if (m_nHTLength == 0) {
            htMinAndMax.setText("--/--");
        } else if (m_nHTLength == 1) {
            if (m_bArrHT[m_bArrHT.length - 1] < 10) {
                htMinAndMax.setText("--/--");
            } else
                htMinAndMax.setText(m_bArrHT[m_bArrHT.length - 1] + "/" + m_bArrHT[m_bArrHT.length - 1]);
        } else {
            // A minimum below 10 is dropped in favour of the next value. For readings 12, 5 and
            // 30, the sorted tail is 5, 12, 30; 5 is below 10, so the page shows 12/30.
            if (m_bArrHT[m_bArrHT.length - m_nHTLength] < 10) {
                htMinAndMax.setText(m_bArrHT[m_bArrHT.length - m_nHTLength + 1] + "/" + m_bArrHT[m_bArrHT.length - 1]);
            } else
                htMinAndMax.setText(m_bArrHT[m_bArrHT.length - m_nHTLength] + "/" + m_bArrHT[m_bArrHT.length - 1]);
        }

        float avg = data.get(position).fHTAvg;
        // A negative average means none is available and is shown as "--".
        if (avg < 0) {
            tv_avg.setText("--");
        } else {
            tv_avg.setText((Util_Format.df1.format(avg)) + "");
        }
        String st = data.get(position).ceQuQiangDuS;
        // A strength string containing a comparison sign is drawn in red, otherwise in black; the
        // MPa unit is then stripped before display.
        if (st.contains(">") || st.contains("<")) {
            tv_MakeQD.setTextColor(ContextCompat.getColor(context, R.color.color_FD0A0A));
        } else {
            tv_MakeQD.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
        }
        st = data.get(position).ceQuQiangDuS;
        if (st.contains("MPa")) {
            st = st.replace("MPa", "");
        }
        tv_MakeQD.setText(st);

        // Both areas forward to the same single listener, which gets no position, so a receiver
        // cannot tell which page or area was tapped.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickLisenter != null) {
                    onViewClickLisenter.onClick();
                }
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickLisenter != null) {
                    onViewClickLisenter.onClick();
                }
            }
        });
    }

    private void setHTValText(TextView[] htVales, byte[] bArr) {
        if (bArr == null) {
            return;
        }
        for (int i = 0; i < htVales.length; i++) {
            if (i < bArr.length) {
                // Values from 1 to 9 get a trailing "-". Zero, negative values and slots past the
                // end of the array show "--".
                if (bArr[i] > 0) {
                    if ((bArr[i] > 0 && bArr[i] < 10)) {
                        htVales[i].setText(bArr[i] + "-");
                    } else {
                        htVales[i].setText(bArr[i] + "");
                    }
                } else {
                    htVales[i].setText("--");
                }
            } else {
                htVales[i].setText("--");
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every
        // page, which is how setCeQuNum refreshes the counter text.
        return POSITION_NONE;
    }

    private OnViewClickLisenter onViewClickLisenter;

    public void setOnViewClickLisenter(OnViewClickLisenter onViewClickLisenter) {
        this.onViewClickLisenter = onViewClickLisenter;
    }

    /**
     * Callback for taps on either clickable area of any page; it is null until
     * setOnViewClickLisenter is called.
     */
    public interface OnViewClickLisenter {
        void onClick();
    }
}
