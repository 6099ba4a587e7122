/*
 * Receives a login result handed back through an intent and accepts it only after a chain of
 * checks. validateIntent parses the content URI and caches it and its parts in fields, which
 * handleLoginBack then reads, so validation must run first. For request type "0" it logs in with
 * the user string from the extras and reports success or failure to LoginEventManager. Every path
 * ends by finishing the activity, both on first launch and when an existing instance gets a new
 * intent.
 */
package com.meta.android.mpg.common.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.manager.LoginEventManager;
import com.meta.android.mpg.common.api.manager.MetaSdkManager;
import com.meta.android.mpg.common.checksum.MessageChecksum;
import com.meta.android.mpg.common.util.IntentParams;
import com.meta.android.mpg.common.util.MetaLogger;
import com.meta.android.mpg.common.util.SdkVersion;

public class MetaEntryActivity extends AppCompatActivity {
    /**
     * These fields are written only by validateIntent and keep the last validated intent's values.
     */
    private Uri uri;
    private String authority;
    private String queryType;
    private String queryExtra;

    /**
     * Returns true only when every check passes, and each failure logs and finishes the activity.
     * The order is: SDK version equals this SDK's, package equals this app's, app key equals the
     * configured one, content is non-empty, scheme is MetaApp, authority is sendReq, type is
     * non-empty, and the checksum matches.
     */
    private boolean validateIntent(Intent intent) {
        if (intent == null) {
            MetaLogger.logWithTag("MetaEntryImpl", "onCreate intent is null");
            finish();
            return false;
        }
        // A missing version extra reads as 0 and fails unless the SDK version code is itself 0.
        int sdkVersion = IntentParams.getInt(intent, "_metaMsg_sdkVersion", 0);
        if (sdkVersion != SdkVersion.getVersionCode()) {
            MetaLogger.logWithTag("MetaEntryImpl", "sdk version illegal");
            finish();
            return false;
        }
        String pkg = IntentParams.getString(intent, "_metaMsg_appPackage", "");
        // A missing package extra defaults to the empty string, which never equals the real
        // package name.
        if (!getPackageName().equals(pkg)) {
            MetaLogger.logWithTag("MetaEntryImpl", "app package illegal");
            finish();
            return false;
        }
        String appKey = IntentParams.getString(intent, "_metaMsg_appKey", "");
        if (!MetaSdkManager.getInstance().getAppKey().equals(appKey)) {
            MetaLogger.logWithTag("MetaEntryImpl", "appKey illegal");
            finish();
            return false;
        }
        String content = IntentParams.getString(intent, "_metaMsg_content", "");
        if (TextUtils.isEmpty(content)) {
            MetaLogger.logWithTag("MetaEntryImpl", "content null");
            finish();
            return false;
        }
        uri = Uri.parse(content);
        if (!"MetaApp".equals(uri.getScheme())) {
            MetaLogger.logWithTag("MetaEntryImpl", "content uri scheme illegal");
            finish();
            return false;
        }
        authority = uri.getAuthority();
        if (TextUtils.isEmpty(authority)) {
            MetaLogger.logWithTag("MetaEntryImpl", "content uri authority illegal");
            finish();
            return false;
        }
        if (!"sendReq".equals(authority)) {
            MetaLogger.logWithTag("MetaEntryImpl", "content uri authority illegal");
            finish();
            return false;
        }
        queryType = uri.getQueryParameter("type");
        MetaLogger.logWithTag("param queryType", queryType);
        if (TextUtils.isEmpty(queryType)) {
            MetaLogger.logWithTag("MetaEntryImpl", "content uri query type empty");
            finish();
            return false;
        }
        // The extra parameter is optional and is only logged later, so it may be null.
        queryExtra = uri.getQueryParameter("extra");
        MetaLogger.logWithTag("param queryExtra", queryExtra);

        // The checksum is rebuilt from the same four values already checked, version, package, app
        // key and content, and compared byte by byte with the one sent.
        byte[] checksum = IntentParams.getByteArray(intent, "_metaMsg_checksum", null);
        if (!MessageChecksum.bytesEqual(checksum, MessageChecksum.buildMessage(sdkVersion, pkg, appKey, content))) {
            MetaLogger.logWithTag("MetaEntryImpl", "checksum illegal");
            finish();
            return false;
        }
        return true;
    }

    /**
     * Only type "0" is treated as a login return; any other type just finishes. A missing extras
     * bundle and a rejected user both report ERROR_LOGIN_FAIL_METAAPP.
     */
    private void handleLoginBack(Intent intent) {
        MetaLogger.logWithTag("MetaEntryImpl", "handleBack", uri.toString(), queryType, queryExtra);
        if ("0".equals(queryType)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String user = bundle.getString("metaUser");
                // user is null when the metaUser extra is absent; whether that counts as a login
                // is left to loginWithMetaUser.
                boolean isLogin = MetaSdkManager.getInstance().loginWithMetaUser(user);
                if (isLogin) {
                    MetaLogger.logWithTag("MetaEntryImpl", "handleBack login success");
                    LoginEventManager.getInstance().notifyLoginSuccess(2);
                } else {
                    MetaLogger.logWithTag("MetaEntryImpl", "handleBack login fail");
                    LoginEventManager.getInstance().notifyLoginResult(false, EventResult.ERROR_LOGIN_FAIL_METAAPP);
                }
            } else {
                MetaLogger.logWithTag("MetaEntryImpl", "handleBack login fail");
                LoginEventManager.getInstance().notifyLoginResult(false, EventResult.ERROR_LOGIN_FAIL_METAAPP);
            }
        }
        // Runs on every path so the activity never stays on screen after handling the result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MetaLogger.logWithTag("MetaEntryImpl", "onCreate");
        Intent intent = getIntent();
        if (validateIntent(intent)) {
            handleLoginBack(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MetaLogger.logWithTag("MetaEntryImpl", "onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MetaLogger.logWithTag("MetaEntryImpl", "onNewIntent");
        // A reused instance validates the new intent afresh, which overwrites the cached URI
        // fields before handleLoginBack reads them.
        if (validateIntent(intent)) {
            handleLoginBack(intent);
        }
    }
}
