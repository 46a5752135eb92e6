/*
 * Shows one row per measurement area: up to sixteen rebound readings, their min/max, the rebound
 * average, an average taken from the entry at the same position in the second list, and a strength
 * string. onBindViewHolder copies the row's readings, each with its original cell index, into the
 * shared numbers table. It counts the valid (non-negative) readings into m_nHTLength, sorts the
 * table, and only then calls setHTValText, which reads both the sorted table and that count, so
 * this order must be kept. Tapping a reading cell passes the row and reading index to the
 * registered HTValModifyCallback, but only when the app allows data changes.
 */
package com.alvara.hchthelper.adt;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.hchthelper.R;
import com.alvara.hchthelper.base.HTHelperApp;
import com.alvara.hchthelper.bean.Bean_HuiTanInfo;
import com.alvara.hchthelper.bean.Bean_HuiTanTanHuaInfo;
import com.alvara.hchthelper.constant.Const_HTTestPara;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;
import com.alvara.hchthelper.util.Util_Format;

import java.util.List;

public class Adt_Act_HuiTan_Analyze extends RecyclerView.Adapter<Adt_Act_HuiTan_Analyze.MyViewHolder> {
    private Context mContext;

    /**
     * Both lists are indexed by adapter position; the second list may be shorter, and a row past
     * its end shows "--" for that average.
     */
    private List<Bean_HuiTanInfo> m_HTDataList = null;
    private List<Bean_HuiTanTanHuaInfo> m_THDataList = null;
    private int m_nPosition, m_nHTLength;
    /**
     * Scratch table reused by every bind: column 0 holds a reading and column 1 the cell index it
     * came from; only these two columns are read or written.
     */
    byte[][] numbers = new byte[16][16];
    /**
     * While this is null, taps on reading cells do nothing.
     */
    public HTValModifyCallback m_listener = null;

    public Adt_Act_HuiTan_Analyze(Context context, List<Bean_HuiTanInfo> HTDataList, List<Bean_HuiTanTanHuaInfo> THDataList) {
        super();
        mContext = context;
        this.m_HTDataList = HTDataList;
        this.m_THDataList = THDataList;
    }

    public void setHTValModifyListener(HTValModifyCallback listener){
        this.m_listener = listener;
    }

    /**
     * The lists are replaced and redrawn only when the new HT list is non-empty; otherwise
     * this call changes nothing.
     */
    public void setData(List<Bean_HuiTanInfo> HTDataList, List<Bean_HuiTanTanHuaInfo> THDataList) {
        if (HTDataList != null && HTDataList.size() > 0) {
            this.m_HTDataList = HTDataList;
            this.m_THDataList = THDataList;
            notifyDataSetChanged();
        }
    }

    public void setSelect(int position) {
        this.m_nPosition = position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adt_act_huitan_analyze, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The total after the slash comes from the shared HuiTanGJInfo instance, not from
        // getItemCount, and it is written even when the list is empty.
        holder.tv_ceQuIndex.setText((position + 1) + "/" + HuiTanGJInfo.getInstance().getBCeQuNum());
        if (m_HTDataList == null|| m_HTDataList.size() == 0){return;}
        // The count field is shared by all rows, so it must be reset before each row is counted.
        m_nHTLength = 0;

        for (int j = 0; j < m_HTDataList.get(position).bArrHuiTan.length; j++) {
            final int nHTIndex = j;
            // position and nHTIndex are captured per bind, so a recycled holder's listeners are
            // replaced with the new row's values.
            holder.Tv_HT[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m_listener != null) {
                        if (HTHelperApp.Companion.getApp().isCanChangeData()){
                            m_listener.onModifynPos(position,nHTIndex);
                        }
                    }
                }
            });

            numbers[j][0] = m_HTDataList.get(position).bArrHuiTan[j];
            numbers[j][1] = (byte) j;

            // Negative readings mark empty slots and are not counted as valid.
            if (m_HTDataList.get(position).bArrHuiTan[j] >= 0) {
                m_nHTLength++;
            }
        }

        // After the ascending sort the negatives sit at the front and the valid readings fill the
        // last m_nHTLength rows; e.g. sixteen readings with two negatives give m_nHTLength 14, so
        // the min is numbers[2][0] and the max is numbers[15][0].
        bubbleSort(numbers);
        //显示Text
        setHTValText(holder,position);

        if (this.m_nHTLength == 0) {
            holder.tv_HTMinAndMax.setText("--");
        } else if (this.m_nHTLength == 1) {
            // A single valid reading sits in the last row and is shown as both min and max.
            holder.tv_HTMinAndMax.setText(numbers[numbers.length - 1][0] + "/" + numbers[numbers.length - 1][0]);
        } else {
            holder.tv_HTMinAndMax.setText(numbers[numbers.length - this.m_nHTLength][0] + "/" + numbers[numbers.length - 1][0]);
        }

        // -1 means no value, so a row with no matching second-list entry falls through to "--".
        double fTanHuaAvg = -1;
        if (position < m_THDataList.size()) {
            fTanHuaAvg = m_THDataList.get(position).fTanHuaAvg;
        }

        if (fTanHuaAvg >= 0) {
            // The two curve kinds use the df2 formatter; every other curve uses df1.
            if (HuiTanGJInfo.getInstance().getBQuXian() == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_BENG_SONG || HuiTanGJInfo.getInstance().getBQuXian() == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_FEI_BENG) {
                holder.tv_tanHuaAvg.setText("" + Util_Format.df2.format(fTanHuaAvg));
            } else {
                holder.tv_tanHuaAvg.setText("" + Util_Format.df1.format(fTanHuaAvg));
            }
        } else {
            holder.tv_tanHuaAvg.setText("--");
        }
        if (m_HTDataList.get(position).fHTAvg >= 0) {
            holder.tv_HuiTanAvg.setText("" + Util_Format.df1.format(m_HTDataList.get(position).fHTAvg));
        } else {
            holder.tv_HuiTanAvg.setText("--");
        }


        String str = m_HTDataList.get(position).ceQuQiangDuS;
        // The colour is set on every bind, with color_FD0A0A when the string holds ">" or "<", so
        // a recycled view never keeps the previous row's colour.
        if (str.contains(">") || str.contains("<")) {
            holder.tv_QD.setTextColor(ContextCompat.getColor(mContext, R.color.color_FD0A0A));
        } else {
            holder.tv_QD.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
        }
        holder.tv_QD.setText(str);
    }

    /**
     * The parameter shadows the field of the same name and is the row being bound. Highlighting
     * happens only when HuiTanGJInfo's getBTiChuData is on and more than five readings are valid.
     */
    private void setHTValText(MyViewHolder holder,int m_nPosition){
        if (HuiTanGJInfo.getInstance().getBTiChuData() && m_nHTLength > 5) {
            for (int j = 0; j < numbers.length; j++) {

                // Rows are walked in sorted order and numbers[j][1] maps each one back to its
                // cell; e.g. with 6 valid readings rows 10–12 turn green and rows 13–15 red,
                // leaving no valid cell black. The green and red ranges never overlap here,
                // because 16 - m_nHTLength + 2 is at most 12.
                if (numbers[j][0] >= 0) {
                    // 最小的三个有效值标绿，最大的三个标红
                    if ((j >= 16 - m_nHTLength) && (j <= (16 - m_nHTLength + 2))) {
                        holder.Tv_HT[numbers[j][1]].setTextColor(Color.GREEN);
                    } else if (j > 12) {
                        holder.Tv_HT[numbers[j][1]].setTextColor(Color.RED);
                    } else {
                        holder.Tv_HT[numbers[j][1]].setTextColor(Color.BLACK);
                    }
                    // The text is read back from the row data through the original index, not from
                    // the sorted copy.
                    holder.Tv_HT[numbers[j][1]].setText("" + m_HTDataList.get(m_nPosition).bArrHuiTan[numbers[j][1]]);
                } else {
                    holder.Tv_HT[numbers[j][1]].setTextColor(Color.BLACK);
                    holder.Tv_HT[numbers[j][1]].setText("--");
                }
            }
        } else {
            //不剔除或有效回弹不超过5个时全部显示黑色
            for (int j = 0; j < numbers.length; j++) {
                // In this branch cells are addressed by their own index, in unsorted order.
                holder.Tv_HT[j].setTextColor(Color.BLACK);
                if (m_HTDataList.get(m_nPosition).bArrHuiTan[j] >= 0) {
                    holder.Tv_HT[j].setText("" + m_HTDataList.get(m_nPosition).bArrHuiTan[j]);
                } else {
                    holder.Tv_HT[j].setText("--");
                }
            }
        }
    }

    /**
     * Sorts ascending on column 0 and moves column 1 with it, so each reading keeps its cell
     * index; only these two columns are swapped. The strict > keeps equal readings in their input
     * order.
     */
    public static void bubbleSort(byte[][] arr) {
        int n = arr.length;
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < n - 1 - i; j++) {
                if (arr[j][0] > arr[j + 1][0]) {
                    // 交换元素
                    byte temp = arr[j][0];
                    arr[j][0] = arr[j + 1][0];
                    arr[j + 1][0] = temp;

                    byte temp1 = arr[j][1];
                    arr[j][1] = arr[j + 1][1];
                    arr[j + 1][1] = temp1;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return m_HTDataList == null ? 0 : m_HTDataList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_ceQuIndex;
        /**
         * Entry i is the cell for reading i, the same index used in bArrHuiTan and in column 1 of
         * numbers.
         */
        TextView Tv_HT[] = new TextView[16];
        TextView tv_tanHuaAvg, tv_HuiTanAvg, tv_QD, tv_HTMinAndMax;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_ceQuIndex = itemView.findViewById(R.id.tv_ceQuIndex);
            Tv_HT[0] = itemView.findViewById(R.id.tv_HT1);
            Tv_HT[1] = itemView.findViewById(R.id.tv_HT2);
            Tv_HT[2] = itemView.findViewById(R.id.tv_HT3);
            Tv_HT[3] = itemView.findViewById(R.id.tv_HT4);
            Tv_HT[4] = itemView.findViewById(R.id.tv_HT5);
            Tv_HT[5] = itemView.findViewById(R.id.tv_HT6);
            Tv_HT[6] = itemView.findViewById(R.id.tv_HT7);
            Tv_HT[7] = itemView.findViewById(R.id.tv_HT8);
            Tv_HT[8] = itemView.findViewById(R.id.tv_HT9);
            Tv_HT[9] = itemView.findViewById(R.id.tv_HT10);
            Tv_HT[10] = itemView.findViewById(R.id.tv_HT11);
            Tv_HT[11] = itemView.findViewById(R.id.tv_HT12);
            Tv_HT[12] = itemView.findViewById(R.id.tv_HT13);
            Tv_HT[13] = itemView.findViewById(R.id.tv_HT14);
            Tv_HT[14] = itemView.findViewById(R.id.tv_HT15);
            Tv_HT[15] = itemView.findViewById(R.id.tv_HT16);
            tv_tanHuaAvg = itemView.findViewById(R.id.tv_tanHuaAvg);
            tv_HuiTanAvg = itemView.findViewById(R.id.tv_HuiTanAvg);
            tv_QD = itemView.findViewById(R.id.tv_QD);
            tv_HTMinAndMax = itemView.findViewById(R.id.tv_HTMinAndMax);
        }
    }

    /**
     * Receives the row position and the cell index of the tapped reading.
     */
    public interface HTValModifyCallback {
        void onModifynPos(int nPos,int HTIndex);
    }


}
