/*
 * Holds the view a presenter works for through a weak reference, so the presenter does not keep
 * the view alive; call attachView before getView.
 */
package com.alvara.wifi_mg01.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V> {


    private Reference<V> mViewRef = null;

    public void attachView(V v) {
         mViewRef = new WeakReference<>(v);
    }

    public V getView() {
        return mViewRef.get();
    }


    /**
     * False before attachView, after detachView, and once the view has been collected.
     */
    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        mViewRef.clear();
        mViewRef = null;

    }

    public void onResume(){

    }

    public void onStop() {

    }

    public void onDestory(){

    }

}
