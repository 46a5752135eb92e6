/*
 * Fills a grid of keys from a string array and highlights at most one of them. The key whose
 * position equals m_nPos gets the pressed background and color_FFC700 text; every other key gets
 * the normal background and color_000000 text. SetnPos changes the highlighted key and redraws the
 * grid; the initial -1 matches no position, so nothing is highlighted until it is called.
 */
package com.alvara.hchthelper.adt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvara.hchthelper.R;

public class Adt_Comm_Keyboard extends BaseAdapter {
	private LayoutInflater m_Inflater = null;
	private String[] m_strData = null;
	private Context m_context = null;
	private int m_nPos = -1;

	public Adt_Comm_Keyboard(Context context, String[] str) {
		m_context = context;
		m_strData = str;
		m_Inflater = LayoutInflater.from(m_context);
	}

	public void SetnPos(int nPos) {
		m_nPos = nPos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return m_strData.length;
	}

	@Override
	public Object getItem(int position) {
		return m_strData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder is made once per new view and kept in its tag, so recycled views skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = m_Inflater.inflate(R.layout.adt_comm_gi_keyboard, null);
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText("" + m_strData[position]);
		// Both branches set the background and text colour, because a recycled view may still
		// carry the highlight from another key.
		if (m_nPos == position) {
			//改变背景和字体色
			holder.tv_name.setBackgroundResource(R.drawable.key_gv_shape_down);
			holder.tv_name.setTextColor(m_context.getResources().getColor(R.color.color_FFC700));
		} else {
			//改变背景
			holder.tv_name.setBackgroundResource(R.drawable.key_gv_shape_up);
			holder.tv_name.setTextColor(m_context.getResources().getColor(R.color.color_000000));
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_name;
	}
}
