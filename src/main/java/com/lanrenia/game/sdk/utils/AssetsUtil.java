/*
 * Reads files from the app's assets, either whole as UTF-8 text or decoded as a bitmap. Both
 * readers log under the YXSDK tag and return null when the file cannot be opened or read.
 */
package com.lanrenia.game.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * <p>
 * 描述：读取 assets 目录下的文件
 * </p>
 */
public class AssetsUtil {
    private static final String TAG = "YXSDK";

    public static String getAssetsJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks; only the count returned by each read is copied, so a short
            // final read adds no stale bytes.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // Decoding happens once at the end, so multi-byte characters split across chunk
            // boundaries stay intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "读取 assets/" + fileName + " 失败：" + e.getMessage());
            return null;
        }
    }

    public static Bitmap getAssetsBitmap(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // BitmapFactory returns null for data it cannot decode, and that case is not logged.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "读取 assets/" + fileName + " 失败：" + e.getMessage());
            return null;
        }
    }
}
