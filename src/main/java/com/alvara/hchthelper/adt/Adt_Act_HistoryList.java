/*
 * Shows a list of HuiTanGJInfo records as rows, each with its number, test date, compressive
 * strength and a selection icon. The adapter works directly on the caller's list: tapping a row's
 * number area flips that record's bSelect flag in place, redraws every row and then calls the
 * listener's onSelect. Tapping the main area only forwards the position to onClick. setData swaps
 * in a new list and redraws everything.
 */
package com.alvara.hchthelper.adt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.hchthelper.R;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;
import com.alvara.hchthelper.math.Math_HTCalculate;
import com.alvara.hchthelper.util.Util_Format;

import java.util.List;

public class Adt_Act_HistoryList extends RecyclerView.Adapter<Adt_Act_HistoryList.MyHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<HuiTanGJInfo> data;

    public Adt_Act_HistoryList(Context context, List<HuiTanGJInfo> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * The list reference is replaced, not copied, and null is allowed because getItemCount reports
     * 0 for it.
     */
    public void setData(List<HuiTanGJInfo> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_historylist, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tv_itemHis_no.setText(data.get(position).getStrGjNo());
        String strTime = data.get(position).getStrTestTime();    //测试时间
        String date = strTime;
        // Keeps only the first 10 characters of the timestamp, so a 19-character value loses its
        // time part; a null or short string is shown unchanged.
        if (strTime != null && strTime.length() > 10) {
            date = strTime.substring(0, 10);
        }
        holder.tv_itemHis_date.setText(date);
        //显示取得的抗压强度
        String strQD = "--";
        // A negative strength prints "--". Otherwise the value is checked against the bounds pair
        // that getTuiDingQDJiZhi returns for the record's curve flag: below element 0 it prints
        // "<" and that bound, above element 1 it prints ">" and that bound, and anything in
        // between is formatted with df1. For example, with bounds of 10 and 60, a strength of 8
        // gives "<10 MPa" and 35 gives the formatted value.
        if (data.get(position).getFQDTsDing() < 0) {
            strQD = "--";
        } else if (data.get(position).getFQDTsDing() < Math_HTCalculate.getInstance().getTuiDingQDJiZhi(data.get(position).getBQuXian())[0]) {
            strQD = "<" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(data.get(position).getBQuXian())[0] + " MPa";
        } else if (data.get(position).getFQDTsDing() > Math_HTCalculate.getInstance().getTuiDingQDJiZhi(data.get(position).getBQuXian())[1]) {
            strQD = ">" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(data.get(position).getBQuXian())[1] + " MPa";
        } else {
            strQD = Util_Format.df1.format(data.get(position).getFQDTsDing()) + " MPa";
        }
        holder.tv_itemHis_QD.setText(strQD);

        holder.ll_itemHis_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onHistoryLisenter != null){
                    onHistoryLisenter.onClick(position);
                }
            }
        });

        holder.ll_itemHis_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before onSelect runs, so the listener already sees the new
                // selection state.
                setSelectAction(position);
                if(onHistoryLisenter != null){
                    onHistoryLisenter.onSelect(position);
                }
            }
        });

        // Both branches set the icon because recycled holders still show the previous row's icon.
        // The background tracks bSelect, not the CheckBox's checked state.
        if(data.get(position).bSelect){
            holder.cb_itemHis_show.setBackgroundResource(R.mipmap.checkbox_all_true);
        } else {
            holder.cb_itemHis_show.setBackgroundResource(R.mipmap.checkbox_false);
        }
    }

    /**
     * Refreshes the whole list rather than one item, so every visible row is rebound.
     */
    private void setSelectAction(int position) {
        if(data.get(position).bSelect){
            data.get(position).bSelect = false;
        } else {
            data.get(position).bSelect = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(data == null) return 0;
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_itemHis_show, ll_itemHis_no;
        public CheckBox cb_itemHis_show;
        public TextView tv_itemHis_no, tv_itemHis_date, tv_itemHis_QD;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ll_itemHis_show = itemView.findViewById(R.id.ll_itemHis_show);
            ll_itemHis_no = itemView.findViewById(R.id.ll_itemHis_no);
            cb_itemHis_show = itemView.findViewById(R.id.cb_itemHis_show);
            tv_itemHis_no = itemView.findViewById(R.id.tv_itemHis_no);
            tv_itemHis_date = itemView.findViewById(R.id.tv_itemHis_date);
            tv_itemHis_QD = itemView.findViewById(R.id.tv_itemHis_QD);
        }
    }

    /**
     * Returns the 1-based position padded to two digits, so position 0 gives "01" and position 9
     * gives "10".
     */
    private String getShowNo(int position) {
        String strNo = "";
        if (position + 1 < 10) strNo = "0" + (position + 1);
        else strNo = (position + 1) + "";
        return strNo;
    }

    private OnHistoryLisenter onHistoryLisenter;
    public void setOnHistoryLisenter(OnHistoryLisenter onHistoryLisenter){
        this.onHistoryLisenter = onHistoryLisenter;
    }

    /**
     * Both callbacks receive the adapter position that was captured when the row was bound.
     */
    public interface OnHistoryLisenter{
        public void onClick(int position);
        public void onSelect(int position);
    }
}
