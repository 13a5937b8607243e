/*
 * Drives a feedback screen that collects a message and optional log files and hands them to the
 * native sendLog call of JNIRenterixUtils. initViews binds the views and picks the account row or
 * the login row from the current user info, and onClick flips sendAllLogs and offline. submit
 * checks connectivity and then takes one of two paths. With send-all on, it asks the server for a
 * log package through requestTask, and the chain ServerLogCallback, LogDownloadTask, downloadFile
 * ends in sendLog; with send-all off, it calls sendLog at once. Native progress goes to
 * SendLogHandler, which acts only while cancelled is false.
 */
package renterix.me.vms.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.selvevel.usercenter.JNIRenterixUtils;

import renterix.me.vms.R;
import renterix.me.vms.dialog.BackPressDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.PackageCallback;
import renterix.me.vms.lib.util.IoUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.lib.util.VmsLogger;

public final class FeedbackFragment extends ActionBarController implements DialogInterface.OnDismissListener, View.OnClickListener {
	
	private EditText contentEdit;
	private RelativeLayout sendAllLayout;
	private RelativeLayout userLayout;
	private ImageView sendAllCheck;
	ServerManager serverInfo;
	private TextView privacyText;
	private RelativeLayout loginLayout;
	private ImageView emailCheck;
	private BackPressDialog progressDialog;
	/**
	 * Starts true, so a fresh screen requests the server log package; the send-all row flips it,
	 * and submit, sendLog and deleteLogFile all read it.
	 */
	private boolean sendAllLogs = true;
	/**
	 * Name of the last file written by downloadFile, taken from the text after the final slash of
	 * its URL; deleteLogFile removes only a file with this name.
	 */
	private String logFileName;
	/**
	 * Set by initViews from the user's online state and flipped by the account row; sendLog reads
	 * user name and email from the user info only while this is false.
	 */
	private boolean offline = false;
	/**
	 * Read only by sendLog: when offline, the typed email is sent only if this is true.
	 */
	boolean emailEnabled = false;
	/**
	 * Checked by SendLogHandler on every native callback; while true, callbacks are ignored.
	 * cancel and onDismiss set it, and sendLog clears it.
	 */
	boolean cancelled;
	private JNIRenterixUtils.RenterixHandler logHandler;
    private PackageCallback requestTask;
	EditText emailEdit;
	ImageView arrowImage;

	/**
	 * The handler and request callback are made once here, so every submit reuses the same
	 * requestTask and logHandler.
	 */
	public FeedbackFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		this.logHandler = new SendLogHandler(this);
		this.requestTask = LoaderFactory.createPackageCallback(this.activity, this);
		this.serverInfo = ServerManager.getInstance();
	}

	public static void init() {
	}

	public final void initViews(View view) {
		this.contentEdit = (EditText) view.findViewById(R.id.edt_feedback_content);
		this.emailEdit = (EditText) view.findViewById(R.id.edt_user_account);
		this.sendAllLayout = (RelativeLayout) view.findViewById(R.id.rel_send_all);
		this.sendAllLayout.setOnClickListener(this);
		this.userLayout = (RelativeLayout) view.findViewById(R.id.rel_user_account);
		this.userLayout.setOnClickListener(this);
		this.loginLayout = (RelativeLayout) view.findViewById(R.id.rel_login);
		this.loginLayout.setOnClickListener(this);
		this.sendAllCheck = (ImageView) view.findViewById(R.id.img_send_all);
		this.emailCheck = (ImageView) view.findViewById(R.id.img_account);
		this.arrowImage = (ImageView) view.findViewById(R.id.img_arrow);
		this.arrowImage.setVisibility(View.INVISIBLE);
		this.privacyText = (TextView) view.findViewById(R.id.txt_privacy);
		this.privacyText.setOnClickListener(this);
		// An online user sees the account row; anyone else, including a null user info, sees the
		// login row and is treated as offline.
		JNIRenterixUtils.UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
		if (userInfo != null && userInfo.isOnline) {
			this.offline = false;
			this.userLayout.setVisibility(View.VISIBLE);
			this.loginLayout.setVisibility(View.GONE);
		} else {
			this.offline = true;
			this.userLayout.setVisibility(View.GONE);
			this.loginLayout.setVisibility(View.VISIBLE);
		}

		// LinkMovementMethod is what routes taps inside the text to the clickable span set below.
		this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = this.privacyText.getText();
		String textString = text.toString();
		
		// make the privacy policy title inside the text clickable
		String policyTitle = this.activity.getString(R.string.title_about_privacy_policy);
		// Example: for the text "Read our Privacy Policy" and the title "Privacy Policy", start is
		// 9 and end is 23.
		int start = textString.indexOf(policyTitle);
		int length = policyTitle.length();
		int end = start + length;
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// Drops spans copied from the resource text, so the LogLinkSpan is the only span left.
		builder.clearSpans();
		LogLinkSpan span = new LogLinkSpan(this);
		byte flags = 34;
		builder.setSpan(span, start, end, flags);
		this.privacyText.setText(builder);
		this.emailEdit.addTextChangedListener(new EmailTextWatcher(this));
	}

	@Override
	public final void enableActions() {
		super.enableActions();
	}

	@Override
	public final void disableActions() {
		super.disableActions();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	public static void loadData() {
	}

	public final void cancel() {
		this.cancelled = true;
	}

	/**
	 * Runs on LogDownloadTask's background thread. It streams the URL body into a file of the same
	 * name in the log cache directory, replacing any old copy. URL or I/O errors are only printed
	 * and may leave a partial or missing file, and sendLog still runs afterwards.
	 */
	public final void downloadFile(String url) {
		VmsLogger.info("--------downLoadFile");
		File logDir = this.getLogDir();
		if (logDir != null) {
			this.logFileName = url.substring(url.lastIndexOf("/") + 1);
			File logFile = new File(logDir, this.logFileName);
			if (logFile.exists()) {
				logFile.delete();
			}

			FileOutputStream outputStream = null;
			InputStream inputStream = null;

			try {
				URL fileUrl = new URL(url);
				URLConnection connection = fileUrl.openConnection();
				inputStream = connection.getInputStream();
				// Copies in 1 KB chunks until read returns -1, which marks the end of the stream.
				byte[] buffer = new byte[1024];
				outputStream = new FileOutputStream(logFile);

	            while(true) {
	                int read = inputStream.read(buffer);
	                if(read == -1) {
	                    outputStream.flush();
	                    break;
	                }

	                outputStream.write(buffer, 0, read);
	            }

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both streams are closed whatever happened; either may still be null if the
				// failure came before it was opened.
				IoUtils.closeQuietly(outputStream);
				IoUtils.closeQuietly(inputStream);
			}   
		}

	}

	 /**
	  * Returns the "/Log" folder under the app cache as StoragePaths gives it; callers treat null
	  * as having nowhere to write.
	  */
	 private File getLogDir() {
		 	return StoragePaths.getAppCacheDir(this.activity.getApplicationContext(), "/Log");
	    }
	 
	/**
	 * Handles only failures of the getServerLogPath request: it closes the progress dialog and
	 * shows a network toast or a generic send-failed toast. Errors for other methods are ignored.
	 */
	@Override
	public final void onError(Exception e, String method) {
		if ("getServerLogPath".equals(method)) {
			this.dismissProgress();
			if (e instanceof NetworkException) {
				this.showToast(R.string.network_error_send_failed);
			} else {
				this.showToast(R.string.send_log_failed);
			}
		}

	}

	/**
	 * Connectivity is checked first. With no active network, or no activity, a NetworkException is
	 * thrown locally and turned into the network_failed toast, so nothing is sent.
	 */
	public final void submit() {
		try {
			Context context = this.activity;
			boolean available = false;
			if (context != null) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null) {
					available = networkInfo.isAvailable();
				}
			}

			if (!available) {
				throw new NetworkException();
			}

			String content = this.contentEdit.getText().toString();
			// Empty text is accepted only when logs are attached; with send-all off, an empty
			// message is refused with a toast.
			if (TextUtils.isEmpty(content) && !this.sendAllLogs) {
				this.showToast(R.string.empty_feedbackcontent);
			} else {

				if (this.sendAllLogs) {
					// Asynchronous path: the server reply goes to ServerLogCallback, which
					// downloads the package and then calls sendLog.
					this.requestTask.onPackageLog(new ServerLogCallback(this));
				} else {
					String version = this.getAppVersion();
					this.sendLog(version);
				}

				// The dialog opens only after the send has started, and is skipped while the
				// activity is finishing.
				if (this.activity != null && !this.activity.isFinishing()) {
					String message = this.activity.getResources().getString(R.string.dialog_message_dismiss);
					this.progressDialog = new BackPressDialog(this.activity, message);
					this.progressDialog.show();
				}

				// Dismissing the dialog, by back press or by dismissProgress, calls onDismiss and
				// sets cancelled, so later native callbacks are ignored.
				if (this.progressDialog != null) {
					this.progressDialog.setOnDismissListener(this);
				}

			}
		} catch (NetworkException e) {
			this.showToast(R.string.network_failed);
		}
	}

	/**
	 * Called from onError and SendLogHandler; it does nothing when there is no dialog or the
	 * activity is going away.
	 */
	final void dismissProgress() {
		if (this.progressDialog != null && this.activity != null && !this.activity.isFinishing()) {
			this.progressDialog.dismiss();
		}

	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.cancelled = true;
	}

	/**
	 * Returns this package's versionName, or an empty string if the package lookup fails.
	 */
	final String getAppVersion() {
		String version = "";
		PackageManager packageManager = this.activity.getPackageManager();

		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * Builds a ConfigSendLog and hands it to JNIRenterixUtils.sendLog with logHandler. Clearing
	 * cancelled first lets the handler act on this send's callbacks even if an earlier dialog was
	 * dismissed.
	 */
	final void sendLog(String softwareVersion) {
		this.cancelled = false;
		JNIRenterixUtils.ConfigSendLog logConfig = new JNIRenterixUtils.ConfigSendLog();
		String content = this.contentEdit.getText().toString();
		String email = this.emailEdit.getText().toString();
		File logDir = this.getLogDir();
		String tempDir;
		if(logDir != null) {
			tempDir = logDir.getAbsolutePath();
		}
		else {
			tempDir = "";
		}

		logConfig.tempdir = tempDir;
		// User name and email default to empty. An offline sender adds the typed email only when
		// emailEnabled is set; an online sender gets both values from the current user info.
		logConfig.username = "";
		logConfig.useremail = "";
		if(this.offline) {
			if(this.emailEnabled) {
				logConfig.useremail = email;
			}
		} else {
			JNIRenterixUtils.UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
			logConfig.username = userInfo.username;
			logConfig.useremail = userInfo.email;
		}

		logConfig.softwareVersion = softwareVersion;
		logConfig.productname = "RenterixAndroidCloud";
		logConfig.content = content;
		// With send-all on, every plain file in the log directory is attached, including the one
		// downloadFile just wrote. Subfolders are skipped, and a missing or unlistable directory
		// gives an empty list.
		if(this.sendAllLogs) {
			logConfig.fileList = new ArrayList<String>();
			File dir = this.getLogDir();
			if(dir != null) {
				File[] files = dir.listFiles();
				if(files != null) {
					int i = 0;
					
					while(i < files.length) {
							File file = files[i];
						if(file != null && file.isFile()) {
							String path = file.getAbsolutePath();
							logConfig.fileList.add(path);
						}

						++i;
					}
				}
			}
		} else {
			// With send-all off, a single test.txt in the log directory is created if needed and
			// attached; if creating it fails, no file list is assigned.
			try {
				File testFile = new File(logDir, "test.txt");
				if(!testFile.exists()) {
					testFile.createNewFile();
				}

				List<String> fileList = new ArrayList<String>();
				fileList.add(testFile.getAbsolutePath());
				logConfig.fileList = fileList;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		JNIRenterixUtils.sendLog(logConfig, this.logHandler);
	}

	/**
	 * Called by SendLogHandler after each finished send. It removes only the downloaded package
	 * named logFileName, and only while send-all is on.
	 */
	public final void deleteLogFile() {
		if(!TextUtils.isEmpty(this.logFileName) && this.sendAllLogs) {
			File logDir = this.getLogDir();
			if(logDir != null) {
				File[] files = logDir.listFiles();
				int i = 0;

				while(i < files.length) {
					File file = files[i];
					if(file.isFile()) {
						String name = file.getName();
						if(this.logFileName.equals(name)) {
							file.delete();
						}
					}

					++i;
				}
			}
		}

	}

	/**
	 * The send-all row toggles sendAllLogs and its check mark. The account row toggles offline and
	 * shows the email check while the account is in use. The login row and any other id do nothing
	 * here.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.rel_send_all :
				this.sendAllLogs = !this.sendAllLogs;
				if(this.sendAllLogs) {
					this.sendAllCheck.setVisibility(View.VISIBLE);
				} else {
					this.sendAllCheck.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.rel_user_account:
				this.offline = !this.offline;
				if(!this.offline) {
					this.emailCheck.setVisibility(View.VISIBLE);
				} else {
					this.emailCheck.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
		}
	}
}
