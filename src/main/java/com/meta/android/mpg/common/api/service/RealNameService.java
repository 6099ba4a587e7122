/*
 * Submits a name and card number for real-name verification. verifyRealName merges them with the
 * common parameters and builds a POST to the root URL plus api/realname/verify. It runs the
 * request through HttpRequestExecutor on TaskExecutor. Success and failure both become a
 * RealNameResult for the caller.
 */
package com.meta.android.mpg.common.api.service;

import com.meta.android.mpg.cm.core.net.AsyncRequest;
import com.meta.android.mpg.cm.core.net.Request;
import com.meta.android.mpg.cm.core.net.Response;
import com.meta.android.mpg.cm.core.net.ResponseCallback;
import com.meta.android.mpg.cm.http.HttpRequestExecutor;
import com.meta.android.mpg.cm.http.RequestParams;
import com.meta.android.mpg.cm.util.TaskExecutor;
import com.meta.android.mpg.common.BuildConfig;
import com.meta.android.mpg.common.api.RealNameCallback;
import com.meta.android.mpg.common.api.bean.RealNameResult;
import com.meta.android.mpg.common.params.CommonParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证接口。服务器地址取系统属性 "mpg.root_url"，没有时用 BuildConfig.ROOT_URL
 */
public final class RealNameService {
    public static final String PATH_VERIFY = "api/realname/verify";
    private static final RealNameService instance = new RealNameService();

    private RealNameService() {
    }

    public static RealNameService getInstance() {
        return instance;
    }

    /**
     * 在工作线程提交实名信息，结果在主线程交给 callback
     */
    public void verifyRealName(String name, String number, final RealNameCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("real_name", name);
        params.put("card_no", number);
        new CommonParams().fillParams(params);
        final Request request = new RequestParams.Builder()
                .setUrl(System.getProperty("mpg.root_url", BuildConfig.ROOT_URL) + PATH_VERIFY)
                .addParams(params)
                .asPost()
                .build();
        TaskExecutor.execute(() -> HttpRequestExecutor.getInstance().execute(new AsyncRequest(request),
                new ResponseCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // A delivered response is passed on with its code and message whatever the
                        // code is, leaving the pass or fail decision to the callback.
                        callback.realNameResult(new RealNameResult(response.getCode(), response.getMessage()));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Transport failures reach the caller in the same shape, so a failure code
                        // can look like a server return code.
                        callback.realNameResult(new RealNameResult(code, message));
                    }
                }));
    }
}
