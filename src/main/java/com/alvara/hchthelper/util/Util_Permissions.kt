/*
 * Checks and requests Android runtime permissions for callers that pass in an Activity or Context.
 * The general path scans an array for the first ungranted permission and then requests the whole
 * array. The storage, sensor and location helpers each check their own fixed permissions before
 * asking. Request results come back to the activity under the request code the caller gives.
 */
package com.alvara.hchthelper.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

object Util_Permissions {
    var REQUEST_MORE_PERMISSIONS_RESULT_CODE = 1
    /**
     * A default set that callers can pass to checkMorePermission or requestOneOrMorePermissions.
     * It is a var array, so its contents are shared and can be changed.
     */
    var permissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.VIBRATE)

    private val isSystemVersionLarge23: Boolean //判断系统在23以上或以下的方法
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Returns true as soon as one permission is not granted, so true means something is missing.
     * For example, with [granted, denied] the second pass sets true and breaks. An empty array
     * returns false. A null context throws through the non-null assertion.
     */
    fun checkMorePermission(permissions: Array<String>, context: Context?): Boolean {
        var result = false
        for (permission in permissions) {
            result = PermissionChecker.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED

            if (result)
                break
        }
        return result
    }


    /**
     * True only when the permission is already granted for this context.
     */
    private fun checkOnePermission(permission: String, context: Context): Boolean {
        var result: Int = ContextCompat.checkSelfPermission(context, permission)
        return result == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Stops scanning at the first missing permission, then requests the whole array,
     * already-granted entries included. When every entry is granted, or the array is empty, no
     * request is made.
     */
    fun requestOneOrMorePermissions(permissions: Array<String>, requestCode: Int, activity: Activity) {
        var reqPermission = false
        for (permission in permissions) {
            val checkPermission = checkOnePermission(permission, activity.applicationContext)
            if (!checkPermission) {
                reqPermission = true
                break
            }
        }

        if (reqPermission) {
            ActivityCompat.requestPermissions(activity,
                    permissions,
                    requestCode)
        }
    }

    //=================================================================================
    /**
     * 返回当前程序版本号
     */
     private fun getVersionCode(context: Context): Float {
        var versionCode = 0f
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toFloat()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionCode
    }

    /**
     * 请求读写SDcard权限
     */
     fun requestSDcardPermission(activity: AppCompatActivity, resultcode:Int) {
        // Asks only when both storage permissions are missing; if either one is already granted,
        // nothing is requested.
        if (activity.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") !=

                PackageManager.PERMISSION_GRANTED &&

                activity.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") !=

                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"), resultcode)
        }
    }
    /**
     * 请求传感器权限
     */
     fun requestSensorPermission(activity: AppCompatActivity, resultcode:Int)
     {
        // Requests BODY_SENSORS only when it is not yet granted, using the caller's request code.
        if (activity.checkCallingOrSelfPermission("android.permission.BODY_SENSORS") !=

                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, arrayOf("android.permission.BODY_SENSORS"), resultcode)
        }
    }

    /**
     * 请求位置权限
     */
     fun requestPositionPermission(activity: AppCompatActivity?, resultcode:Int)
     {
        // The activity must be non-null. Both location permissions are requested together, and
        // only when neither fine nor coarse location is granted.
        if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) !=

                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) !=

                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), resultcode)
        }
    }
}
