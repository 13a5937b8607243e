/*
 * Static bridge to the native user-center library, loaded when the class is first initialised.
 * Request calls such as renterixRegiste, doLogin, the two top-ups, sendLog and checkVersion take a
 * RenterixHandler. When the handler fires, the caller fetches the outcome with the matching
 * get...Result method, which is how LoginService uses it. Any session state lives on the native
 * side between these calls. The int constants are the code groups those getters return and that
 * setCountryCode and isFunctionAvailable accept.
 */
package org.selvevel.usercenter;

public class JNIRenterixUtils {

    /**
     * LoginService only ever sets China or Others; a stored user whose countrycode is anything but
     * China is switched to Others (300).
     */
    public static final int CountryCode_Unkown = 0;
    public static final int CountryCode_China = 1;
    public static final int CountryCode_Others = 300;

    /**
     * Values returned by getRenterixRegisteResult; 4 has no name, and it falls to the default
     * branch of LoginService.registerResult.
     */
    public static final int RegisteStatus_Existed_Username = 0;
    public static final int RegisteStatus_Existed_Email = 1;
    public static final int RegisteStatus_Fomart_Error = 2;
    public static final int RegisteStatus_Error_Other = 3;
    public static final int RegisteStatus_Error_Network = 5;
    public static final int RegisteStatus_Error_Exception = 6;
    public static final int RegisteStatus_Success = 7;

    /**
     * Returned by getTopupResult and translated by LoginService.topupResult.
     */
    public static final int ResultCode_Success        = 1;
    public static final int ResultCode_Failed         = 0;
    public static final int ResultCode_NetworkError   = 2;
    public static final int ResultCode_Unknown        = 100;

    public static final int VersionCheckStatus_Success = 1;
    public static final int VersionCheckStatus_Failed  = 0;
    public static final int VersionCheckStatus_NetworkError = 2;

    /**
     * Returned by getLoginResult; LoginService.loginResult turns any other value into
     * LOGIN_ERROR_USER_OR_PASS.
     */
    public static final int sSuccess = 1;
    public static final int sUnknown = 0;
    public static final int sErrorUserPass = 2;
    public static final int sErrorChipId = 3;
    public static final int sErrorNetwork = 4;

    public static final int SUPPORT_BD_NAV = 101;
    public static final int SUPPORT_HD_AUDIO = 102;

    public static final int UpdateNone = 0;
    public static final int UpdateAvail = 1;

    static {
        // Runs once, on the first use of this class, so the library is loaded before any native
        // method can be called.
        System.loadLibrary("vidonutils-jni");
    }

    public static native boolean init(Config config);
    public static native void deinit();

    /**
     * The int result is a dispatch result only; the registration outcome is read with
     * getRenterixRegisteResult once the callback fires.
     */
    public static native int renterixRegiste(String username, String email, String password, RenterixHandler callback);
    public static native int getRenterixRegisteResult();
    /**
     * LoginService passes an Md5Util.md5Hex digest for manual logins, but passes the stored
     * UserInfo.password unchanged for auto-login.
     */
    public static native boolean doLogin(String userName, String password, RenterixHandler callback);
	public static native int getLoginResult();
    /**
     * Both top-up variants report their outcome through the single getTopupResult.
     */
    public static native boolean topupByCid(final String cid, RenterixHandler callback);
    public static native int getTopupResult();
    public static native boolean topupByKey(final String key, RenterixHandler callback);
    public static native boolean sendLog(final ConfigSendLog config, RenterixHandler callback);
    public static native int getSendLogResult();

    /**
     * Pairs with getCheckVersionResult, which returns a VersionCheckResult whose status uses the
     * VersionCheckStatus codes.
     */
    public static native int checkVersion(final VersionCheckInfo info, RenterixHandler callback);

    public static native VersionCheckResult getCheckVersionResult();

    public static native boolean setCountryCode(int code);
    public static native boolean isFunctionAvailable(int type);
    public static native Code[] getAvailableCode();

    public static native int getCountryCode();
    public static native UserInfo[] getUserInfo();
    public static native UserInfo getCurrentUserInfo();
    public static native boolean logout();
    public static native LicenseInfo getLicenseInfo();


    /**
     * The fields are package-private, so Java code outside org.selvevel.usercenter cannot read
     * them; JNI can set them regardless of access.
     */
    public static class VersionCheckResult {
        int status; // VersionCheckStatus_Success, VersionCheckStatus_Failed, VersionCheckStatus_NetworkError
        int update;
        String versionDesc;
    }

    public static class VersionCheckInfo {
        public String currentVersion;
        public String clientType;
        public String language;

        /**
         * Starting with empty strings instead of null lets a caller pass the object after setting
         * only some fields.
         */
        public VersionCheckInfo() {
            currentVersion = "";
            clientType = "";
            language = "";
        }
    }

    /**
     * Package-private fields, so only this package and native code can read or fill them.
     */
    public static class LicenseInfo {
        boolean isVip; // true: vip, false: trial
        long expdate; //以当前时间为基准，到期时间的秒数，0为永不过期
        String code; //vip code
        String packageName;
        String hint;
        boolean supportBdNav;
        boolean supportHdAudio;
    };

    /**
     * autoLogin reads username, password and countrycode from this record to repeat the stored
     * login.
     */
    public static class UserInfo {
        public String nickname;
        public String username;
        public String email;
        public String password;
        public boolean isOnline;   //是否在线
        public boolean isVerified; //是否是有效账号
        public int countrycode;
    }

    public static class Config {
        public String configpath;
        public String region;
        public int clienttype;
        public String language;
    }

    /**
     * Only the fields from tempdir onward are public; the first four can be set only within this
     * package or natively.
     */
    public static class ConfigSendLog {
        String logdir;
        String logfile;
        String email;
        String message;
        public String tempdir, username, useremail, softwareVersion, productname, content;
        public java.util.List<String> fileList;
    }

    public static class Code {
        String price;
        String code;
    };

    /**
     * LoginService's handlers ignore all four arguments and use the call only as the signal to
     * fetch the stored result.
     */
    public interface RenterixHandler {
        void handleRenterix(int msg,long arg1,long arg2,Object info);
    };

}
