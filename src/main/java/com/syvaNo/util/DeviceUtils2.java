/*
 * Supplies device identifiers and OS details, caching each lookup in static fields so later calls
 * skip the system services. getDeviceId2 takes the first non-empty value from shared preferences,
 * IMEI, IMSI and a random UUID, then writes it back to preferences so later runs return the same
 * id. getImei and getImsi catch SecurityException when the phone-state permission is missing and
 * then return an empty string.
 */
package com.syvaNo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils2 {

    private static String deviceId = "";//用于保存 DeviceId
    private static String imei =  "";//用于保存 Imei
    private static String imsi = "";//用于保存 Imsi
    private static String androidId = "";//用于保存 androidId
    private static int deviceFlags;//用于保存 deviceFlags

    private static String model = "";//用于保存 models
    private static String release = "";//用于保存 RELEASE

    /**
     * 界面展示信息
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }


    /**
     * 获取设备 ID，依次尝试本地存储、IMEI、IMSI，最后生成 UUID
     *
     * @param context :
     */
    public static String getDeviceId2(Context context) {
        // A cached id skips both the preference read and the write-back.
        if (TextUtils.isEmpty(deviceId)) {//不为空，不去查询
            deviceId = SpUtils.getInstance().getString("pref_devices_id_key");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getImei(context);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = getImsi(context);//可能重复
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = generateUuid();
                    }
                }
            }
            //生成存储
            SpUtils.getInstance().put("pref_devices_id_key", deviceId);
        }
        return deviceId;
    }


    /**
     * 生成随机 UUID
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }


    /**
     * 获取设备唯一标识 IMEI(International Mobile Equipment Identity) 国际移动设备身份码
     * 需要权限：<uses-permission android:name="android.permission.READ_PHONE_STATE" />
     *
     * @param context :
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(imei)) {//不为空，不去查询
            try {
                TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                // A null result is turned into an empty string by the check below.
                imei = tm.getDeviceId();
            } catch (SecurityException e) {//有可能没获取动态授权
            }

        }
        // Empty and null both become an empty string, so the next call queries the telephony
        // service again.
        if (TextUtils.isEmpty(imei)) {//二次判空，干脆直接覆盖
            imei = "";
        }
        return imei;
    }


    /**
     * 获取用户的 IMSI 号
     * 需要权限：<uses-permission android:name="android.permission.READ_PHONE_STATE" />
     */
    @SuppressLint("HardwareIds")
    public static String getImsi(Context context) {
        if (TextUtils.isEmpty(imsi)) {//不为空，不去查询
            try {
                TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                imsi = manager.getSubscriberId();
            } catch (SecurityException e) {
                // Unlike getImei, the permission failure is logged rather than ignored.
                Logger.logError(e.getMessage());
            }
        }
        // Only null is replaced here; an empty result is already empty and is queried again on the
        // next call.
        if (imsi == null) {//二次判空，防止在某些机型下 为null
            imsi = "";
        }
        return imsi;
    }



}
