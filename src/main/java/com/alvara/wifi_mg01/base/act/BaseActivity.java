/*
 * Base for the app's screens: onCreate sets up the window, inflates the layout the subclass names
 * in getLayoutId, and then calls its startAction, so subclasses can look up their views there.
 */
package com.alvara.wifi_mg01.base.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    protected abstract int getLayoutId();
    protected abstract void startAction();
    protected void startActNoAct(Intent intent) {
        startActivity(intent);
    }

    protected void finishActNoAct() {
        finish();
    }

    public BaseActivity getAct() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen stays on for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Window features must be requested before setContentView, which otherwise throws, so this
        // call comes before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        super.onCreate(savedInstanceState);
        startAction();
    }
    public String getStr(int id){
        return  getResources().getString(id);
    }
    protected float getDimens(int id) {
        return getResources().getDimension(id);
    }

    protected int getMColor(int res) {
        return ContextCompat.getColor(this, res);
    }
}
