/*
 * Keyboard view that, after the standard key drawing, paints a pressed or released image over five
 * keys found by their label: OK, DEL, CAL, '-' and '.'. setContext must be called before the first
 * draw, because the images are loaded through that stored context rather than the view's own. Each
 * image is sized to its key's rectangle, so on every redraw it sits exactly on the key and follows
 * its pressed state.
 */
package com.alvara.hchthelper.zview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvara.hchthelper.R;

public class ZView_Common_KeyboardView extends android.inputmethodservice.KeyboardView implements View.OnTouchListener {
    private Context mContext;


    public ZView_Common_KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A keyboard must be set before drawing, and every key in it needs a non-null label, since
        // equals is called on the label itself.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.label.equals("OK")) {                             // 根据label识别按键
                if (key.pressed) {                                     // 按键按下
                    resetOKBtn(key, canvas, R.mipmap.key_ok_press);
                } else {                                                // 按键弹起
                    resetOKBtn(key, canvas, R.mipmap.key_ok_up);
                }
            }

            if (key.label.equals("DEL")) {                             // 根据label识别按键
                if (key.pressed) {                                     // 按键按下
                    resetOKBtn(key, canvas, R.mipmap.key_del_press);
                } else {                                                // 按键弹起
                    resetOKBtn(key, canvas, R.mipmap.key_del_up);
                }
            }

            if (key.label.equals("CAL")) {                             // 根据label识别按键
                if (key.pressed) {                                     // 按键按下
                    resetOKBtn(key, canvas, R.mipmap.key_back_press);
                } else {                                                // 按键弹起
                    resetOKBtn(key, canvas, R.mipmap.key_back_up);
                }
            }

            if (key.label.equals("-")) {                             // 根据label识别按键
                if (key.pressed) {                                     // 按键按下
                    resetOKBtn(key, canvas, R.mipmap.key_minus_press);
                } else {                                                // 按键弹起
                    resetOKBtn(key, canvas, R.mipmap.key_minus_up);
                }
            }

            if (key.label.equals(".")) {                             // 根据label识别按键
                if (key.pressed) {                                     // 按键按下
                    resetOKBtn(key, canvas, R.mipmap.key_point_press);
                } else {                                                // 按键弹起
                    resetOKBtn(key, canvas, R.mipmap.key_point_up);
                }
            }
        }
    }

    /**
     * Loads the drawable again on every call, that is for each matching key on each redraw, and
     * draws it over whatever super.onDraw painted within that key's bounds.
     */
    private void resetOKBtn(Keyboard.Key key, Canvas canvas, int resourceid) {
        // 重新绘制按键背景
        Drawable dr = mContext.getResources().getDrawable(resourceid);
        dr.setBounds(key.x, key.y, key.x + key.width, key.y
                + key.height);
        dr.draw(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
