/*
 * Reads device facts (locale, time zone offset, network interface names, the development-settings
 * flag and VPN use) and returns each as a plain string or boolean. Every getter except getTimeZone
 * depends on the static context stored by init, so init must run first. Each getter catches its
 * own exceptions and falls back to an empty string or false rather than throwing.
 */
package com.alvovia.lib.deviceinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 获取设备一些信息
 * 目前包括: 当前语言, 时区, 网络接口, 开发者模式, 是否使用VPN
 */
public class DeviceInfoHelper {

    private static final String TAG = DeviceInfoHelper.class.getName();


    /**
     * Shared by all getters and null until init runs; getters that use it then hit their catch
     * block or early return.
     */
    private static Context _ctx;

    public static void init(Context ctx) {
        _ctx = ctx;
    }

    public static String getDeviceLang() {
        String deviceLang = "";

        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = _ctx.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = _ctx.getResources().getConfiguration().locale;
            }
            // Joins language and country with a hyphen, e.g. "en-US"; a locale without a country
            // gives "en-".
            deviceLang = locale.getLanguage() + "-" + locale.getCountry();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceLang;
    }

    public static String getTimeZone() {
        String timezone = "";

        try {
            TimeZone tz = TimeZone.getDefault();
            // Integer division of the raw offset in milliseconds truncates toward zero and ignores
            // daylight saving: UTC+5:30 gives 19800000 / 3600000 = 5, so the result is
            // "5,Asia/Kolkata".
            int hours = tz.getRawOffset() / (3600 * 1000);

            Log.v(TAG, String.format("timezone: [%s] [%s] [%s]", tz.getID(), tz.getDisplayName(false, TimeZone.SHORT), hours));

            timezone = String.format(Locale.getDefault(), "%d,%s", hours, tz.getID());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timezone;
    }


    public static String getNetworkInterfaces() {
        String res = "";
        // Before init, the empty string is returned instead of listing interfaces.
        if (_ctx == null) {
            Log.e(TAG, "not inited");
            return res;
        }

        try {
            Enumeration<NetworkInterface> ns = NetworkInterface.getNetworkInterfaces();
            List<String> list = new ArrayList<>();

            while (ns.hasMoreElements()) {
                NetworkInterface n = ns.nextElement();
                list.add(n.getName());
            }
            // Produces names such as "lo,wlan0", in enumeration order.
            res = String.join(",", list);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static boolean isInDevMode() {
        boolean enableDev = false;
        try {
            // Any value other than 1, including the default 0 when the setting is absent, yields
            // false.
            enableDev = Settings.Secure.getInt(_ctx.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return enableDev;
    }


    /**
     * True when the active network has the VPN transport; false when it has not or can't be read.
     */
    public static boolean isUseVpn() {
        boolean useVpn = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) _ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // A null capabilities result yields false instead of a NullPointerException.
            useVpn = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return useVpn;
    }


}
