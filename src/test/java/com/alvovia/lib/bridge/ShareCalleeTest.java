/*
 * Drives the share callees and the image and WeChat sharing helpers against Robolectric's package
 * manager and activity shadows. A share with no matching resolver must raise a toast. After
 * addShareTarget registers an ACTION_SEND handler, the share must open a chooser wrapping an
 * intent with the text or a FileProvider content URI. FileProvider's static path cache is cleared
 * before each test so every URI is built from that test's own files folder. Saving to photos is
 * checked through the script the helper produces, and the WeChat helpers through the component of
 * the started intent.
 */
package com.alvovia.lib.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alvovia.lib.bridge.CalleeWrapper.*;
import com.alvovia.lib.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class ShareCalleeTest extends BridgeTestBase {

    /** FileProvider keeps the files folder of the first test that used it; each test has its own. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        // sCache is a private static field of FileProvider, so it is reached by reflection and
        // cleared in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void addShareTarget(String type) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.share";
        info.activityInfo.name = "Share";
        // The resolver entry matches only ACTION_SEND with exactly this MIME type. Registering
        // "text/plain" does not serve an image share.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
    }

    /** Runs a call as the script does, on a thread without a Looper, then the UI thread's work. */
    private static void onScriptThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        // join comes before idle so the UI work the call posted is already queued when the main
        // looper runs it.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent sharedIntent() {
        // getNextStartedActivity consumes the recorded intent and returns null when nothing was
        // started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareTextOpensChooserOrToasts() throws Exception {
        onScriptThread(() -> systemShareCallee.call("play with me"));
        assertEquals("No app available to share the text", ShadowToast.getTextOfLatestToast());
        addShareTarget("text/plain");
        // With a target present, the call runs directly on the test thread and the chooser is read
        // straight away.
        systemShareCallee.call("play with me");
        assertEquals("play with me", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareImageWithContentUriOrToasts() throws Exception {
        File image = new File(activity.getFilesDir(), "shot.png");
        image.createNewFile();
        onScriptThread(() -> shareImageToSystemCallee.call(image.getPath(), "Share"));
        assertEquals("No app available to share the image", ShadowToast.getTextOfLatestToast());
        addShareTarget("image/*");
        shareImageToSystemCallee.call(image.getPath(), "Share");
        Uri uri = sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus ".fileprovider", and the files folder maps to the
        // "files" segment.
        assertEquals("content://com.alvovia.game.fileprovider/files/shot.png", uri.toString());
        // A path outside the files folder must end in the "shareImage failed" toast instead of a
        // chooser.
        onScriptThread(() -> shareImageToSystemCallee.call("/outside/shot.png", "Share"));
        assertEquals("shareImage failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveImageToPhotosAnswersStatus() throws Exception {
        File image = new File(activity.getFilesDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Tools.saveImgToPhotos(image.getPath());
        // Status '0' is expected for an existing image, and '2' for the missing none.png below.
        script("('onSaveToPhotosCallback','0')");
        Tools.saveImgToPhotos(activity.getFilesDir() + "/none.png");
        script("('onSaveToPhotosCallback','2')");
    }

    @Test
    public void shareToWechatFriendAndTimeline() {
        String image = new File(activity.getFilesDir(), "shot.png").getPath();
        Tools.shareWechatFriend(image);
        Intent friend = shadowOf(activity).getNextStartedActivity();
        // Each helper must target a fixed WeChat activity class and attach the same content URI as
        // the system share.
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friend.getComponent().getClassName());
        assertEquals("content://com.alvovia.game.fileprovider/files/shot.png", friend.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        Tools.shareWechatTimeline(image);
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", timeline.getComponent().getClassName());
        assertEquals("content://com.alvovia.game.fileprovider/files/shot.png", timeline.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // without WeChat installed nothing is started, and the call returns
        shadowOf(activity.getApplication()).checkActivities(true);
        Tools.shareWechatFriend(image);
        Tools.shareWechatTimeline(image);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
