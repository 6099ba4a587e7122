/*
 * Encodes bytes as standard Base64 on a single line, since NO_WRAP leaves out line breaks.
 */
package com.meta.android.mpg.common.util.codec;

import android.util.Base64;

/**
 * 字节编码为文本（Base64）
 */
public final class BytesEncoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
