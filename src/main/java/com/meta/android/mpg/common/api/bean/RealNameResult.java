/*
 * Immutable pair of return_code and return_msg. RealNameService also builds one from a transport
 * failure, so the code does not always come from the server.
 */
package com.meta.android.mpg.common.api.bean;

/**
 * 实名认证结果：服务器的 return_code 和 return_msg
 */
public class RealNameResult {
    private final int return_code;
    private final String return_msg;

    public RealNameResult(int return_code, String return_msg) {
        this.return_code = return_code;
        this.return_msg = return_msg;
    }

    public int getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
