/*
 * Runs the real-name identity form. At creation the layout is inflated and each view is looked up
 * by resource name. Tapping the start button trims and length-checks the two inputs, and a
 * confirmation dialog then submits them to RealNameService. The service's answer leads to either a
 * success dialog, whose closing ends the activity, or a failure toast, and it is relayed to the
 * caller's RealNameCallback, held in a static field set by start. Two text links open explanatory
 * pages in MpgWebActivity, and the back button simply finishes.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meta.android.mpg.common.api.RealNameCallback;
import com.meta.android.mpg.common.api.bean.RealNameResult;
import com.meta.android.mpg.common.api.service.RealNameService;
import com.meta.android.mpg.common.api.internal.ui.dialog.CommonDialog;
import com.meta.android.mpg.common.api.internal.ui.dialog.DialogBuilder;
import com.meta.android.mpg.common.checksum.ResourceUtil;
import com.meta.android.mpg.common.util.DisplayUtil;
import com.meta.android.mpg.common.util.MetaLogger;
import com.meta.android.mpg.common.util.ToastUtil;

public class MpgRealNameActivity extends Activity {

    private static final String TAG = MpgRealNameActivity.class.getSimpleName();

    /**
     * 返回按钮
     */
    private ImageButton backButton;

    /**
     * 身份认证宗旨说明 textView
     */
    private TextView whatIsView;

    /**
     * 身份认证注意事项 textView
     */
    private TextView needKnowledgeView;

    /**
     * 开始身份认证textView
     */
    private TextView startButton;

    /**
     * 真实姓名输入框
     */
    private EditText nameInput;

    /**
     * 身份证号输入框
     */
    private EditText numberInput;

    /**
     * 实名认证结果的回调
     */
    private static RealNameCallback callback;

    /**
     * 弹窗
     */
    private DialogBuilder dialog;


    /**
     * Launches the form and stores the callback in the static field, so a later call replaces the
     * callback for whichever instance reports next. With a null context nothing is launched and
     * the callback is not stored.
     */
    public static void start(final Context context,
                             final RealNameCallback realNameCallback) {
        if (context != null) {
            final Intent intent = new Intent(context, MpgRealNameActivity.class);
            // Starting an activity from a non-activity context, such as an application context,
            // needs a new task, so the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // The callback is assigned after startActivity returns, but it is still in place
            // before any result, since a result needs the user to fill the form and confirm.
            callback = realNameCallback;
        }
    }

    /**
     * 身份认证的确认弹窗
     *
     * @param name   真实姓名
     * @param number 身份证号
     */
    private void showConfirmDialog(final String name, final String number) {
        // Builds the confirmation dialog from layout resources. Its confirm button sends the name
        // and number to the service, and the cancel view only dismisses it. The dialog is kept in
        // the field so the click handler below can close it.
        dialog = DialogBuilder.build()
                .setLayout(ResourceUtil.getLayoutId(this, "mpg_dialog_real_name_confirm"))
                .setClickListener(ResourceUtil.getViewId(this, "tvRealNameConfirm"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealNameService.getInstance().verifyRealName(name, number, new RealNameCallback() {
                            @Override
                            public void realNameResult(RealNameResult result) {
                                MetaLogger.log(TAG, String.valueOf(result));
                                if (result != null) {
                                    MetaLogger.log(TAG, result.getReturn_code(), result.getReturn_msg());
                                    // Return codes 200 and 500 both count as success: the success
                                    // dialog is shown and the service's result is forwarded
                                    // unchanged. Any other code, say 403, shows the failure toast
                                    // and reports code 9 instead, carrying the server's message.
                                    if (result.getReturn_code() == 200 || result.getReturn_code() == 500) {
                                        showSuccessDialog();
                                        if (callback != null) {
                                            callback.realNameResult(result);
                                        }
                                    } else {
                                        ToastUtil.show(MpgRealNameActivity.this, ResourceUtil.getString(MpgRealNameActivity.this, "mpg_auth_failed"));
                                        if (callback != null) {
                                            callback.realNameResult(new RealNameResult(9, result.getReturn_msg()));
                                        }
                                    }
                                } else if (callback != null) {
                                    // A null result is reported as code 6 with no toast or dialog.
                                    // When no callback is set, a null result has no visible effect
                                    // at all.
                                    callback.realNameResult(new RealNameResult(6,
                                            "result is null or blank"));
                                }
                            }
                        });
                        // Dismissal happens right after the request is issued, without waiting for
                        // the result handler above, so that handler must not rely on this dialog
                        // still being open.
                        dialog.dismiss();
                    }
                })
                .setDismissView(ResourceUtil.getViewId(this, "tvRealNameCancel"))
                .setHorizontalMargin(DisplayUtil.dp2px(MpgRealNameActivity.this, 40.0F))
                .setCenterGravity()
                .show(getFragmentManager());
    }

    /**
     * 设置UI
     */
    private void initViews() {
        // Ids are resolved by name at run time through ResourceUtil, so these names must match the
        // ids in the mpg_act_real_name layout.
        backButton = findViewById(ResourceUtil.getViewId(this, "ibBack"));
        whatIsView = findViewById(ResourceUtil.getViewId(this, "tvIdentifyWhatIs"));
        needKnowledgeView = findViewById(ResourceUtil.getViewId(this, "tvIdentifyNeedKnowledge"));
        startButton = findViewById(ResourceUtil.getViewId(this, "tvStartIdentifyCertification"));
        nameInput = findViewById(ResourceUtil.getViewId(this, "etIdentifyRealName"));
        numberInput = findViewById(ResourceUtil.getViewId(this, "etIdentifyNumber"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both text links open a fixed page in MpgWebActivity, titled with a localized string
        // resource.
        whatIsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MpgWebActivity.start(MpgRealNameActivity.this, "https://static.example/app/explain/certificationsteps/index.html", ResourceUtil.getString(MpgRealNameActivity.this, "mpg_id_explain"));
            }
        });

        needKnowledgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MpgWebActivity.start(MpgRealNameActivity.this, "http://docs.example/app/userAgreement/metax/certification.html", ResourceUtil.getString(MpgRealNameActivity.this, "mpg_real_name_notice"));
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed first, so input made only of spaces counts as empty and
                // gets the no-input toast.
                String name = nameInput.getText().toString().trim();
                String number = numberInput.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                    ToastUtil.show(MpgRealNameActivity.this, ResourceUtil.getString(MpgRealNameActivity.this, "mpg_error_name_no_input"));
                } else {
                    // The name must be 2 to 15 characters after trimming, inclusive: a
                    // two-character name passes. The same message resource is shown whether the
                    // name is below or above the range.
                    if (name.length() < 2 || name.length() > 15) {
                        ToastUtil.show(MpgRealNameActivity.this, ResourceUtil.getString(MpgRealNameActivity.this, "mpg_error_name_too_short"));
                    } else {
                        // The number is checked only for length, 15 to 18 characters inclusive. A
                        // 16-character entry passes and reaches the dialog with no check of its
                        // digits or format.
                        if (number.length() < 15 || number.length() > 18) {
                            ToastUtil.show(MpgRealNameActivity.this, ResourceUtil.getString(MpgRealNameActivity.this, "mpg_error_no_too_short"));
                        } else {
                            showConfirmDialog(name, number);
                        }
                    }

                }
            }
        });

    }

    /**
     * 身份认证成功弹窗
     */
    private void showSuccessDialog() {
        // The success dialog cannot be cancelled by back or by an outside touch. Its confirm
        // button and its dismiss listener both finish the activity, so closing it always returns
        // to the caller.
        DialogBuilder.build()
                .setLayout(ResourceUtil.getLayoutId(this, "mpg_dialog_real_name_success"))
                .setClickListener(ResourceUtil.getViewId(this, "tvRealNameConfirm"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }

                    // The remaining listener hooks are left empty; only dismissal matters for this
                    // dialog.
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onViewCreated(View view, CommonDialog dialog) {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setHorizontalMargin(DisplayUtil.dp2px(MpgRealNameActivity.this, 40.0F))
                .setCenterGravity()
                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .show(getFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views within this layout.
        setContentView(ResourceUtil.getLayoutId(this, "mpg_act_real_name"));
        initViews();
    }

}
