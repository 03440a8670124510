/*
 * Checks the device callees against a Robolectric activity, preparing the Android state through
 * shadows or the settings store before each call: clipboard, orientation, id, memory, installed
 * packages, storage, time zone, developer mode and network transport.
 */
package com.alvovia.lib.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.alvovia.lib.bridge.CalleeWrapper.*;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

public class DeviceCalleeTest extends BridgeTestBase {

    @Test
    public void deviceLanguage() {
        // Both language callees agree on en-US for the test's default locale.
        assertEquals("en-US", getDeviceLanguageCallee.call());
        assertEquals("en-US", DeviceInfoGetDeviceLang.call());
    }

    @Test
    public void clipboardReadsWhatWasWrittenAndEmptyBefore() throws Exception {
        readClipboardCallee.call(7);
        // A read before any write answers a JSON empty string; answer returns the raw JSON, hence
        // the quotes.
        assertEquals("\"\"", answer(7));
        copyToClipboardCallee.call("hello");
        readClipboardCallee.call(8);
        assertEquals("\"hello\"", answer(8));
    }

    @Test
    public void orientationPortraitLandscapeOthersIgnored() {
        changedActivityOrientationCallee.call(1);
        // The looper is idled before reading, so a change queued on the main thread has been
        // applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        changedActivityOrientationCallee.call(2);
        // 3 after 2 leaves landscape in place, so 3 changes nothing.
        changedActivityOrientationCallee.call(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void androidId() {
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", getAndroidIDCallee.call());
    }

    @Test
    public void deviceDetailHasMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4294967296 bytes is 4096 × 1048576, so the detail reports total memory in whole
        // mebibytes as 4096M.
        memoryInfo.totalMem = 4294967296L;
        shadowOf((ActivityManager) activity.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        assertTrue(getDeviceDetailCallee.call().contains("\"memory\":\"4096M\""));
    }

    @Test
    public void appListRefusedAboveAndroid10() {
        // Without a pinned SDK the callee answers this fixed text instead of a list; the next test
        // pins SDK 29 to get one.
        assertEquals("Android 11 does not allow you to get a list of apps", getAppListCallee.call());
    }

    @Test
    @Config(sdk = 29)
    public void appListSkipsSystemApps() {
        // Flags 0 make a user app and FLAG_SYSTEM a system app; only the first may appear in the
        // JSON list.
        install("com.example.user", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        String list = getAppListCallee.call();
        assertTrue(list, list.contains("\"packageName\":\"com.example.user\""));
        assertFalse(list.contains("com.example.system"));
    }

    private void install(String packageName, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(packageInfo);
    }

    @Test
    public void sdcardDirOnlyWhenMounted() {
        // Until external storage is marked mounted the callee answers an empty string, then the
        // absolute external storage path.
        assertEquals("", getSdcardDirCallee.call());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), getSdcardDirCallee.call());
    }

    @Test
    public void packageInstalled() {
        install("com.example.user", 0);
        assertTrue(isPackageInstalledCallee.call("com.example.user"));
        assertFalse(isPackageInstalledCallee.call("com.example.none"));
    }

    @Test
    public void timeZoneAndDevMode() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Shanghai is UTC+8 with no daylight saving, so the answer is the hour offset, a
        // comma and the zone id; the finally block restores the default zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("8,Asia/Shanghai", DeviceInfoGetTimeZone.call());
        } finally {
            TimeZone.setDefault(zone);
        }
        assertFalse(DeviceInfoIsInDevMode.call());
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertTrue(DeviceInfoIsInDevMode.call());
    }

    @Test
    public void vpnFromActiveNetwork() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities are registered for the active network, then the VPN transport is added
        // to the same object, which flips the answer without registering again.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertFalse(DeviceInfoIsUseVpn.call());
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        assertTrue(DeviceInfoIsUseVpn.call());
    }
}
