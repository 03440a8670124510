/*
 * Inspects the app's own installed package by hashing its signing certificates and by reading a
 * channel property stored in the ZIP comment of the APK file. readPropertyInComment opens the APK
 * read-only and asks findZipCommentLength to find the End of Central Directory record by scanning
 * backwards from the end of the file. It then reads the comment bytes that end the file. Read
 * failures are logged and give an empty result, but an oversized length prefix is thrown to the
 * caller.
 */
package com.alvovia.lib.myTools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ApkTools {
    private static final String TAG = ApkTools.class.getName();

    /**
     * 获取当前签名的sha1 (Base64)
     */
    public static ArrayList<String> getHashKey(Context context) {
        ArrayList<String> list = new ArrayList<>();
        //注意PackageManager.GET_SIGNATURES参数，获取签名
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                // "SHA" selects SHA-1; each digest is Base64-encoded with DEFAULT flags, so every
                // string ends with a newline.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                String hash = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                list.add(hash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getHashKey", "NameNotFoundException:" + e);
        } catch (NoSuchAlgorithmException e) {
            Log.e("getHashKey", "NoSuchAlgorithmException:" + e);
        }
        return list;
    }


    public static String readPropertyInComment(Context context) throws Exception {
        //加载配置的渠道id信息
        String apkFilePath = context.getApplicationInfo().sourceDir;
        Log.v(TAG, "apk路径: " + apkFilePath);

        String property = "";
        long commentLength;
        try (RandomAccessFile raf = new RandomAccessFile(apkFilePath, "r")) {
            commentLength = findZipCommentLength(raf.getChannel());
            if (commentLength == 0) {
                Log.v(TAG, "评论区为空, 不是v1生成的渠道包");

            } else if (commentLength != 1024) {
                Log.e(TAG, "The property content length is incorrect:" + commentLength);

            } else {
                // The ZIP comment is the last part of the file, so it begins 1024 bytes before the
                // end.
                long start = raf.length() - commentLength;
                try {
                    raf.seek(start);

                    // Property transformation, starting with the storage length
                    int storeLength = raf.readUnsignedShort();
                    // The prefix is read big-endian; a value above the 1022-byte payload size
                    // throws, and because that is not an IOException it escapes both catch blocks
                    // to the caller.
                    if (storeLength > 1022) {
                        throw new Exception("The property format in the comment area is incorrect");
                    }

                    Log.v(TAG, "读取Comment 有效长度:" + storeLength);

                    byte[] buff = new byte[1022];

                    raf.read(buff);

                    // Only the first storeLength bytes are decoded, using the platform default
                    // charset; e.g. a prefix of 7 keeps payload bytes 0 to 6 and drops the rest.
                    String comment = new String(buff, 0, storeLength);

                    Log.v(TAG, "comment 有效的评论:" + comment);
                    property = comment;

                } catch (IOException e) {
                    Log.e(TAG, "The comment seek crossed the line" + e.getMessage());
                }
            }

            Log.v(TAG, "comment commentLength: " + commentLength);

        } catch (IOException e) {
            Log.e(TAG, "comment Failed to read the apk" + e.getMessage());
        }

        Log.v(TAG, "读取完成");
        return property;
    }


    /**
     * Query the comment length of the End of Central Directory (EOCD) record of the ZIP archive
     */
    public static long findZipCommentLength(FileChannel zipFile) throws IOException {
        long fileSize = zipFile.size();

        // With an empty comment the 22-byte EOCD record would start exactly here; each extra
        // comment byte moves it one byte earlier.
        long eocdWithEmptyCommentStartPosition = fileSize - ApkConst.ZIP_EOCD_REC_MIN_SIZE;
        if (eocdWithEmptyCommentStartPosition < 0) {
            throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
        }

        // Possible number of cycles when scanning records, the maximum is commentLength + 1
        long maxCommentLength = Math.min(eocdWithEmptyCommentStartPosition, ApkConst.UINT16_MAX_VALUE);

        // Steps i back from that position, never past the start of the file and never beyond the
        // 65535-byte comment limit.
        for (int i = 0; i <= maxCommentLength; i++) {
            long eocdStartPos = eocdWithEmptyCommentStartPosition - i;

            ByteBuffer buf = ByteBuffer.allocate(4);
            zipFile.position(eocdStartPos);

            zipFile.read(buf);
            // ZIP fields are little-endian, so the order must be set before getInt(0) is compared
            // with the signature.
            buf.order(ByteOrder.LITTLE_ENDIAN);

            // Final found
            if (buf.getInt(0) == ApkConst.ZIP_EOCD_REC_SIG) {
                ByteBuffer lenBuffer = ByteBuffer.allocate(2);
                zipFile.position(eocdStartPos + ApkConst.ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET);

                zipFile.read(lenBuffer);
                lenBuffer.order(ByteOrder.LITTLE_ENDIAN);
                short commentLength = lenBuffer.getShort(0);

                // The signature bytes can also occur inside comment data, so a match counts only
                // if its stored comment length equals i, the bytes actually left after the record.
                // Example: a 2000-byte file with a 1024-byte comment matches at i = 1024, position
                // 954.
                if (commentLength == i) {
                    return commentLength;
                }
            }
        }
        throw new IOException("ZIP End of Central Directory (EOCD) record not found");
    }

}
