/*
 * Gathers the identity and version values that requests share, then copies them into a caller's
 * parameter map. The constructor reads each value once from the SDK manager singleton, the version
 * helper and the package helper, passing each through ValueUtil.notNull. Because the fields are
 * set only there, fillParams writes the snapshot taken at construction, not the values current at
 * call time.
 */
package com.meta.android.mpg.common.params;

import com.meta.android.mpg.common.api.manager.MetaSdkManager;
import com.meta.android.mpg.common.checksum.PackageUtil;
import com.meta.android.mpg.common.util.SdkVersion;
import com.meta.android.mpg.common.util.ValueUtil;

import java.util.Map;

/**
 * 接口公共参数
 *
 */


public final class CommonParams {

    private String uuid;
    private String appKey;
    private String phone;
    private String gamePackage;
    private String sdkVersionCode;
    private String sdkVersionName;
    private String selfPackageName;




    public CommonParams() {
        uuid = ValueUtil.notNull(MetaSdkManager.getInstance().getUuid());
        appKey = ValueUtil.notNull(MetaSdkManager.getInstance().getAppKey());
        phone = ValueUtil.notNull(MetaSdkManager.getInstance().getPhone());
        gamePackage = ValueUtil.notNull(MetaSdkManager.getInstance().getGamePackage());
        // The numeric version code is turned into its decimal string before storing, so every
        // field is a String.
        sdkVersionCode = ValueUtil.notNull(String.valueOf(SdkVersion.getVersionCode()));
        sdkVersionName = ValueUtil.notNull(SdkVersion.getVersionName());
        selfPackageName = ValueUtil.notNull(PackageUtil.getSelfPackageName());
    }


    /**
     * Overwrites any existing entries under these seven keys; the map must be non-null and must
     * support put.
     */
    public void fillParams(Map<String, Object> params) {
        params.put("uuid", uuid);
        params.put("app_key", appKey);
        params.put("phone", phone);
        params.put("sdk_version_name", sdkVersionName);
        params.put("sdk_version_code", sdkVersionCode);
        params.put("game_package", gamePackage);
        params.put("selfpackagename", selfPackageName);

    }



}
