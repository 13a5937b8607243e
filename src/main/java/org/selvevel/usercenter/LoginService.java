/*
 * Android service that runs login, auto-login, top-up and registration against the native user
 * center and publishes each state code through LoginSubjectImpl's update. Started intents pick the
 * request in onStartCommand, while bound clients reach the instance through MyBinder to call
 * register, cancelRegister or the info getters. A request first publishes LOGING or an immediate
 * validation error. When the native side calls back, loginResult, topupResult or registerResult
 * read the matching result getter, translate it, and publish again. The cancelLogin and
 * cancelregister flags are checked at callback time to drop answers the user no longer wants.
 */
package org.selvevel.usercenter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import org.selvevel.usercenter.JNIRenterixUtils.LicenseInfo;
import org.selvevel.usercenter.JNIRenterixUtils.UserInfo;
import org.selvevel.usercenter.JNIRenterixUtils.RenterixHandler;

import renterix.me.vms.lib.util.Md5Util;
import renterix.me.vms.lib.util.VmsLogger;

public class LoginService extends Service {

    public static final String TAG = LoginService.class.getSimpleName();

    /**
     * Login codes run 0 to 7 in sequence; LOGIN_CANCEL is 9, and 8 is TOPUP_ERROR_VALUE_NULL,
     * because top-ups report through the same loginState.
     */
    public static final int LOGING = 0;
    public static final int LOGIN_SUCESS = LOGING + 1;
    public static final int LOGIN_ERROR_USERNAME_NULL = LOGIN_SUCESS + 1;
    public static final int LOGIN_ERROR_PASSWORD_NULL = LOGIN_ERROR_USERNAME_NULL + 1;
    public static final int LOGIN_ERROR_USER_OR_PASS = LOGIN_ERROR_PASSWORD_NULL + 1;
    public static final int LOGIN_ERROR_NETWORK = LOGIN_ERROR_USER_OR_PASS + 1;
    public static final int LOGIN_ERROR_CHIPID = LOGIN_ERROR_NETWORK + 1;
    public static final int LOGIN_ERROR_UNKONW = LOGIN_ERROR_CHIPID + 1;
    public static final int LOGIN_CANCEL = 9;

    /**
     * Register codes run 1 to 13 and overlap the login codes; for example 1 is both
     * REGISTER_SUCESS and LOGIN_SUCESS. A listener on update must therefore know which request it
     * made.
     */
    public static final int REGISTER_SUCESS = 1;
    public static final int REGISTER_ERROR_USERNAME_NULL = REGISTER_SUCESS +1;
    public static final int REGISTER_ERROR_USERNAME_LENGTH_FAIL = REGISTER_ERROR_USERNAME_NULL +1;
    public static final int REGISTER_ERROR_USERNAME_MATCH_FAIL = REGISTER_ERROR_USERNAME_LENGTH_FAIL+1;
    public static final int REGISTER_ERROR_EMAIL_NULL = REGISTER_ERROR_USERNAME_MATCH_FAIL+1;
    public static final int REGISTER_ERROR_EMAIL_MATCH_FAIL = REGISTER_ERROR_EMAIL_NULL +1;
    public static final int REGISTER_ERROR_PASSWORD_NULL = REGISTER_ERROR_EMAIL_MATCH_FAIL +1;
    public static final int REGISTER_ERROR_PASSWORD_LENGTH_FAIL = REGISTER_ERROR_PASSWORD_NULL +1;
    public static final int REGISTER_ERROR_PASSWORD_MATCH_FAIL = REGISTER_ERROR_PASSWORD_LENGTH_FAIL +1;
    public static final int REGISTER_ERROR_USERNAME_EXIST = REGISTER_ERROR_PASSWORD_MATCH_FAIL +1;
    public static final int REGISTER_ERROR_EMAIL_EXIST = REGISTER_ERROR_USERNAME_EXIST +1;
    public static final int REGISTER_ERROR_FOMART_FAIL = REGISTER_ERROR_EMAIL_EXIST +1;
    public static final int REGISTER_ERROR_OTHER = REGISTER_ERROR_FOMART_FAIL + 1;

    public static final int TOPUP_ERROR_VALUE_NULL = 8;

    /**
     * Intent extra keys read in onStartCommand; top-up by key and by cid both use TOPUP_DATA.
     */
    public static final String USERNAME_DATA = "username_data";
    public static final String PASSWARD_DATA = "passward_data";
    public static final String CHINA_DATA = "china_data";
    public static final String EMAIL_DATA = "email_data";
    public static final String TOPUP_DATA = "topup_data";

    /**
     * Intent actions dispatched in onStartCommand; registration has no branch there and is reached
     * only through the bound service.
     */
    public static final String ACTION_AUTO_LOGIN = "action_auto_login";
    public static final String ACTION_LOGING = "action_login";
    public static final String ACTION_REGISTER = "action_register";
    public static final String ACTION_CANCEL = "action_cancel";
    public static final String ACTION_LOGOUT = "action_logout";
    public static final String ACTION_TOPUPBYKEY = "action.topupbykey";
    public static final String ACTION_TOPUPBYCID = "action.topupbycid";

    /**
     * Stays -1 until the first login, auto-login, top-up or cancel; getLogiState returns it as is.
     */
    public int loginState = -1;
    /**
     * Set only by ACTION_CANCEL and cleared when a login, top-up or auto-login starts; UserHandler
     * reads it when the native answer arrives.
     */
    public boolean cancelLogin = false;
    public boolean cancelregister = false;

    private MyBinder myBinder = new MyBinder(this);

    public LoginService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored, and the service still returns START_NOT_STICKY.
        if (intent != null) {
            String action = intent.getAction();

            if (ACTION_AUTO_LOGIN.equals(action)) {
                this.autoLogin();
            } else if (ACTION_LOGING.equals(action)) {
                cancelLogin = false;
                String userName = intent.getStringExtra(USERNAME_DATA);
                String password = intent.getStringExtra(PASSWARD_DATA);
                boolean isChina = intent.getBooleanExtra(CHINA_DATA, false);

                login(userName, password, isChina);

            } else if (ACTION_TOPUPBYKEY.equals(action)) {
                cancelLogin = false;
                String key = intent.getStringExtra(TOPUP_DATA);

                topupByKey(key);

            }else if (ACTION_TOPUPBYCID.equals(action)) {
                cancelLogin = false;
                String cid = intent.getStringExtra(TOPUP_DATA);

                topupByCid(cid);

            }else if (ACTION_CANCEL.equals(action)) {
                // Records the cancel without publishing it, so observers see LOGIN_CANCEL only by
                // polling getLogiState. A pending UserHandler then discards its result.
                cancelLogin = true;
                loginState = LOGIN_CANCEL;
            }else if (ACTION_LOGOUT.equals(action)) {
                // Logs out natively but leaves loginState unchanged and publishes nothing.
                JNIRenterixUtils.logout();
            }
        }
        // If the process is killed, Android does not recreate the service to redeliver the
        // command, so an in-flight request is simply lost.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VmsLogger.info(TAG + " onDestroy ");
    }

    /**
     * Repeats the login of the user stored natively. If there is none, nothing is sent and nothing
     * is published. The stored password is sent without hashing, unlike login(), which hashes what
     * the user typed.
     */
    public void autoLogin() {
        cancelLogin = false;
        UserInfo userInfo = getUserInfo();
        if(userInfo != null) {
            boolean isOnline = userInfo.isOnline;
            VmsLogger.info(TAG + " isOnline " + isOnline);
            loginState = LoginService.LOGING;
            int countrycode = userInfo.countrycode;
            String username = userInfo.username;
            String password = userInfo.password;
            VmsLogger.info(TAG + " username " + username);
            if (countrycode == JNIRenterixUtils.CountryCode_China) {
                JNIRenterixUtils.setCountryCode(JNIRenterixUtils.CountryCode_China);
            } else {
                JNIRenterixUtils.setCountryCode(JNIRenterixUtils.CountryCode_Others);
            }
            JNIRenterixUtils.doLogin(username, password, new UserHandler(0));
            // Publishes loginState as it stands after doLogin returns; the final result arrives
            // later through UserHandler and loginResult.
            LoginSubjectImpl.getInstance().update(loginState);
        }
    }

    /**
     * Returns the native value unchanged, null included; the null check does not alter the result.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
        if (userInfo != null) {
            return userInfo;
        }
        return null;
    }

    public LicenseInfo getLicenseInfo() {
        LicenseInfo licenseInfo = JNIRenterixUtils.getLicenseInfo();
        if (licenseInfo != null) {
            return licenseInfo;
        }

        return null;
    }

    public int getLogiState() {
        return loginState;
    }

    /**
     * Username is checked before password, so when both are empty the published state is
     * LOGIN_ERROR_USERNAME_NULL (2). Only when both are present is the password hashed and the
     * country code set before doLogin.
     */
    private void login(String userName, String password, boolean isChinaEness) {
        loginState = LoginService.LOGING;
        //检车是否为空
        if (TextUtils.isEmpty(userName)) {
            loginState = LOGIN_ERROR_USERNAME_NULL;
        } else if (TextUtils.isEmpty(password)) {
            loginState = LOGIN_ERROR_PASSWORD_NULL;
        } else {
            String md5Password = Md5Util.md5Hex(password);
            if (isChinaEness) {
                JNIRenterixUtils.setCountryCode(JNIRenterixUtils.CountryCode_China);
            } else {
                JNIRenterixUtils.setCountryCode(JNIRenterixUtils.CountryCode_Others);
            }
            JNIRenterixUtils.doLogin(userName, md5Password, new UserHandler(0));
        }
        VmsLogger.info(TAG + "loginState" + loginState);
        // Publishes either LOGING, meaning the request was sent, or the validation error, in which
        // case no native call was made.
        LoginSubjectImpl.getInstance().update(loginState);
    }

    /**
     * An empty key publishes TOPUP_ERROR_VALUE_NULL (8) without a native call; otherwise LOGING is
     * published and the result follows through UserHandler(1).
     */
    private void topupByKey(String key) {
        loginState = LoginService.LOGING;

        if (TextUtils.isEmpty(key)) {
            loginState = TOPUP_ERROR_VALUE_NULL;
        } else {
            JNIRenterixUtils.topupByKey(key, new UserHandler(1));
        }

        LoginSubjectImpl.getInstance().update(loginState);
    }

    private void topupByCid(String cid) {
        loginState = LoginService.LOGING;

        if (TextUtils.isEmpty(cid)) {
            loginState = TOPUP_ERROR_VALUE_NULL;
        } else {
            JNIRenterixUtils.topupByCid(cid, new UserHandler(1));
        }

        LoginSubjectImpl.getInstance().update(loginState);
    }

    /**
     * Validates in a fixed order and publishes only the first failure, leaving loginState
     * untouched. Registration publishes no LOGING state; success or a server error arrives later
     * through registerResult. The username, email and password are trimmed before they are
     * checked.
     */
    public void register(String userName, String email, String password, String confirmpass, boolean isChinaEness) {
        cancelregister = false;
        if (TextUtils.isEmpty(userName)) {
            LoginSubjectImpl.getInstance().update(REGISTER_ERROR_USERNAME_NULL);
        } else {
            userName = userName.trim();
            // The length is counted after trimming and must be from 3 to 25 inclusive; "  ab1 "
            // becomes "ab1" (3) and passes.
            if (userName.length() < 3 || userName.length() > 25) {
                LoginSubjectImpl.getInstance().update(REGISTER_ERROR_USERNAME_LENGTH_FAIL);
            } else if (!userName.matches("^[a-zA-Z][a-zA-Z0-9_]*$")) {
                LoginSubjectImpl.getInstance().update(REGISTER_ERROR_USERNAME_MATCH_FAIL);
            } else if (TextUtils.isEmpty(email)) {
                LoginSubjectImpl.getInstance().update(REGISTER_ERROR_EMAIL_NULL);
            } else {
                email = email.trim();
                String checkEmail = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
                if (!email.matches(checkEmail)) {
                    LoginSubjectImpl.getInstance().update(REGISTER_ERROR_EMAIL_MATCH_FAIL);
                } else if (TextUtils.isEmpty(password)) {
                    LoginSubjectImpl.getInstance().update(REGISTER_ERROR_PASSWORD_NULL);
                } else {
                    password = password.trim();
                    // Must be from 6 to 18 characters after trimming, and the confirmation is
                    // compared after its own trim, so "secret1 " matches "secret1".
                    if (password.length() < 6 || password.length() > 18) {
                        LoginSubjectImpl.getInstance().update(REGISTER_ERROR_PASSWORD_LENGTH_FAIL);
                    } else if (!password.trim().equals(confirmpass.trim())) {
                        LoginSubjectImpl.getInstance().update(REGISTER_ERROR_PASSWORD_MATCH_FAIL);
                    } else {

                        if (isChinaEness) {
                            JNIRenterixUtils.setCountryCode(JNIRenterixUtils.CountryCode_China);
                        } else {
                            JNIRenterixUtils.setCountryCode(JNIRenterixUtils.CountryCode_Others);
                        }

                        // The digest of the trimmed password is what gets sent, never the plain
                        // text.
                        String md5Password = Md5Util.md5Hex(password);
                        VmsLogger.info(TAG + "renterixRegiste start");

                        JNIRenterixUtils.renterixRegiste(userName, email, md5Password, new RenterixHandler() {
                            @Override
                            public void handleRenterix(int msg, long arg1, long arg2, Object info) {
                                // The flag is read when the native answer arrives, so a
                                // cancelRegister made after dispatch suppresses the result.
                                if (!cancelregister) {
                                    registerResult();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Affects only a registration already sent; register clears the flag again at its start.
     */
    public void cancelRegister() {
        cancelregister = true;
    }

    /**
     * Translates the native top-up code into login codes: Failed becomes LOGIN_ERROR_USER_OR_PASS
     * (4), Success becomes 1 and NetworkError becomes 5. ResultCode_Unknown falls through into
     * default, and any other value also ends as LOGIN_ERROR_UNKONW (7).
     */
    final void topupResult() {
        switch (JNIRenterixUtils.getTopupResult()) {
            case JNIRenterixUtils.ResultCode_Failed:
                loginState = LoginService.LOGIN_ERROR_USER_OR_PASS;
                break;
            case JNIRenterixUtils.ResultCode_Success:
                loginState = LoginService.LOGIN_SUCESS;
                break;
            case JNIRenterixUtils.ResultCode_NetworkError:
                loginState = LoginService.LOGIN_ERROR_NETWORK;
                break;
            case JNIRenterixUtils.ResultCode_Unknown:
                loginState = LoginService.LOGIN_ERROR_UNKONW;
            default:
                loginState = LoginService.LOGIN_ERROR_UNKONW;
                break;
        }
        VmsLogger.info(TAG + "loginState" + loginState);
        LoginSubjectImpl.getInstance().update(loginState);
    }

    /**
     * Unlike topupResult, an unrecognised native code here becomes LOGIN_ERROR_USER_OR_PASS (4),
     * not UNKONW.
     */
    final void loginResult() {
        switch (JNIRenterixUtils.getLoginResult()) {
            case JNIRenterixUtils.sSuccess:
                loginState = LoginService.LOGIN_SUCESS;
                break;
            case JNIRenterixUtils.sUnknown:
                loginState = LoginService.LOGIN_ERROR_UNKONW;
                break;
            case JNIRenterixUtils.sErrorChipId:
                loginState = LoginService.LOGIN_ERROR_CHIPID;
                break;
            case JNIRenterixUtils.sErrorUserPass:
                loginState = LoginService.LOGIN_ERROR_USER_OR_PASS;
                break;
            case JNIRenterixUtils.sErrorNetwork:
                loginState = LoginService.LOGIN_ERROR_NETWORK;
                break;
            default:
                loginState = LoginService.LOGIN_ERROR_USER_OR_PASS;
                break;
        }
        VmsLogger.info(TAG + "loginState" + loginState);
        LoginSubjectImpl.getInstance().update(loginState);
    }

    /**
     * Only success, duplicate username, duplicate email and format error get their own codes.
     * Network error, the other native statuses (3, 6) and the unnamed value 4 all publish
     * REGISTER_ERROR_OTHER (13). loginState is never touched here.
     */
    final void registerResult() {
        int resut = JNIRenterixUtils.getRenterixRegisteResult();
        int registerState;
        switch (resut) {
            case JNIRenterixUtils.RegisteStatus_Success:
                //注册成功
                registerState = REGISTER_SUCESS;
                break;
            case JNIRenterixUtils.RegisteStatus_Existed_Username:
                //用户名已存在
                registerState = REGISTER_ERROR_USERNAME_EXIST;
                break;
            case JNIRenterixUtils.RegisteStatus_Existed_Email:
                //邮箱已存在
                registerState = REGISTER_ERROR_EMAIL_EXIST;
                break;
            case JNIRenterixUtils.RegisteStatus_Fomart_Error:
                //格式错误
                registerState = REGISTER_ERROR_FOMART_FAIL;
                break;
            case JNIRenterixUtils.RegisteStatus_Error_Network:
                //其他错误
                registerState = REGISTER_ERROR_OTHER;
                break;
            default:
                registerState = REGISTER_ERROR_OTHER;
                break;
        }
        // Logs the raw native status, not the translated registerState.
        VmsLogger.info(TAG + "registerResult" + resut);
        LoginSubjectImpl.getInstance().update(registerState);
    }

    /**
     * Hands bound clients the service itself.
     */
    public static class MyBinder extends Binder {
        private final LoginService service;

        public MyBinder(LoginService service) {
            this.service = service;
        }

        public LoginService getService() {
            return service;
        }
    }

    /**
     * Answer of the user center to a login (kind 0) or a top-up (kind 1); dropped once the user
     * cancelled.
     */
    class UserHandler implements RenterixHandler {
        private final int kind;

        UserHandler(int kind) {
            this.kind = kind;
        }

        @Override
        public void handleRenterix(int msg, long arg1, long arg2, Object info) {
            // Read when the callback runs, so a cancel sent after doLogin or a top-up was
            // dispatched still discards that answer.
            if (cancelLogin) {
                return;
            }
            // Any kind other than 0 or 1 drops the callback silently.
            if (kind == 0) {
                loginResult();
            } else if (kind == 1) {
                topupResult();
            }
        }
    }
}
