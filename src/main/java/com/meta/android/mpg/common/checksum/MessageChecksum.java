/*
 * Builds a byte message from the SDK version, package, key and optional content, encoded by
 * BytesEncoder, and compares two such byte arrays.
 */
package com.meta.android.mpg.common.checksum;

import com.meta.android.mpg.common.util.codec.BytesEncoder;

public final class MessageChecksum {

    public static byte[] buildMessage(int sdkVersion, String appPackage, String appKey, String content) {
        StringBuilder sb = new StringBuilder();
        sb.append("MetaMsg=");
        sb.append(sdkVersion);
        sb.append("&");
        sb.append(appPackage);
        sb.append("&");
        sb.append(appKey);
        sb.append("&");
        // Null or blank content adds nothing, so the message ends with the trailing &, e.g.
        // version 3 gives MetaMsg=3&pkg&key&.
        if (content != null && content.trim().length() > 0) {
            sb.append(content);
        }
        return BytesEncoder.encode(sb.toString().getBytes()).getBytes();
    }

    public static boolean bytesEqual(byte[] target, byte[] source) {
        // Null or empty arrays never match, even two empty ones.
        if (target == null || target.length == 0 || source == null || source.length == 0) {
            return false;
        }
        if (target.length != source.length) {
            return false;
        }
        for (int i = 0; i < target.length; i++) {
            if (target[i] != source[i]) {
                return false;
            }
        }
        return true;
    }

}
