/*
 * Lists one row per entry, showing up to four values and their average as radio buttons, and
 * tracks one selection for the whole list as a row (m_nPosition) plus a button index
 * (m_nTanHuaIndex: 0–3 for values, 4 for the average). getView fills the row, gives every cell an
 * equal share of the dialog width, and tags each button with its index before setting its click
 * listener. A click stores that tag as the index and calls setSelect, whose redraw checks that one
 * button in the selected row and clears the checks in every other row. The fourth value is shown
 * only for the two curve kinds matched against m_nQuXian.
 */
package com.alvara.hchthelper.adt;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alvara.hchthelper.R;
import com.alvara.hchthelper.bean.Bean_HuiTanTanHuaInfo;
import com.alvara.hchthelper.constant.Const_HTTestPara;

import java.util.List;

public class Adt_Act_HuiTan_TanHua extends BaseAdapter {

    private Context mContext;
    private List<Bean_HuiTanTanHuaInfo> m_THDataList = null;
    private int m_nPosition;
    private int m_nTanHuaIndex;
    private int m_nQuXian;
    /**
     * The width the row's cells divide equally; it is passed in by the caller, not measured here.
     */
    private float dialogWidth;

    /**
     * Shared by all getView calls and reassigned on each, so it only refers to the row being built
     * at that moment.
     */
    ViewHolder holder;
    /**
     * Scratch values, overwritten on each getView call.
     */
    private float m_fTanHua1, m_fTanHua2, m_fTanHua3, m_fTanHua4, m_fTanHuaAvg;

    public Adt_Act_HuiTan_TanHua(Context context, List<Bean_HuiTanTanHuaInfo> THDataList, int nQuXian,float width) {
        this.mContext = context;
        this.m_THDataList = THDataList;
        this.m_nQuXian = nQuXian;
        this.dialogWidth = width;
        Log.i("fei","屏幕宽度："+width);
    }

    /**
     * A null or empty list keeps the current data and skips the redraw.
     */
    public void setData(List<Bean_HuiTanTanHuaInfo> THDataList) {
        if (THDataList != null && THDataList.size() > 0) {
            this.m_THDataList = THDataList;
            // 界面刷新
            notifyDataSetChanged();
        }
    }

    public void setSelect(int position) {
        m_nPosition = position;
        notifyDataSetChanged();
    }

    public int getNSelectPos() {
        return m_nPosition;
    }

    /**
     * Sets both the row and the button index with a single redraw, so a selection can be made from
     * outside the list.
     */
    public void setnTanHuaIndex(int position, int TanHuaIndex) {
        this.m_nPosition = position;
        this.m_nTanHuaIndex = TanHuaIndex;
        notifyDataSetChanged();
    }

    public int getNTanHuaIndex() {
        return this.m_nTanHuaIndex;
    }

    @Override
    public int getCount() {
        return m_THDataList == null ? 0 : m_THDataList.size();
    }

    @Override
    public Object getItem(int position) {

        return m_THDataList == null ? null : m_THDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adt_act_huitan_tanhua, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (m_THDataList == null) {return convertView; }
        if (m_THDataList.size() == 0) {return convertView; }

        holder.tv_ceQuIndex.setText("" + (position + 1));
        // Indexes 0–3 are read for every curve, though the fourth value is displayed for only two
        // curve kinds.
        m_fTanHua1 = m_THDataList.get(position).fArrData[0];
        m_fTanHua2 = m_THDataList.get(position).fArrData[1];
        m_fTanHua3 = m_THDataList.get(position).fArrData[2];
        m_fTanHua4 = m_THDataList.get(position).fArrData[3];
        m_fTanHuaAvg = m_THDataList.get(position).fTanHuaAvg;

        // A negative value means no value and is shown as " -- ".
        if (m_fTanHua1 >= 0) {
            holder.rb_TH1.setText(""  + m_fTanHua1);
        } else {
            holder.rb_TH1.setText(" -- ");
        }
        if (m_fTanHua2 >= 0) {
            holder.rb_TH2.setText("" + m_fTanHua2);
        } else {
            holder.rb_TH2.setText(" -- ");
        }
        if (m_fTanHua3 >= 0) {
            holder.rb_TH3.setText("" + m_fTanHua3);
        } else {
            holder.rb_TH3.setText(" -- ");
        }
        float dW = 0;
        if (m_nQuXian == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_BENG_SONG || m_nQuXian == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_FEI_BENG) {
            holder.rb_TH4.setVisibility(View.VISIBLE);
            if (m_fTanHua4 >= 0) {
                holder.rb_TH4.setText("" + m_fTanHua4);
            } else {
                holder.rb_TH4.setText(" -- ");
            }
            // Six cells (index, four values, average) share the width, e.g. a width of 600 gives
            // 100 each; with the fourth button GONE the remaining five cells get width/5, 120
            // each.
            dW = dialogWidth / 6;
        } else {
            holder.rb_TH4.setVisibility(View.GONE);
            dW = dialogWidth / 5;
        }

        // Each cell's current layout params are edited and set back so the new width takes effect.
        ViewGroup.LayoutParams rLp_1 = holder.rb_TH1.getLayoutParams();
        rLp_1.width = (int) dW;
        holder.rb_TH1.setLayoutParams(rLp_1);

        ViewGroup.LayoutParams rLp_2 = holder.rb_TH2.getLayoutParams();
        rLp_2.width = (int) dW;
        holder.rb_TH2.setLayoutParams(rLp_2);

        ViewGroup.LayoutParams rLp_3 = holder.rb_TH3.getLayoutParams();
        rLp_3.width = (int) dW;
        holder.rb_TH3.setLayoutParams(rLp_3);

        ViewGroup.LayoutParams rLp_4 = holder.rb_TH4.getLayoutParams();
        rLp_4.width = (int) dW;
        holder.rb_TH4.setLayoutParams(rLp_4);

        ViewGroup.LayoutParams rLp_Avg = holder.rb_THAvg.getLayoutParams();
        rLp_Avg.width = (int) dW;
        holder.rb_THAvg.setLayoutParams(rLp_Avg);

        ViewGroup.LayoutParams rLp_Index = holder.tv_ceQuIndex.getLayoutParams();
        rLp_Index.width = (int) dW;
        holder.tv_ceQuIndex.setLayoutParams(rLp_Index);

        if (m_fTanHuaAvg >= 0) {
            holder.rb_THAvg.setText("" + m_fTanHuaAvg);
        } else {
            holder.rb_THAvg.setText(" -- ");
        }
        // 用tag记录每个RB对应的探滑序号
        holder.rb_TH1.setTag(0);
        holder.rb_TH2.setTag(1);
        holder.rb_TH3.setTag(2);
        holder.rb_TH4.setTag(3);
        holder.rb_THAvg.setTag(4);
        // Listeners are set again on every bind, so a recycled row reports its current position.
        setRBSelect(position,holder.rb_TH1);
        setRBSelect(position,holder.rb_TH2);
        setRBSelect(position,holder.rb_TH3);
        setRBSelect(position,holder.rb_TH4);
        setRBSelect(position,holder.rb_THAvg);

        // Rows are recycled, so a row that is not selected must clear any check left from the row
        // it showed before. In the selected row, an index outside 0–4 sets no new check.
        if (m_nPosition != position){
            holder.rg_tanHua.clearCheck();
        }else if (m_nPosition == position){
            if (m_nTanHuaIndex == 0){
                holder.rb_TH1.setChecked(true);
            }else if (m_nTanHuaIndex == 1){
                holder.rb_TH2.setChecked(true);
            }else if (m_nTanHuaIndex == 2){
                holder.rb_TH3.setChecked(true);
            }else if (m_nTanHuaIndex == 3){
                holder.rb_TH4.setChecked(true);
            }else if (m_nTanHuaIndex == 4){
                holder.rb_THAvg.setChecked(true);
            }
        }

        return convertView;
    }

    /**
     * The index is read from the tag at click time, so it relies on the tags set earlier in
     * getView. The row comes from nPosition, captured at bind time, and setSelect then redraws
     * every row.
     */
    private void setRBSelect(int nPosition,RadioButton radioButton) {
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adt_Act_HuiTan_TanHua.this.m_nTanHuaIndex = (int) radioButton.getTag();
                setSelect(nPosition);
            }
        });
    }

    static class ViewHolder {
        TextView tv_ceQuIndex;
        RadioGroup rg_tanHua;
        RadioButton rb_TH1, rb_TH2, rb_TH3, rb_TH4, rb_THAvg;

        public ViewHolder(View view) {
            tv_ceQuIndex = view.findViewById(R.id.tv_ceQuIndex);
            rg_tanHua = view.findViewById(R.id.rg_tanHua);
            rb_TH1 = view.findViewById(R.id.rb_TH1);
            rb_TH2 = view.findViewById(R.id.rb_TH2);
            rb_TH3 = view.findViewById(R.id.rb_TH3);
            rb_TH4 = view.findViewById(R.id.rb_TH4);
            rb_THAvg = view.findViewById(R.id.rb_THAvg);
        }
    }
}
