/*
 * Checks the file callees and helpers on files under a JUnit temporary folder: copying files and
 * folders, reading a property from an APK's ZIP comment, LocalStorage round trips, and the AsyncIo
 * requests, whose answers are read back by id after several requests are queued.
 */
package com.alvovia.lib.bridge;

import static org.junit.Assert.*;

import com.alvovia.lib.bridge.CalleeWrapper.*;
import com.alvovia.lib.myTools.LocalStorage;
import com.alvovia.lib.myTools.io.IoUtils;
import com.alvovia.lib.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCalleeTest extends BridgeTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String file(String name, String content) throws Exception {
        // Writes content at a path under the temporary root after IoUtils.mkdirp prepares it, and
        // returns the path.
        String path = temp.getRoot() + "/" + name;
        IoUtils.mkdirp(path);
        IoUtils.writeString(path, content);
        return path;
    }

    @Test
    public void copyFileAndFolderMissingSourceDoesNothing() throws Exception {
        String source = file("a.txt", "text");
        copyFileCallee.call(source, temp.getRoot() + "/b.txt");
        assertEquals("text", IoUtils.readString(temp.getRoot() + "/b.txt"));
        // A missing source leaves no target file behind.
        copyFileCallee.call(temp.getRoot() + "/none.txt", temp.getRoot() + "/c.txt");
        assertFalse(new File(temp.getRoot(), "c.txt").exists());

        file("dir/sub/d.txt", "deep");
        // Nested folders are copied too: dir/sub/d.txt reaches copy/sub/d.txt.
        Tools.copyFolder(temp.getRoot() + "/dir", temp.getRoot() + "/copy");
        assertEquals("deep", IoUtils.readString(temp.getRoot() + "/copy/sub/d.txt"));
    }

    private String apkWithComment(String comment) throws Exception {
        // Builds an empty ZIP with the given comment, points the activity's sourceDir at it, and
        // returns what the callee reads from that file.
        File apk = temp.newFile();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.setComment(comment);
        zip.close();
        activity.getApplicationInfo().sourceDir = apk.getPath();
        return readPropertyInZipCommentCallee.call();
    }

    @Test
    public void channelPropertyOnlyFromA1024ByteComment() throws Exception {
        // 1015 padding chars, plus the two prefix chars and the seven of channel, make a comment
        // of exactly 1024 chars whose prefix holds the length 7.
        char[] padding = new char[1024 - 2 - 7];
        assertEquals("channel", apkWithComment("\0\7channel" + new String(padding)));
        // No comment at all, or the same prefix and name without padding, gives an empty string.
        assertEquals("", apkWithComment(null));
        assertEquals("", apkWithComment("\0\7channel"));
        // a length prefix above 1022 is refused
        assertEquals("", apkWithComment("\7\7channel" + new String(padding)));
        // each read closes the APK again
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // Each descriptor under /proc/self/fd resolves to the file it has open; none may lie
            // inside the temporary folder.
            assertFalse(fd.getCanonicalPath().startsWith(temp.getRoot().getCanonicalPath()));
        }
    }

    @Test
    public void localStorageWritesAndReadsBack() {
        LocalStorage storage = new LocalStorage(activity, "save/data.json");
        assertTrue(storage.writeContent("{\"level\":3}"));
        // A second LocalStorage on the same relative name reads what the first wrote, so the
        // content outlives the object.
        assertEquals("{\"level\":3}", new LocalStorage(activity, "save/data.json").readContent());
    }

    @Test
    public void asyncIoAnswersEachRequestById() throws Exception {
        String root = temp.getRoot().getPath();
        String a = file("a.txt", "hello");
        asyncExistsCallee.call(900, a);
        asyncExistsCallee.call(9000, root + "/none");
        asyncIsFileCallee.call(902, a);
        asyncIsDirCallee.call(903, root);
        asyncSizeCallee.call(904, a);
        asyncSizeCallee.call(9040, root);
        asyncReadStringCallee.call(914, a);
        assertEquals("true", answer(900));
        assertEquals("false", answer(9000));
        assertEquals("true", answer(902));
        assertEquals("true", answer(903));
        // a.txt holds hello, five bytes, and the directory answers -1.
        assertEquals("5", answer(904));
        assertEquals("-1", answer(9040));
        assertEquals("\"hello\"", answer(914));

        asyncMkdirpCallee.call(911, root + "/x/y");
        // The single worker runs these in order, so new.txt exists and holds data before the move
        // reaches it.
        asyncCreateFileCallee.call(912, root + "/n/new.txt");
        asyncWriteStringCallee.call(913, root + "/n/new.txt", "data");
        asyncCopyCallee.call(910, a, root + "/c/copy.txt");
        asyncCopyCallee.call(9100, root + "/none", root + "/c/none.txt");
        asyncMoveCallee.call(908, root + "/n/new.txt", root + "/m/moved.txt");
        asyncListCallee.call(905, root + "/m");
        asyncListCallee.call(9050, a);
        assertEquals("true", answer(911));
        assertEquals("true", answer(912));
        assertEquals("true", answer(913));
        assertEquals("true", answer(910));
        assertEquals("false", answer(9100));
        assertEquals("true", answer(908));
        assertEquals("[\"moved.txt\"]", answer(905));
        assertEquals("[]", answer(9050));
        assertEquals("hello", IoUtils.readString(root + "/c/copy.txt"));

        // x exists from the mkdirp of 911, and a.txt is checked here before the move below takes
        // it away.
        asyncExistsBatchCallee.call(901, root, "[\"a.txt\",\"none\",\"x\"]");
        asyncMoveBatchCallee.call(909, root, "[\"a.txt\",\"none\"]", root + "/b", "[\"a2.txt\",\"n2\"]");
        asyncDeleteBatchCallee.call(907, root, "[\"x\",\"none\"]");
        // Text that is not a JSON array gives no names and an empty answer.
        asyncDeleteBatchCallee.call(9070, root, "not a list");
        asyncDeleteCallee.call(906, root + "/c");
        assertEquals("[true,false,true]", answer(901));
        assertEquals("[true,false]", answer(909));
        assertEquals("[true,false]", answer(907));
        assertEquals("[]", answer(9070));
        assertEquals("true", answer(906));
        assertEquals("hello", IoUtils.readString(root + "/b/a2.txt"));
        assertFalse(new File(root, "x").exists());
        assertFalse(new File(root, "c").exists());
    }
}
