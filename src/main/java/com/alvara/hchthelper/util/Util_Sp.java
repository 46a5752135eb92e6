/*
 * Stores and reads single typed values in SharedPreferences, where each key gets its own private
 * preferences file named after the key and holds one entry under that same key. Writers use
 * apply(), so readers see the change at once while the disk write happens in the background.
 * Readers fall back to a fixed default when the key is absent.
 */
package com.alvara.hchthelper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvara.hchthelper.base.HTHelperApp;

public class Util_Sp {
    public static void putStringToSp(String key,String value){
        SharedPreferences.Editor edit = HTHelperApp.Companion.getApp().getSharedPreferences(key,Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getSpString(String key){
        // A missing key reads as an empty string rather than null.
        return HTHelperApp.Companion.getApp().getSharedPreferences(key,Context.MODE_PRIVATE).getString(key,"");
    }

    /**
     * The value is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void putBooleanToSp(String key,Boolean value){
        SharedPreferences.Editor edit = HTHelperApp.Companion.getApp().getSharedPreferences(key,Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static Boolean getSpBoolean(String key){
        // An absent key reads as true, not false; use the two-argument form to choose another
        // default.
        return HTHelperApp.Companion.getApp().getSharedPreferences(key,Context.MODE_PRIVATE).getBoolean(key,true);
    }

    public static Boolean getSpBoolean(String key, boolean bl){
        return HTHelperApp.Companion.getApp().getSharedPreferences(key,Context.MODE_PRIVATE).getBoolean(key,bl);
    }

    public static void putIntToSp(String key,int value){
        SharedPreferences.Editor edit = HTHelperApp.Companion.getApp().getSharedPreferences(key,Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.apply();
    }


    /**
     * Reading a key that was stored with a different type throws ClassCastException.
     */
    public static int getSpInt(String key) {
        return HTHelperApp.Companion.getApp().getSharedPreferences(key, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static int getSpInt(String key, int value) {
        return HTHelperApp.Companion.getApp().getSharedPreferences(key, Context.MODE_PRIVATE).getInt(key, value);
    }

    public static void putFloatToSp(String key,float value){
        SharedPreferences.Editor edit = HTHelperApp.Companion.getApp().getSharedPreferences(key,Context.MODE_PRIVATE).edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static float getSpFloat(String key){
        return HTHelperApp.Companion.getApp().getSharedPreferences(key,Context.MODE_PRIVATE).getFloat(key,0.0f);
    }
}
