/*
 * Runs one screen that switches between password login and phone registration with an SMS verify
 * code, and can also start QQ, Sina or Weixin OAuth sign-in. Clicks go through onClick. The main
 * button only triggers Saripaar validation, and onValidationSucceeded then chooses login or
 * register by whether the verify-code row is visible. handleLoginResponse and submitRegister are
 * package visible for other code in this package. A successful login either finishes with
 * RESULT_OK or, when the stored baby state is "0", opens ImproveInfoActivity. requestParams is
 * shared with AuthListener, which fills in the third-party credentials.
 */
package com.calnevio.qinzidianping.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.staray.customedit.EditTextWithCustomError;
import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.ForgotPasswordActivity;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.SharedPrefsUtil;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener, Validator.ValidationListener {

    private TextView registerText = null;

    /**
     * Saripaar annotations; the validator built in initViews checks these fields and passes the
     * first failing rule to onValidationFailed.
     */
    @Required(order = 1, message = "手机号不能为空！")
    EditTextWithCustomError accountEdit = null;

    @Required(order = 1, message = "密码不能为空！")
    @TextRule(order = 3, minLength = 6, maxLength = 16, message = "请输入6-16位密码！")
    EditTextWithCustomError passwordEdit = null;

    @Required(order = 1, message = "验证码不能为空！")
    EditTextWithCustomError verifyCodeEdit = null;

    private TextView sendCodeText = null;

    private LinearLayout verifyCodeLayout = null;

    private Button loginButton = null;

    private TextView forgotPasswordText = null;

    private Validator validator = null;

    private SharedPreferences.Editor prefsEditor = null;

    private ImageButton qqButton = null;

    private ImageButton sinaButton = null;

    private ImageButton weixinButton = null;

    /**
     * Shared with AuthListener, which writes oauth_expires, open_id and access_token into it;
     * authorize replaces it with a fresh instance before each OAuth attempt.
     */
    RequestParams requestParams = null;

    UMSocialService shareService = null;

    /**
     * The extras this screen was started with; they are returned on success so the caller gets its
     * own data back.
     */
    private Bundle extras = null;

    private InputMethodManager inputMethodManager = null;

    private Button backButton = null;
    
    private final TextWatcher textWatcher = new ClearErrorWatcher(this);

    /**
     * Holds the activity only weakly, so a pending message does not keep a finished activity
     * alive.
     */
    private final Handler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_view);

        // initViews must run before the wiring below, since it assigns every view field used
        // there.
        initViews();

        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        accountEdit.addTextChangedListener(this.textWatcher);
        passwordEdit.addTextChangedListener(this.textWatcher);
        verifyCodeEdit.addTextChangedListener(this.textWatcher);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    private void initViews() {

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        extras = this.getIntent().getExtras();

        // 配置需要分享的相关平台
        configPlatforms();

        // configPlatforms must run first, because it creates shareService.
        shareService.registerListener(new SharePostListener(this));

        requestParams = new RequestParams();
        registerText = (TextView) findViewById(R.id.login_regist_tv);
        accountEdit = (EditTextWithCustomError) findViewById(R.id.login_account_et);
        // Prefills the account field from the stored user, preferring email over phone; if both
        // are empty, nothing is written.
        if (User.getUserInfo() != null) {
            User user = User.deSerializationUser(User.getUserInfo());
            if (user.getUserEmail() != null && user.getUserEmail().length() > 0) {
                accountEdit.setText(user.getUserEmail());
            } else if (user.getUserPhone() != null && user.getUserPhone().length() > 0) {
                accountEdit.setText(user.getUserPhone());
            }
        }
        passwordEdit = (EditTextWithCustomError) findViewById(R.id.login_password_et);
        loginButton = (Button) findViewById(R.id.login_btn);
        forgotPasswordText = (TextView) findViewById(R.id.login_forgot_password);

        validator = new Validator(this);
        validator.setValidationListener(this);

        prefsEditor = SharedPrefsUtil.getPrefs().edit();

        qqButton = (ImageButton) findViewById(R.id.login_by_qq_btn);
        sinaButton = (ImageButton) findViewById(R.id.login_by_sina_btn);
        weixinButton = (ImageButton) findViewById(R.id.login_by_weixin_btn);

        verifyCodeEdit = (EditTextWithCustomError) findViewById(R.id.login_verify_code_et);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.login_verify_code_layout);
        sendCodeText = (TextView) findViewById(R.id.login_send_verify_code_tv);

        backButton = (Button) findViewById(R.id.login_back_btn);
    }
    /**
     * Creates the social service under the "com.umeng.login" descriptor and registers SSO handlers
     * for QQ, QZone, Sina and two Weixin variants; onActivityResult later looks these handlers up
     * by request code.
     */
    private void configPlatforms() {
        // 第三方授权

        shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.login");

        com.umeng.socialize.sso.UMQQSsoHandler tencentWeiboSsoHandler;
        tencentWeiboSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler(this, "YOUR_SSO_APP_ID", "YOUR_SSO_APP_KEY");
        tencentWeiboSsoHandler.addToSocialSDK();

        shareService.getConfig().setSsoHandler(
                new com.umeng.socialize.sso.QZoneSsoHandler(this, "YOUR_SSO_APP_ID", "YOUR_SSO_APP_KEY"));

        shareService.getConfig().setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());

        // 微信
        com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
        com.umeng.socialize.weixin.controller.UMWXHandler wxCircleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this, "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        // This second Weixin handler differs from the first only by setToCircle(true).
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_forgot_password:
            Intent getCodeIntent = new Intent(this, ForgotPasswordActivity.class);
            startActivity(getCodeIntent);
            break;
        case R.id.login_regist_tv:
            toggleMode();
            break;
        case R.id.login_send_verify_code_tv:
            sendVerifyCode();
            break;
        case R.id.login_btn:
            // Only starts validation; the request itself is sent from onValidationSucceeded.
            validator.validate();
            break;
        case R.id.login_by_qq_btn:
            ZhugeTracker.trackEvent(this, "登录", "方式", "QQ");
            authorize(SHARE_MEDIA.QQ);
            break;
        case R.id.login_by_sina_btn:
            ZhugeTracker.trackEvent(this, "登录", "方式", "新浪微博");
            authorize(SHARE_MEDIA.SINA);
            break;
        case R.id.login_by_weixin_btn:
            ZhugeTracker.trackEvent(this, "登录", "方式", "微信");
            authorize(SHARE_MEDIA.WEIXIN);
            break;
        default:
            break;
        }
    }

    /**
     * A new RequestParams per attempt keeps fields from an earlier attempt, possibly on another
     * platform, out of this one.
     */
    private void authorize(SHARE_MEDIA media) {
        requestParams = new RequestParams();
        shareService.doOauthVerify(this, media, new AuthListener(this, media));
    }

    /**
     * Adds the app key and a fixed registered_from of 4 to the caller's params, changing that
     * object in place, and posts them to the OAuth endpoint; LoginResultHandler handles the reply.
     */
    void submitRegister(RequestParams requestParams) {
        requestParams.put(AppConstants.appKey, AppConstants.qinziKey);

        requestParams.put("registered_from", 4);

        ApiRequest submitRequest = new ApiRequest(this, getApplication(), AppConstants.oauthUrl, requestParams,
                new LoginResultHandler(this, this));
        submitRequest.post();
    }

    private void toggleMode() {
        // The verify-code row's visibility is the mode flag: GONE means login mode and VISIBLE
        // means register mode; onValidationSucceeded reads the same flag.
        if (verifyCodeLayout.getVisibility() == View.GONE) {
            forgotPasswordText.setVisibility(View.GONE);
            registerText.setText("登录");
            verifyCodeLayout.setVisibility(View.VISIBLE);
            loginButton.setText("注册");
            // Both fields are cleared on entering register mode; switching back refills only the
            // account from the stored user and leaves the password empty.
            accountEdit.setText("");
            passwordEdit.setText("");
        } else {
            forgotPasswordText.setVisibility(View.VISIBLE);
            registerText.setText("注册新帐号");
            verifyCodeLayout.setVisibility(View.GONE);
            loginButton.setText("登录");
            if (User.getUserInfo() != null) {
                User user = User.deSerializationUser(User.getUserInfo());
                if (user.getUserEmail() != null && user.getUserEmail().length() > 0) {
                    accountEdit.setText(user.getUserEmail());
                } else if (user.getUserPhone() != null && user.getUserPhone().length() > 0) {
                    accountEdit.setText(user.getUserPhone());
                }
            }
        }
    }

    private void login() {
        RequestParams loginParams = new RequestParams();
        loginParams.put(AppConstants.appKey, AppConstants.qinziKey);
        // The enum names serve as the request keys, so the fields are posted as account and
        // password.
        loginParams.put(LoginField.account.name(), accountEdit.getText().toString());
        loginParams.put(LoginField.password.name(), passwordEdit.getText().toString());

        ApiRequest loginRequest = new ApiRequest(this, getApplication(), AppConstants.loginUrl, loginParams,
                new LoginEventHandler(this, this));
        loginRequest.post();
    }

    private void sendVerifyCode() {
        // The phone format is checked locally first, so a bad number only shows a toast and sends
        // no request.
        if (!AppUtils.isPhoneNumber(accountEdit.getText().toString())) {
            Toast.makeText(this, "手机号号码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("phone", accountEdit.getText().toString());
            // purpose is always "register" here, because the code button sits in the registration
            // row.
            requestParams.put("purpose", "register");
            requestParams.put(AppConstants.appKey, AppConstants.qinziKey);
            ApiRequest changePwdRequest = new ApiRequest(AppConstants.verifyCodeUrl, requestParams,
                    new SmsCodeHandler(this, this), getApplication());
            changePwdRequest.get();
        }
    }

    private void register() {
        RequestParams params = new RequestParams();
        params.put("phone", accountEdit.getText().toString());
        params.put("verify_code", verifyCodeEdit.getText().toString());
        params.put("password", passwordEdit.getText().toString());
        params.put(AppConstants.appKey, AppConstants.qinziKey);

        params.put("registered_from", 4);

        ApiRequest changePwdRequest = new ApiRequest(this, getApplication(), AppConstants.registerUrl, params,
                new RegisterHandler(this, this));
        changePwdRequest.post();
    }

    @Override
    public void onValidationSucceeded() {

        // Hides the soft keyboard, using the password field's window token, before sending the
        // request.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
        }
        if (verifyCodeLayout.getVisibility() == View.GONE) {
            login();
        } else {
            register();
        }
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {

        String message = failedRule.getFailureMessage();

        // Only custom-error fields get focus and the message; any other failing view is ignored
        // silently.
        if (failedView instanceof EditTextWithCustomError) {
            failedView.requestFocus();
            ((EditTextWithCustomError) failedView).setError(message);
        }
    }

    void handleLoginResponse(String loginResponse) {
        try {
            JSONObject response = new JSONObject(loginResponse);
            // An absent or null success goes to the else branch, which shows a dialog only when
            // the reply has a msg.
            if (!response.isNull("success") && response.getBoolean("success")) {
                if (!response.isNull("data")) {
                    JSONObject data = response.getJSONObject("data");
                    ZhugeTracker.identifyUser(this, data);
                    // Unlike the opt calls below, getString throws when address is missing, and
                    // that lands in the JSONException dialog.
                    String division = data.getString("address");
                    String[] divisions = division.split("-");
                    // Same fallback as ImproveInfoResponseHandler: any split count other than
                    // three uses the fixed default triple.
                    if (divisions.length != 3) {
                        divisions = new String[] { "2", "46983", "65" };
                    }
                    saveUser(new User(data.optInt("user_id"), data.optString("user_name"), divisions[0], divisions[1], divisions[2],
                            data.optString("gender"), data.optString("avatar"), data.optString("email"),
                            data.optString("phone"), data.optString("baby_birthdate"), data.optString("baby_gender"),
                            data.optString("baby_state"), data.optInt("level"), data.optInt("yk_score"),
                            data.optInt("following_num"), data.optInt("fans_num"), data.optInt("notice_num"),
                            data.optInt("message_num"), data.optInt("reply_num"), data.optString("oauth_provider"),
                            data.optString("oauth_expires"), data.optString("qq_open_id"),
                            data.optString("sina_open_id"), data.optString("qq_access_token"),
                            data.optString("sina_token"), data.optInt("score"), data.optBoolean("top_user")));
                } else {
                    Toast.makeText(this, "保存信息失败！", Toast.LENGTH_SHORT).show();
                }
                if (!response.isNull("scores")) {
                    JSONArray scores = response.getJSONArray("scores");
                    for (int i = 0; i < scores.length(); i++) {
                        JSONObject score = scores.getJSONObject(i);

                        // Each total is applied by reading the stored user, setting the score and
                        // writing it back, so the stored copy ends with the last total in the
                        // array.
                        if (!score.isNull("total")) {
                            User thisUser = User.deSerializationUser(User.getUserInfo());
                            thisUser.setUserScore(score.getInt("total"));
                            User.updateUserInfo(thisUser);
                        }
                        if (!score.isNull("rule_id") && !score.isNull("delta")) {
                            ScoreToastUtil.showScoreToast(this, score.getString("rule_id"), score.getString("delta"));
                        }
                    }
                }
                // With a stored user whose baby state is not "0", login is flagged and the screen
                // finishes; otherwise, including when no user is stored, control falls through to
                // ImproveInfoActivity.
                if (User.getUserInfo() != null) {
                    String babyState = User.deSerializationUser(User.getUserInfo()).getBabyState();
                    // baby_state 为 "0" 时需要完善信息
                    if (!(babyState.equals("0"))) {
                        prefsEditor.putBoolean("login_status", true);
                        // commit writes synchronously, so the login_status flag is saved before
                        // finish runs.
                        prefsEditor.commit();
                        if (extras != null) {
                            Intent intent = new Intent();
                            intent.putExtras(extras);
                            this.setResult(Activity.RESULT_OK, intent);
                        } else {
                            this.setResult(Activity.RESULT_OK);
                        }
                        this.finish();
                        return;
                    }
                }

                Intent intent = new Intent(this, ImproveInfoActivity.class);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                // 65544 is matched in onActivityResult, which then finishes this screen with the
                // completion result.
                startActivityForResult(intent, 65544);
            } else {
                if (response.has("msg"))
                    MessageDialog.show(this, "", response.optString("msg"),
                            new ActivityDismissListener(this), null);
            }
        } catch (JSONException e) {
            // A parse or type error, e.g. a reply that is not JSON, shows a generic message whose
            // OK button only dismisses the dialog.
            MessageDialog.show(this, "", "登录出错，请稍后再试！",
                    new DialogOkListener(this), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK skip both the switch and the SSO callback below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 65544:
                if (data != null) {
                    // Passes the child's result intent through unchanged, so the caller receives
                    // whatever ImproveInfoActivity returned.
                    this.setResult(Activity.RESULT_OK, data);
                } else {
                    this.setResult(Activity.RESULT_OK);
                }

                this.finish();
                break;
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
            // The SSO handler registered in configPlatforms for this request code receives the
            // result, so the platform's authorization can complete.
            com.umeng.socialize.sso.UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }

        }
    }

    /**
     * Replaces the stored user with the serialized form of the given one.
     */
    void saveUser(User user) {
        User.saveUserInfo(User.serializeUser(user));
    }

    /**
     * The constant names are the request keys used by login; containsName compares names exactly,
     * so "account" matches but "Account" does not.
     */
    enum LoginField {
        account, password;
        public static boolean containsName(String name) {
            boolean found = false;
            for (LoginField field : values()) {
                if (field.name().equals(name)) {
                    found = true;
                    break;
                }
            }
            return found;
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Shared by the back key and the back button; it finishes without setting a result, so the
     * caller gets the default RESULT_CANCELED.
     */
    final void exitActivity() {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        /** 友盟sdk统计 **/
        com.umeng.analytics.MobclickAgent.onResume(this);
        // The analytics SDK is initialized on each resume, using the application context.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        /** 友盟sdk统计 **/
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    static class ActivityHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = this.activityRef.get();
            // Once the activity has been garbage-collected, messages are dropped and busy is not
            // reset.
            if (activity != null) {
                super.handleMessage(msg);
                LoginActivity.busy = false;
            }
        }
    }

    /**
     * Static, so every instance shares it; in this class only ActivityHandler writes it, setting
     * it to false.
     */
    private static boolean busy = false;
}
