/*
 * Number entry dialog that edits one value either through a custom on-screen keyboard or by
 * picking from a grid of preset strings, and reports completion to a Lis_Common_Keyboard_KeyOk
 * listener with the type code it was created with. onCreate inflates the layout, and InitView
 * binds the edit text, the keyboard view and the grid, preselects a preset and shows the keyboard.
 * onKey handles every key press. It wipes the starting value on the first key and drops characters
 * that break the number form or pass the range. On done it checks the range before notifying. The
 * range array holds the minimum at index 0 and the maximum at index 1, and the form of the maximum
 * selects float or integer checks.
 */
package com.alvara.hchthelper.dlg;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvara.hchthelper.R;
import com.alvara.hchthelper.adt.Adt_Comm_Keyboard;
import com.alvara.hchthelper.zview.ZView_Common_KeyboardView;

import java.util.regex.Pattern;

public class Dlg_Comm_Keyboard extends Dialog implements OnItemClickListener, KeyboardView.OnKeyboardActionListener {

	/**
	 * Type codes a caller may pass as nInput; the dialog never tests them and only hands the
	 * chosen code back through onKeyOk.
	 */
	public static final int INPUT_HUITAN_VALUE = 0;
	public static final int INPUT_HOUDU_VALUE = 1;

	// 取消
	public static final int INPUT_CANCEL = Keyboard.KEYCODE_CANCEL;

	private EditText m_et_keyTitle;
	private EditText m_et_keyInput = null;
	private ImageView m_iv_keyboard = null;

	private LinearLayout m_ll_nomal = null;
	private GridView m_gv_nomal = null;
	private Adt_Comm_Keyboard m_NomalAdapter = null;

	private ZView_Common_KeyboardView m_keyboardView = null;

	private Keyboard m_keyboard = null;

	private Context mContext = null;
	private String m_strValue = null;
	private String m_strTitle = null;
	private String[] m_strType = null;

	private int m_TextType = -1;
	private boolean m_bPoint = false;
	private String[] m_strRangValue = null;
	private boolean m_Minus = false;
	/**
	 * Set in onCreate and on detach. While true, the next character key clears the field first, so
	 * typing replaces the starting value instead of appending to it.
	 */
	private boolean b_OneClear = false;
	/**
	 * m_patternI accepts an optional sign followed by any digits, including an empty string or a
	 * lone sign. m_patternF needs digits, then a dot, then optional digits, so 12. and -3.5 match
	 * but .5 and 1.2. do not.
	 */
	private Pattern m_patternI = null;
	private Pattern m_patternF = null;

	public Lis_Common_Keyboard_KeyOk m_listener = null;

	public interface Lis_Common_Keyboard_KeyOk {
		public void onKeyOk(int type);
	}

	/**
	 * Only the first listener registered is kept; later calls leave it unchanged.
	 */
	public void OnKeyOkListener(Lis_Common_Keyboard_KeyOk listener) {
		if (m_listener == null) {
			m_listener = listener;
		}
	}

	/**
	 * range must hold two numeric strings, minimum then maximum. minus and bPoint decide whether
	 * the minus and dot keys are accepted.
	 */
	public Dlg_Comm_Keyboard(Context context,  int nInput,String value, String[] strNomal, String[] range,
							 boolean minus,boolean bPoint) {
		super(context);
		mContext = context;
		m_TextType = nInput;
		m_strValue = value;
		m_strType = strNomal;
		m_strRangValue = range;
		m_Minus = minus;//负数
		m_bPoint = bPoint;
		if (m_patternF == null)
			m_patternF = Pattern.compile("^[-\\+]?[0-9]+(\\.)[0-9]*$");
		if (m_patternI == null)
			m_patternI = Pattern.compile("^[-\\+]?[\\d]*$");
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置对话框显示没有标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dlg_common_keyboard);
		super.onCreate(savedInstanceState);
		b_OneClear = true;
		InitView();
	}

	/**
	 * Before the dialog is created this only stores the title, which the alerts use as a prefix.
	 * InitView does not copy it into the title view, so the view shows it only when this is called
	 * after creation.
	 */
	public void SetKeyTitle(String strTitle){
		m_strTitle = strTitle;
		if(m_et_keyTitle!=null){
			m_et_keyTitle.setText(m_strTitle + ":");
		}
	}

	private void InitView() {

		m_et_keyTitle = (EditText) findViewById(R.id.et_keyTitle);
		m_et_keyInput = (EditText) findViewById(R.id.et_keyInput);
		if (m_et_keyInput != null && m_strValue != null) {
			m_et_keyInput.setText("" + m_strValue);
		}

		m_iv_keyboard = (ImageView) findViewById(R.id.iv_keyboard);
		if(m_iv_keyboard!=null){
			m_iv_keyboard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		m_keyboard = new Keyboard(m_et_keyInput.getContext(), R.xml.number);

		m_keyboardView = (ZView_Common_KeyboardView) findViewById(R.id.keyboard_view);
		if (m_keyboard != null && m_keyboardView != null) {
			try {
				m_keyboardView.setContext(m_et_keyInput.getContext());
				m_keyboardView.setKeyboard(m_keyboard);
				m_keyboardView.setEnabled(true);
				m_keyboardView.setPreviewEnabled(false);
				// 绑定软键盘事件
				m_keyboardView.setOnKeyboardActionListener(this);

			} catch (Exception e) {
			}
		}

		m_ll_nomal = (LinearLayout) findViewById(R.id.ll_nomal);

		m_gv_nomal = (GridView) findViewById(R.id.gv_nomal);
		// The starting value selects the matching preset. With no match the last preset is
		// selected, which is the entry that onItemClick treats as switching to the keyboard.
		if (m_strType != null) {
			m_NomalAdapter = new Adt_Comm_Keyboard(mContext, m_strType);
			boolean bFind = false;
			for (int i = 0; i < m_strType.length; i++) {
				if (m_strType[i].equals(m_strValue)) {
					bFind = true;
					m_NomalAdapter.SetnPos(i);
					break;
				}
			}
			if (bFind != true) {
				if (m_strType.length > 0) {
					m_NomalAdapter.SetnPos(m_strType.length - 1);
				}
			}
			m_gv_nomal.setAdapter(m_NomalAdapter);
			m_gv_nomal.setOnItemClickListener(this);
		}

		SwichView(true);
	}

	/**
	 * true hides the preset grid and shows the keyboard view; false shows the grid, hides the
	 * keyboard view and swaps the toggle icon to its unpressed image.
	 */
	private void SwichView(boolean bShow) {
		if (bShow) {
			InitKeyBoard();
		} else {
			hideKeyboard();
			if (m_ll_nomal != null) {
				m_ll_nomal.setVisibility(View.VISIBLE);
			}
			if (m_iv_keyboard != null) {
				m_iv_keyboard
						.setBackgroundResource(R.mipmap.keybaord_down);
			}
		}
	}

	// 键盘初始化
	private void InitKeyBoard() {
		if (m_ll_nomal != null) {
			m_ll_nomal.setVisibility(View.GONE);
		}
		if (m_iv_keyboard != null) {
			m_iv_keyboard
					.setBackgroundResource(R.mipmap.keybaord_down_press);
		}
		// The edit text's input type is saved and restored around showing the keyboard view, so
		// its configured type is unchanged afterwards.
		int nInputType = m_et_keyInput.getInputType();
		m_et_keyInput.setInputType(InputType.TYPE_NULL);

		showKeyboard();

		m_et_keyInput.setInputType(nInputType);
	}

	/**
	 * 显示软键盘
	 */
	public void showKeyboard() {
		if (m_keyboardView != null) {
			int visibility = m_keyboardView.getVisibility();
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				m_keyboardView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 软键盘展示状态，就隐藏之
	 */
	public void hideKeyboard() {
		if (m_keyboardView != null) {
			int visibility = m_keyboardView.getVisibility();
			if (visibility == View.VISIBLE) {
				m_keyboardView.setVisibility(View.GONE);
			}
		}
	}

	public String getEdValue(){
		if(m_et_keyInput!=null && !m_et_keyInput.getText().toString().equals("")){
			return m_et_keyInput.getText().toString();
		}
		return "";
	}

	/**
	 * 按键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press dismisses the dialog rather than cancelling it, and the listener is
		// not called; repeats and other keys are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				this.dismiss();
				return false;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (m_NomalAdapter != null) {
			m_NomalAdapter.SetnPos(position);
		}
		if (m_et_keyInput != null) {
			if (position == m_strType.length -1) {
				SwichView(true);
				m_et_keyInput.setText("");
			} else {
				m_et_keyInput.setText("" + m_strType[position]);
				if(m_listener!=null){
					m_listener.onKeyOk(m_TextType);
				}
			}
		}
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = null;
		int start = 0;
		if (m_et_keyInput != null) {
			editable = m_et_keyInput.getText();
			start = m_et_keyInput.getText().length();
		}
		// A lone minus sign gets the range alert and an empty field is ignored. Only an entry
		// within range hides the keyboard and notifies the listener. If the maximum matches
		// neither pattern, done does nothing.
		if (primaryCode == Keyboard.KEYCODE_DONE) {// 完成
			// 隐藏键盘
			if (m_et_keyInput.getText().toString().equals("-")) {
				Dlg_MangerAlert.getSelf().showSigleBtDlg(mContext,m_strTitle + "取值范围:\n["+m_strRangValue[0] + " , " + m_strRangValue[1]+"]");
				return;
			}
			if (m_et_keyInput.getText().toString().equals(""))
				return;
			// A maximum with a dot compares as a float, with FZERO_VALUE widening both bounds:
			// with range 0.0 to 9.9, the entry 10 raises the alert and 9.9 is accepted.
			if (m_patternF.matcher(m_strRangValue[1]).matches()) {
				if (Float.valueOf(m_et_keyInput.getText().toString()) < (Float
						.valueOf(m_strRangValue[0]) - FZERO_VALUE)
						|| Float.valueOf(m_et_keyInput.getText().toString()) > (Float
								.valueOf(m_strRangValue[1]) + FZERO_VALUE)) {
					Dlg_MangerAlert.getSelf().showSigleBtDlg(mContext,m_strTitle + "取值范围:\n["
							+ m_strRangValue[0] + " , " + m_strRangValue[1]+"]");
				} else {
					hideKeyboard();
					if(m_listener!=null){
						m_listener.onKeyOk(m_TextType);
					}
				}
			} else if (m_patternI.matcher(m_strRangValue[1]).matches()) {
				// With an integer range whose minimum equals its maximum, such as 5 and 5, any
				// entry is accepted without comparison.
				if (!Integer.valueOf(m_strRangValue[0]).equals(Integer
						.valueOf(m_strRangValue[1]))) {
					if (Integer.valueOf(m_et_keyInput.getText().toString()) < Integer
							.valueOf(m_strRangValue[0])
							|| Integer.valueOf(m_et_keyInput.getText()
									.toString()) > Integer
									.valueOf(m_strRangValue[1])) {
						Dlg_MangerAlert.getSelf().showSigleBtDlg(mContext,m_strTitle + "取值范围:\n["
								+ Integer.valueOf(m_strRangValue[0]) + " , "
								+ Integer.valueOf(m_strRangValue[1]) + "]");
					}else{
						hideKeyboard();
						if(m_listener!=null){
							m_listener.onKeyOk(m_TextType);
						}
					}
				}else{
					hideKeyboard();
					if(m_listener!=null){
						m_listener.onKeyOk(m_TextType);
					}
				}
			}
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
			// Deleting also ends the first-key clearing, so a key pressed after a backspace
			// appends to the remaining text.
			if (editable != null && editable.length() > 0 && start > 0) {
				editable.delete(start - 1, start);
				b_OneClear = false;
			}
		} else if (primaryCode == INPUT_CANCEL) {// 取消
			// 隐藏键盘
			hideKeyboard();
			// The listener gets INPUT_CANCEL instead of the dialog's type code, which lets it tell
			// a cancel from a completed entry.
			if(m_listener!=null){
				m_listener.onKeyOk(INPUT_CANCEL);
			}
		} else {
			// 45 and 46 are the character codes of the minus sign and the dot, which are refused
			// when negatives or decimals are turned off.
			if(!m_Minus && (primaryCode == 45)){
				Dlg_MangerAlert.getSelf().showSigleBtDlg(mContext,m_strTitle + "不能为负数");
				return;
			}
			if(!m_bPoint && (primaryCode == 46)){
				Dlg_MangerAlert.getSelf().showSigleBtDlg(mContext,m_strTitle + "不能为小数");
				return;
			}
			if (b_OneClear) {
				editable.clear();
				b_OneClear = false;
			}
			// The first character skips the pattern and range checks, except that a lone dot is
			// removed. An entry can therefore start with a minus sign or a digit but not with a
			// dot.
			if (m_et_keyInput.getText().equals("")
					|| m_et_keyInput.getText().toString().length() <= 0) {
				editable.insert(
						m_et_keyInput.getText().length(),
						Character.toString((char) primaryCode));

				if (editable.toString().equals(".")) {
					editable.delete(0, 1);
				}
			} else {
				editable.insert(
						m_et_keyInput.getText().length(),
						Character.toString((char) primaryCode));
				// After appending, the text must still match one of the two patterns, or the new
				// character is removed; 1.2 followed by a dot, or 12 followed by a minus sign, is
				// undone.
				if (m_patternF.matcher(
						m_et_keyInput.getText().toString()).matches()
						|| m_patternI.matcher(
								m_et_keyInput.getText().toString())
								.matches()) {
					// With a float range both bounds are checked on each key: with range 1.5 to
					// 9.9, typing 1 then 2 gives 12, so the 2 is removed before the alert.
					if (m_patternF.matcher(m_strRangValue[1]).matches()) {
						if (Float.valueOf(m_et_keyInput.getText().toString()) < (Float
								.valueOf(m_strRangValue[0]) - FZERO_VALUE)
								|| Float.valueOf(m_et_keyInput.getText()
										.toString()) > (Float
										.valueOf(m_strRangValue[1]) + FZERO_VALUE)) {
							editable.delete(m_et_keyInput.getText().length() - 1,m_et_keyInput.getText().length());
							Dlg_MangerAlert.getSelf().showSigleBtDlg(mContext,m_strTitle + "取值范围:\n["
									+ m_strRangValue[0] + " , "
									+ m_strRangValue[1]+ "]");
						}
					} else if (m_patternI.matcher(m_strRangValue[1]).matches()) {
						// With an integer range only the maximum is checked while typing, so with
						// range 100 to 999 the partial entry 12 is kept; the minimum is enforced
						// only at done.
						if (!Integer.valueOf(m_strRangValue[0]).equals(Integer
								.valueOf(m_strRangValue[1]))) {
							if (Integer.valueOf(m_et_keyInput.getText()
									.toString()) > Integer
									.valueOf(m_strRangValue[1])) {
								editable.delete(m_et_keyInput.getText().length() -1,m_et_keyInput.getText().toString().length());
								Dlg_MangerAlert.getSelf().showSigleBtDlg(mContext,m_strTitle + "取值范围:\n["
										+ Integer.valueOf(m_strRangValue[0])
										+ " , "
										+ Integer.valueOf(m_strRangValue[1]) +"]");
							}
						}
					}
				} else {
					editable.delete(m_et_keyInput.getText().length() -1,m_et_keyInput.getText().length());
				}
			}
		}
	}

	/**
	 * Tolerance added to the float maximum and subtracted from the float minimum, so a maximum of
	 * 9.9 is compared against 9.9 plus 0.00001.
	 */
	public static final float FZERO_VALUE = 0.00001f;

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

	@Override
	public void onDetachedFromWindow() {
		// Set again on detach, since onCreate runs only on the first show: the first key after
		// the next show also replaces the value.
		b_OneClear = true;
		super.onDetachedFromWindow();
	}

}
