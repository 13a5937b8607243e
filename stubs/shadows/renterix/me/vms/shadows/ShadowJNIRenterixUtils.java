/*
 * Keeps all accounts and the current user in static fields, which the Robolectric resetter clears
 * before each test; the last register, login and send-log results are not cleared by it. Account
 * names match case-insensitively through a lower-cased key, e-mails match through
 * equalsIgnoreCase, and the password must match exactly as given. Each request stores its result
 * before it posts handleRenterix to the main looper, so a caller that reads get*Result() inside
 * that callback sees the matching value; with a null callback nothing is posted. sendLog writes a
 * report.txt entry, adds each listed path that is a file, and fails when tempdir is null or empty.
 */
package renterix.me.vms.shadows;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils.ConfigSendLog;
import org.selvevel.usercenter.JNIRenterixUtils.LicenseInfo;
import org.selvevel.usercenter.JNIRenterixUtils.RenterixHandler;
import org.selvevel.usercenter.JNIRenterixUtils.UserInfo;

/**
 * Stand-in for libvidonutils-jni's user-center client (org.selvevel.usercenter.JNIRenterixUtils).
 * A sign-in service kept in memory for the run: registering stores the account, logging in checks
 * the name and password hash, logging out takes the current user offline. Each request answers on
 * the main looper through RenterixHandler.handleRenterix(1, result, 0, null), after which the app
 * reads the matching get*Result(). Licences are refused: getLicenseInfo gives none, top-ups fail
 * and isFunctionAvailable is false. sendLog keeps the report on this machine as a zip in the
 * report's temp folder.
 */
@Implements(JNIRenterixUtils.class)
public class ShadowJNIRenterixUtils {
    private static final Map<String, UserInfo> accounts = new HashMap<String, UserInfo>();
    private static UserInfo current;
    private static int countryCode = JNIRenterixUtils.CountryCode_Unkown;
    private static int registerResult;
    private static int loginResult;
    private static int sendLogResult;

    /** Each test starts as a fresh run. */
    @Resetter
    public static synchronized void reset() {
        accounts.clear();
        current = null;
        countryCode = JNIRenterixUtils.CountryCode_Unkown;
    }

    @Implementation
    protected static boolean init(JNIRenterixUtils.Config config) {
        return true;
    }

    @Implementation
    protected static void deinit() {
    }

    @Implementation
    protected static synchronized boolean setCountryCode(int code) {
        countryCode = code;
        return true;
    }

    @Implementation
    protected static synchronized int getCountryCode() {
        return countryCode;
    }

    @Implementation
    protected static synchronized int renterixRegiste(String username, String email, String password,
            RenterixHandler callback) {
        int result = JNIRenterixUtils.RegisteStatus_Success;
        if (username == null || email == null || password == null) {
            result = JNIRenterixUtils.RegisteStatus_Fomart_Error;
        } else if (accounts.containsKey(username.toLowerCase())) {
            result = JNIRenterixUtils.RegisteStatus_Existed_Username;
        } else {
            for (UserInfo u : accounts.values()) {
                if (u.email.equalsIgnoreCase(email)) {
                    result = JNIRenterixUtils.RegisteStatus_Existed_Email;
                }
            }
        }
        if (result == JNIRenterixUtils.RegisteStatus_Success) {
            UserInfo u = new UserInfo();
            u.username = username;
            u.nickname = username;
            u.email = email;
            u.password = password;
            u.isVerified = true;
            u.countrycode = countryCode;
            accounts.put(username.toLowerCase(), u);
        }
        registerResult = result;
        answer(callback, result);
        return 0;
    }

    @Implementation
    protected static synchronized int getRenterixRegisteResult() {
        return registerResult;
    }

    @Implementation
    protected static synchronized boolean doLogin(String userName, String password, RenterixHandler callback) {
        UserInfo u = userName == null ? null : accounts.get(userName.toLowerCase());
        if (u != null && u.password.equals(password)) {
            if (current != null) {
                current.isOnline = false;
            }
            u.isOnline = true;
            current = u;
            loginResult = JNIRenterixUtils.sSuccess;
        } else {
            loginResult = JNIRenterixUtils.sErrorUserPass;
        }
        answer(callback, loginResult);
        return true;
    }

    @Implementation
    protected static synchronized int getLoginResult() {
        return loginResult;
    }

    @Implementation
    protected static synchronized boolean logout() {
        if (current != null) {
            current.isOnline = false;
        }
        return true;
    }

    /** The last user who logged in (offline after logout), or null before any login. */
    @Implementation
    protected static synchronized UserInfo getCurrentUserInfo() {
        return current;
    }

    @Implementation
    protected static LicenseInfo getLicenseInfo() {
        return null;
    }

    @Implementation
    protected static boolean isFunctionAvailable(int type) {
        return false;
    }

    @Implementation
    protected static boolean topupByKey(String key, RenterixHandler callback) {
        answer(callback, JNIRenterixUtils.ResultCode_Failed);
        return true;
    }

    @Implementation
    protected static boolean topupByCid(String cid, RenterixHandler callback) {
        answer(callback, JNIRenterixUtils.ResultCode_Failed);
        return true;
    }

    @Implementation
    protected static int getTopupResult() {
        return JNIRenterixUtils.ResultCode_Failed;
    }

    @Implementation
    protected static synchronized boolean sendLog(ConfigSendLog config, RenterixHandler callback) {
        sendLogResult = JNIRenterixUtils.ResultCode_Failed;
        if (config != null && config.tempdir != null && config.tempdir.length() > 0) {
            File zip = new File(config.tempdir, "feedback-" + System.currentTimeMillis() + ".zip");
            try {
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
                try {
                    out.putNextEntry(new ZipEntry("report.txt"));
                    String report = "user: " + config.username + "\nemail: " + config.useremail
                            + "\nproduct: " + config.productname + "\nversion: " + config.softwareVersion
                            + "\n\n" + config.content + "\n";
                    out.write(report.getBytes(Charset.forName("UTF-8")));
                    if (config.fileList != null) {
                        for (String path : config.fileList) {
                            File f = new File(path);
                            if (f.isFile()) {
                                out.putNextEntry(new ZipEntry(f.getName()));
                                InputStream in = new FileInputStream(f);
                                try {
                                    byte[] buf = new byte[65536];
                                    for (int n; (n = in.read(buf)) > 0; ) {
                                        out.write(buf, 0, n);
                                    }
                                } finally {
                                    in.close();
                                }
                            }
                        }
                    }
                } finally {
                    out.close();
                }
                sendLogResult = JNIRenterixUtils.ResultCode_Success;
            } catch (IOException e) {
                sendLogResult = JNIRenterixUtils.ResultCode_Failed;
            }
        }
        answer(callback, sendLogResult);
        return true;
    }

    @Implementation
    protected static synchronized int getSendLogResult() {
        return sendLogResult;
    }

    /** The reply comes later, on the main looper, as it would from the service. */
    private static void answer(final RenterixHandler callback, final int result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleRenterix(1, result, 0, null);
            }
        });
    }
}
