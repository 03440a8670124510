/*
 * Carries out file queries and changes for the script side: each public method wraps its work in a
 * Callable, answer queues it on a single-thread executor, and the value it returns, a Boolean,
 * Long, String or array, goes to CallJsUtils with the activity. Batch methods resolve a JSON array
 * of names against a directory and answer one boolean per name, in the array's order. A request
 * sees the files left by every request queued before it.
 */
package com.alvovia.lib.asyncio;

import android.util.Log;

import com.alvovia.game.AppActivity;
import com.alvovia.lib.myTools.CallJsUtils;
import com.alvovia.lib.myTools.io.IoUtils;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * File jobs for the JS side. Every request runs on one background thread, so requests are answered
 * in the order they came, and its answer goes back under the request id; a failure answers false.
 */
public class AsyncIo {

    static String TAG = AsyncIo.class.getName();

    private static final ExecutorService _executor = Executors.newSingleThreadExecutor();

    private static void answer(final int id, final Callable<Object> job) {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // An exception from the job, such as a missing source for copy, is logged with
                    // the id and still produces an answer, so the script side hears back for this
                    // id.
                    result = job.call();
                } catch (Exception e) {
                    Log.e(TAG, "io request " + id + " failed", e);
                    result = false;
                }
                CallJsUtils.callJsWithFunctionCode(AppActivity.getContext(), id, result);
            }
        });
    }

    public static void exists(int id, String filePath) {
        answer(id, () -> IoUtils.exists(filePath));
    }

    public static void isFile(int id, String filePath) {
        answer(id, () -> new File(filePath).isFile());
    }

    public static void isDir(int id, String path) {
        answer(id, () -> new File(path).isDirectory());
    }

    public static void size(int id, String path) {
        // Answers the byte length of a regular file and -1 for a directory or missing path; a file
        // holding hello gives 5.
        answer(id, () -> new File(path).isFile() ? new File(path).length() : -1L);
    }

    public static void list(int id, String path) {
        answer(id, () -> {
            String[] names = new File(path).list();
            // File.list gives null for a path that is not a readable directory, and that is
            // answered as an empty array.
            return names != null ? names : new String[0];
        });
    }

    public static void delete(int id, String file) {
        answer(id, () -> deleteRecursively(new File(file)));
    }

    public static void move(int id, String oldPath, String newPath) {
        answer(id, () -> moveFile(new File(oldPath), new File(newPath)));
    }

    public static void copy(int id, String oldFile, String newFile) {
        answer(id, () -> {
            File target = new File(newFile);
            makeParent(target);
            // REPLACE_EXISTING overwrites an existing target; a missing source throws and answers
            // false.
            Files.copy(new File(oldFile).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        });
    }

    public static void mkdirp(int id, String dir) {
        answer(id, () -> {
            File folder = new File(dir);
            // The result of mkdirs is ignored; a directory that already existed still answers true
            // through isDirectory.
            folder.mkdirs();
            return folder.isDirectory();
        });
    }

    public static void createFile(int id, String file) {
        answer(id, () -> IoUtils.mkdirp(file));
    }

    public static void writeString(int id, String file, String data) {
        answer(id, () -> IoUtils.writeString(file, data));
    }

    public static void readString(int id, String file) {
        answer(id, () -> IoUtils.readString(file));
    }

    public static void existsBatch(int id, String dir, String fileList) {
        answer(id, () -> {
            String[] names = names(fileList);
            boolean[] results = new boolean[names.length];
            for (int i = 0; i < names.length; i++) {
                results[i] = new File(dir, names[i]).exists();
            }
            return results;
        });
    }

    public static void deleteBatch(int id, String dir, String fileList) {
        answer(id, () -> {
            String[] names = names(fileList);
            boolean[] results = new boolean[names.length];
            for (int i = 0; i < names.length; i++) {
                results[i] = deleteRecursively(new File(dir, names[i]));
            }
            return results;
        });
    }

    public static void moveBatch(int id, String oldDir, String oldFileList, String newDir, String newFileList) {
        answer(id, () -> {
            String[] oldNames = names(oldFileList);
            String[] newNames = names(newFileList);
            boolean[] results = new boolean[oldNames.length];
            for (int i = 0; i < oldNames.length; i++) {
                // Names are paired by index; an old name with no new name at the same index
                // answers false without being moved.
                results[i] = i < newNames.length && moveFile(new File(oldDir, oldNames[i]), new File(newDir, newNames[i]));
            }
            return results;
        });
    }

    /**
     * The names of a JSON array such as ["a.txt","b.txt"]; anything else gives none.
     */
    static String[] names(String fileList) {
        try {
            String[] names = new Gson().fromJson(fileList, String[].class);
            // fromJson returns null for an empty or null input, which becomes no names, as does
            // text that is not an array of strings.
            return names != null ? names : new String[0];
        } catch (Exception e) {
            Log.e(TAG, "not a JSON array of names: " + fileList);
            return new String[0];
        }
    }

    static boolean deleteRecursively(File file) {
        // listFiles is null for a plain file or missing path, so recursion stops there; children
        // go first so the directory is empty when it is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Only the top-level delete decides the result; a child that could not be deleted keeps
        // the directory non-empty and so makes this false.
        return file.delete();
    }

    static boolean moveFile(File source, File target) {
        makeParent(target);
        // renameTo reports failure as false rather than throwing, for example when the source is
        // missing.
        return source.renameTo(target);
    }

    static void makeParent(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }
}
