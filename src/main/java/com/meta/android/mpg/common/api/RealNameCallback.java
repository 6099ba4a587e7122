/*
 * Receives the verdict on submitted real-name details, or a network failure, in the same result
 * shape.
 */
package com.meta.android.mpg.common.api;

import com.meta.android.mpg.common.api.bean.RealNameResult;

/**
 * 实名认证结果回调
 */
public interface RealNameCallback {
    void realNameResult(RealNameResult result);
}
