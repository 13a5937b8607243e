/*
 * An Android service that uploads local pictures to a backup server over HTTP while Wi-Fi or
 * Ethernet is connected. onCreate wires up the providers, holds a partial wake lock, watches the
 * external images MediaStore URI and registers for app events. onStartCommand and onResult decide,
 * from the intent action or event key and from backupState, whether to send message 0 to the
 * handler, start an UploadWaitLoop thread or stop work. The static helpers queue loader, updater
 * and checker tasks on the shared BackupManagerThread, so they run in order on one thread.
 * uploadPictures drives uploadPicture for each path and reports progress through handler messages
 * and events that share one StreamInfo.
 */
package renterix.me.vms.upload;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;

import cn.pellador.player.CorePlayer;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel;

import renterix.me.media.model.StreamInfo;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.rpc.BackupApi;
import renterix.me.vms.lib.rpc.BookmarkApi;
import renterix.me.vms.lib.rpc.MediaItemApi;
import renterix.me.vms.lib.rpc.PictureUploadApi;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.ChannelUtils;
import renterix.me.vms.lib.util.Md5Util;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.prefs.ResultCallback;

public class BackupPictureService extends Service implements ResultCallback{
    static final String TAG = BackupPictureService.class.getSimpleName();
    protected static Thread backupThread = null;
    NotificationManager notificationManager; //任务栏
    long timeUploaded; //上传时间
    PictureUploadApi uploadDatabase;
    BackupApi mediaDatabase;
    MediaItemApi backupTaskDatabase;
    BookmarkApi backupSettings;
    long startTime;
    int port;
    String serverHost;		// 服务器的ip地址	
    String backupServerPath;// 上传到服务器的路径
    int serverId;			// 备份服务器的id
    String terminalUuid = "test_android"; // uuid
    private PowerManager powerManager; //电源管理服务
    private PowerManager.WakeLock wakeLock; //电源锁
    /**
     * Reused for every upload; uploadPicture clears it with setLength(0) before building each
     * header.
     */
    private StringBuffer headBuffer = new StringBuffer();
    BackupManagerThread backupManager; //上传的分配线程
    /**
     * Named states are -1 idle, 0 check server, 4 end and 6 pause; uploadPictures also sets 7, 8
     * and 9 on error codes. onStartCommand starts new work only from -1, 4 or 6.
     */
    public int backupState = 0;
    private static final int BACKUP_STATE_IDLE = -1;
    private static final int BACKUP_STATE_CHECK_SERVER = 0;
    private static final int BACKUP_STATE_BACKUP_END = 4;
    private static final int BACKUP_STATE_BACKUP_PAUSE = 6;
    
    final Object lock = new Object();
    boolean backupEnabled = false; //是否开启上传
    private StreamInfo uploadProgress = new StreamInfo();
    /**
     * Set by setCheckPending; together with initialCheck it lets one "action.run.check.upload"
     * command start a server check, after which both flags are cleared.
     */
    boolean checkPending = false;
    /**
     * Set by onResult when backup is closed or the network drops; the loops in uploadPictures test
     * it before every attempt, so they stop at the next check.
     */
    boolean waitingForWifi = false;
    private boolean initialCheck = false;
    String[] statusHolder = {"false"};
    /**
     * Kept in a field so onResult can disconnect an upload that is in progress from another
     * thread.
     */
    public HttpURLConnection connection = null;
    
    @SuppressLint("HandlerLeak")
    Handler handler = new UploadHandler(this);

    // 逐个上传图片，每张图片在返回码为0时最多尝试3次
    static Bundle uploadPictures(BackupPictureService service, List list, int maxCount) {
        // Returns the same Bundle on every path: it is empty if nothing succeeded, otherwise it
        // holds the counts from the last successful picture. Remaining pictures are left unsent
        // when waitingForWifi turns true or a fatal code arrives.
        VmsLogger.info(TAG + "=========upload start==================");
        VmsLogger.info(TAG + "=========upload pictures size================== \r\n"
                + (list == null ? null : Integer.valueOf(list.size())));
        Bundle bundle = new Bundle();
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size() && !service.waitingForWifi; index++) {
                PictureModel.UploadPath path = (PictureModel.UploadPath) list.get(index);
                int responseCode = 0;
                int failCount = 0;
                // Only a result of 0 (missing file or an exception before any response) counts as
                // a failure and is retried; 200 breaks out, and any other code ends the loop after
                // one pass.
                while (failCount < 3 && !service.waitingForWifi && responseCode == 0) {
                    responseCode = service.uploadPicture(path);
                    if (responseCode == 0) {
                        failCount++;
                    }
                    // 1007 (logged as disk full), 1000 (logged as path missing) and 500 stop the
                    // whole list after setting backupState; other non-200 codes fall through to
                    // continue.
                    if (responseCode != 200) {
                        if (responseCode == 1007) {
                            CorePlayer.ntLogOutPut("udload----space full");
                            service.backupState = 8;
                            VmsLogger.info(TAG + "==============磁盘空间已满============");
                            return bundle;
                        }
                        if (responseCode == 1000) {
                            CorePlayer.ntLogOutPut("udload---- file no exist");
                            service.backupState = 7;
                            VmsLogger.info(TAG + "==============路径不存在============");
                            return bundle;
                        }
                        if (responseCode == 500) {
                            CorePlayer.ntLogOutPut("udload---- error ");
                            service.backupState = 9;
                            VmsLogger.info(TAG + "==============其它错误============");
                            return bundle;
                        }
                        // Re-tests the loop condition: a 0 retries, while a code such as 404 makes
                        // it false, so the next picture is tried without counting a failure.
                        continue;
                    }
                    CorePlayer.ntLogOutPut("udload----ok");
                    // Message 3 carries progress; the one bundle is overwritten each time.
                    // Example: index 4 with maxCount 250 sends backuped_num 5 of max_backup_num
                    // 250.
                    Message message = new Message();
                    message.what = 3;
                    bundle.putInt("max_backup_num", maxCount);
                    bundle.putInt("backuped_num", index + 1);
                    message.setData(bundle);
                    service.handler.sendMessage(message);
                    break;
                }
                // Reached only after three results of 0 in a row for one picture; the remaining
                // pictures in the list are abandoned.
                if (failCount == 3) {
                    CorePlayer.ntLogOutPut("upload fail");
                    VmsLogger.info(TAG + "=========upload fail==================" + responseCode);
                    return bundle;
                }
            }
        }
        return bundle;
    }

    // 按每批100个拆分列表
    static List splitIntoBatches(List list) {
        // Returns null for a null or empty list and the list itself as one batch for 100 or fewer
        // items. Larger lists become subList views of the input: 250 gives [0,100), [100,200),
        // [200,250); exactly 200 gives two full batches plus an empty [200,200).
        List batches;
        if (list != null && list.size() > 0) {
            batches = new ArrayList<>();
            if (list.size() > 100) {
                int batchCount = list.size() / 100;
                for (int i = 0; i < batchCount; i++) {
                    batches.add(list.subList(i * 100, (i + 1) * 100));
                }
                batches.add(list.subList(batchCount * 100, list.size()));
            } else {
                batches.add(list);
            }
        } else {
            batches = null;
        }
        return batches;
    }

    /**
     * The three post helpers reuse the stored manager thread, or fetch the singleton if none is
     * stored, and queue a different task on it, so queued tasks run sequentially in the order
     * posted.
     */
    static void postBackupTask(BackupPictureService service) {
        service.backupManager = service.backupManager == null ? BackupManagerThread.getInstance() : service.backupManager;
        service.backupManager.post(new BackupDataLoader(service));
    }

    static void postBackupListTask(BackupPictureService service, List list) {
        service.backupManager = service.backupManager == null ? BackupManagerThread.getInstance() : service.backupManager;
        service.backupManager.post(new BackupResultUpdater(service, list));
    }

    static void postBackupListPairTask(BackupPictureService service, List list, List otherList) {
        service.backupManager = service.backupManager == null ? BackupManagerThread.getInstance() : service.backupManager;
        service.backupManager.post(new BackupChecker(service, list, otherList));
    }

    /**
     * Same preference key and default 0 that onCreate and onStartCommand read into serverId.
     */
    static int getBackupServerId() {
        return PreferencesStore.getInt("renterix.me.backup.server.id", 0);
    }

    /**
     * Always returns true; the flag is consumed by the next "action.run.check.upload" command.
     */
    static boolean setCheckPending(BackupPictureService service) {
        service.checkPending = true;
        return true;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Allows the first "action.run.check.upload" after creation to run even if setCheckPending
        // was never called.
        initialCheck = true;
        serverId = PreferencesStore.getInt("renterix.me.backup.server.id", 0);
        uploadDatabase = ProviderFactory.getDeviceProvider(getApplicationContext());
        mediaDatabase = ProviderFactory.getFileProvider(getApplicationContext());
        backupTaskDatabase = ProviderFactory.getTvProvider(getApplicationContext());
        terminalUuid = ChannelUtils.getTerminalUuid(getApplicationContext()); 								// 终端的uuid
        backupSettings = ProviderFactory.getMovieProvider(getApplicationContext());
        backupManager = BackupManagerThread.getInstance();										//上传图片管理器线程
        // The observer is given this service and a Handler bound to the thread that runs onCreate;
        // notifyForDescendants is false, so only the exact URI is watched.
        getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, new MediaChangeObserver(this,new Handler()));		//内容观察者
        powerManager = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE); 	// 电源管理服务
    	notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	// The partial wake lock keeps the CPU running from creation until onDestroy releases it.
    	wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "*backup*");
        wakeLock.acquire();
        // Starting idle lets the first qualifying start command send message 0.
        backupState = BACKUP_STATE_IDLE; 
        
    	// Makes onResult receive app events; onDestroy removes the listener again.
    	VMSApp.getInstance().addListener(this);        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    	if(wakeLock != null){
    		wakeLock.release();
    	}
    	VMSApp.getInstance().removeListener(this);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {		
    	// With START_STICKY the system may restart the service with a null intent, which is
    	// ignored here.
    	if(intent != null){			
    		String action = intent.getAction();
    		// Re-read on every command, defaulting to true, so it overrides any value onResult set
    		// earlier.
    		backupEnabled =	PreferencesStore.getBoolean("backup_on_off", true);
    		VmsLogger.info(TAG+"back up start "+PreferencesStore.getBoolean("backup_on_off", true));
	        boolean isWifiOn = NetworkUtils.isWifiOrEthernetConnected(getApplicationContext());
	        // Every branch also requires backup enabled and Wi-Fi or Ethernet connected; otherwise
	        // the command does nothing.
	        if("action.run.upload".equals(action) && backupEnabled && isWifiOn){
	        	VmsLogger.info(TAG+"back up start state"+backupState);
	        	if(backupState == BACKUP_STATE_IDLE || backupState == BACKUP_STATE_BACKUP_END || backupState == BACKUP_STATE_BACKUP_PAUSE){
	        		serverId = PreferencesStore.getInt("renterix.me.backup.server.id", 0);
	        		handler.sendEmptyMessage(0);
	        	}
	        } else if ("action.run.check.upload".equals(action) && backupEnabled && isWifiOn) {
	        	if(backupState == BACKUP_STATE_IDLE || backupState == BACKUP_STATE_BACKUP_END || backupState == BACKUP_STATE_BACKUP_PAUSE) {
	        		// Unlike the other actions, this one runs only once after onCreate or after
	        		// setCheckPending, and sets the check-server state before messaging.
	        		if((this.initialCheck || this.checkPending)) {
	        			checkPending = false;
	        			initialCheck = false;
	        			backupState = BACKUP_STATE_CHECK_SERVER;
	        			serverId = PreferencesStore.getInt("renterix.me.backup.server.id", 0);
	            		handler.sendEmptyMessage(0);
	            		VmsLogger.info(TAG+"check backup");
	        		}
	        	}
	        } else if ("action.run.check.path".equals(action) && backupEnabled && isWifiOn) {
	        	String path = intent.getStringExtra("eta.backup.server.path");
	        	if(backupState == BACKUP_STATE_IDLE || backupState == BACKUP_STATE_BACKUP_END || backupState == BACKUP_STATE_BACKUP_PAUSE) {
	        		serverId = PreferencesStore.getInt("renterix.me.backup.server.id", 0);
	        		handler.sendEmptyMessage(0);
	        	} else if(path != null && backupServerPath != null) {
	        		if(!path.equals(backupServerPath)) {
	        			startUploadThread();
	        		}
	        	}
	        } else if ("action.run.check.album".equals(action) && backupEnabled && isWifiOn) {
	        	boolean modified = intent.getBooleanExtra("eta.modify.backup.album", false);
	        	if(backupState == BACKUP_STATE_IDLE || backupState == BACKUP_STATE_BACKUP_END || backupState == BACKUP_STATE_BACKUP_PAUSE) {
	        		serverId = PreferencesStore.getInt("renterix.me.backup.server.id", 0);
	        		handler.sendEmptyMessage(0);
	        	} else if(modified) {
	        		startUploadThread();
	        	}
	        } else if ("action.run.check.server".equals(action) && backupEnabled && isWifiOn) {
	        	String serverInfo = intent.getStringExtra("eta.backuped_host_info");
	        	if(backupState == BACKUP_STATE_IDLE || backupState == BACKUP_STATE_BACKUP_END || backupState == BACKUP_STATE_BACKUP_PAUSE) {
	        		serverId = PreferencesStore.getInt("renterix.me.backup.server.id", 0);
	        		handler.sendEmptyMessage(0);
	        	} else if (this.serverHost != null && serverInfo != null && !(this.serverHost.equals(serverInfo))) {
	        		startUploadThread();
	        	}
	        }
    	}
        return START_STICKY; //要重新创建这个服务，系统会调用onStartCommand()方法，但是不会传入上次的Intent参数。
    }
    
    private void startUploadThread() {		
        // Each call starts a separate plain thread, not a task on the BackupManagerThread.
        new Thread(new UploadWaitLoop(this)).start();
    }

    private int uploadPicture(PictureModel.UploadPath uploadPath) {
        CorePlayer.ntLogOutPut("upload connect start ");
        VmsLogger.info(TAG+"=========upload connect start==================");
        // Posts to /upload on serverHost and port as they stand when the call runs.
        String path = "http://"+serverHost+":"+port+"/upload";
        String filePath = uploadPath.path;
        int  responseCode = 0;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        InputStream errorStream = null;
        try{
            File file = new File(filePath);
            // Returns 0, which uploadPictures counts as a failure and retries up to three times.
            if(!file.exists()){
                return responseCode;
            }
            URL url = new URL(path);
            // Stored in the field before use so onResult can disconnect it mid-transfer.
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST"); 
            connection.setRequestProperty("Content-Type", "application/octet-stream");   
            connection.setRequestProperty("Connection", "Keep-Alive");   
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept", "*/*");   
            // Only the connect timeout is set; reading the response uses the connection's default
            // read timeout.
            connection.setConnectTimeout(5000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            if(connection != null){
                outputStream = connection.getOutputStream();
                if(outputStream != null){
                    outputStream = new BufferedOutputStream(outputStream);
                    String time;
                    String MD5;
                    //获取MD5值
                    MD5 = Md5Util.fileMd5(file);
                    //获取文件的修改时间
                    long dmTime = file.lastModified();
                    long length = file.length();
                    // Times are sent in whole seconds: a lastModified of 12345678 ms becomes
                    // "12345"; timeUploaded is divided the same way.
                    final String timeModify = String.valueOf(dmTime/1000);
                    long timeUp = this.timeUploaded/1000;
                    time = String.valueOf(timeUp);

                    final String TERMINALUUID_TAG = "terminalUUID";
                    final String LENGTH_TAG = "length";
                    final String TIME_MODIFY_TAG = "timeModified";
                    final String MD5_TAG = "md5";
                    final String TIME_UPLOAD_TAG = "timeUploaded";
                    final String SRC_FULLNAME_TAG = "srcFullName";
                    // The request body is this header, a CRLF, then the raw file bytes, with the
                    // header values appended as they are.
                    headBuffer.setLength(0);
                    headBuffer.append("<uploadHead>");
                    headBuffer.append("<" + TERMINALUUID_TAG + ">")			.append(this.terminalUuid).append("</" + TERMINALUUID_TAG + ">")
                    .append("<" + LENGTH_TAG + ">")				.append(length).append("</" + LENGTH_TAG + ">")
                    .append("<" + TIME_MODIFY_TAG + ">")		.append(timeModify).append("</" + TIME_MODIFY_TAG + ">")
                    .append("<" + MD5_TAG + ">")				.append(MD5).append("</" + MD5_TAG + ">")
                    .append("<" + TIME_UPLOAD_TAG + ">")		.append(time).append("</" + TIME_UPLOAD_TAG + ">")
                    .append("<" + SRC_FULLNAME_TAG + ">") 		.append(filePath).append("</" + SRC_FULLNAME_TAG + ">")
                    .append("</uploadHead>");
                    String head = headBuffer.toString();
                    // 设置边界
                    String BOUNDARY = "\r\n";
                    //输入流 读取文件
                    inputStream = new FileInputStream(file);
                    // The 1 MB buffer is allocated per upload; an OutOfMemoryError is caught below
                    // and returns the current code.
                    byte[] buffer = new byte[1024*1024];
                    int len = 0;
                    // getBytes uses the platform default charset for the header and separator.
                    outputStream.write(head.getBytes());
                    outputStream.write(BOUNDARY.getBytes());
                    while ((len = inputStream.read(buffer, 0, 1024*1024)) != -1 ) { 
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();		
                    final int BUFFER_SIZE = 8192; 
                    StringBuilder responseSb = new StringBuilder();
                    if(connection!=null){ 
                        // Blocks until the server replies; a 200 is returned unchanged.
                        responseCode=connection.getResponseCode(); 
                        // Only a 500 body is inspected, and "1007" is checked before "1000", so a
                        // body containing both maps to 1007; a body with neither stays 500.
                        if(responseCode==HttpURLConnection.HTTP_INTERNAL_ERROR){ 
                            errorStream=connection.getErrorStream(); 
                            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, "UTF-8"), BUFFER_SIZE); 
                            String line = null; 
                            while (true) { 
                                line = reader.readLine(); 
                                if (line == null) { 
                                    break; 
                                } 
                                responseSb.append(line); 
                            }            	 
                            String responseString = responseSb.toString();
                            if (responseString != null && responseString.contains("1007")) {
                                responseCode = 1007;
                            } else if (responseString != null && responseString.contains("1000")) {
                            	responseCode = 1000;
                            } else {
                            	responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                            }
                            VmsLogger.info(TAG+"POST response: " + responseSb.toString());	                                
                        } 
                        VmsLogger.info(TAG+"=====response===" + responseCode);                                    
                        // 释放资源
                        if(errorStream != null) {
                            errorStream.close();
                            errorStream = null; 
                        }                            
                        if(inputStream != null) {
                            inputStream.close();
                            inputStream=null; 
                        }
                        if(outputStream != null){
                            outputStream.close();
                            outputStream=null;
                        }                         
                    }
                }
            }
        } catch (IOException e) {
        	CorePlayer.ntLogOutPut("Exception"+e.getMessage());
            // FileNotFoundException maps to 1000, the same code uploadPictures treats as a missing
            // path; other exceptions keep whatever code was reached, 0 if no response was read.
            if(e instanceof FileNotFoundException){ 
                responseCode=1000; 
            }
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 按当前的返回码返回
        } catch (Exception e) {
            // 按当前的返回码返回
        }finally{ 
            // Runs on every path, including the early return for a missing file, closing anything
            // still open.
            try { 
                if(connection!=null){                    	
                	connection.disconnect(); 
                } 
            } catch (Exception e) { 
            } 
            if(inputStream!=null){ 
                try { inputStream.close(); 
                } catch (IOException e) { 
                e.printStackTrace(); 
                } 
            } 
            if(outputStream!=null){ 
                try { 
                    outputStream.close(); 
                } catch (IOException e) { 
                    e.printStackTrace(); 
                } 
            } 
            if(errorStream!=null){ 
                try { 
                    errorStream.close(); 
                } catch (IOException e) {
                    e.printStackTrace(); 
                } 
            } 
        } 
        return responseCode;  
    }
 
    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    
	@Override
    public final void onResult(KeyValue result) {
    	 // Keys are matched exactly as spelled. Any of the three stops the manager thread, cuts
    	 // the current upload and sets waitingForWifi; only "refresh.backup.close" also disables
    	 // backup.
    	 if (("refresh.backup.close".equals(result.getKey()) 
	    		||  "resfresh.not.networK".equals(result.getKey())) || "refresh.no.wifi.network".equals(result.getKey())) {    	
	    	VmsLogger.info(TAG+"backup close");
	    	BackupManagerThread.quitThread();
		  	if(connection != null) {
		  		connection.disconnect();
		  	}
	    	if ("refresh.backup.close".equals(result.getKey())) {
	    		backupEnabled = false;	
			}
	    	waitingForWifi = true;
			notificationManager.cancel(988867668);
	    	
		}
		else if ("refresh.backup.open".equals(result.getKey()) || "resfresh.connect.networK".equals(result.getKey())) {
			boolean isWifiOn = NetworkUtils.isWifiOrEthernetConnected(getApplicationContext());
			if(!isWifiOn) {
				waitingForWifi = true;
			}
			if ("refresh.backup.open".equals(result.getKey())) {
				backupEnabled = true;
			}
			VmsLogger.info(TAG+"backup opend"+waitingForWifi + "wifi"+isWifiOn);
			if(isWifiOn) {
				waitingForWifi = false;
		    	if(backupEnabled){
		    		// Refetched because quitThread may have cleared the singleton; getInstance
		    		// then creates and starts a new thread.
		    		this.backupManager = BackupManagerThread.getInstance();
		    		this.backupState = BACKUP_STATE_CHECK_SERVER;
    				handler.sendEmptyMessage(0);
				}
			}
		}
	}
	
    public final void notifyUploadStart() {
		// Every event carries the same uploadProgress object, so listeners holding it see later
		// updates.
		VMSApp.getInstance().postEvent(new KeyValue("refresh.backup.upload.start", uploadProgress));
	}
	
	public final void notifyUploadProgress(int max, int progress) {
		VmsLogger.info(TAG, "max " + max + " backuped " + progress);
		uploadProgress.setChannels(max);		//上传媒体总数
		uploadProgress.setBitrate(progress); 	//已经上传媒体数
		VMSApp.getInstance().postEvent(new KeyValue("refresh.backup.upload.update", uploadProgress));
	}

	/**
	 * Overwrites channels, which notifyUploadProgress used for the total, with the exit code, and
	 * stores timeUploaded as the duration.
	 */
	public final void notifyUploadEnd(int exit) {
		uploadProgress.setDuration(timeUploaded); // 上传时间
		uploadProgress.setChannels(exit);
		VMSApp.getInstance().postEvent(new KeyValue("refresh.backup.uplaod.end", uploadProgress));
	}
	
	/**
	 * Static, so it posts the error id without needing a service instance.
	 */
	public static void notifyUploadError(int errorId) {
		VMSApp.getInstance().postEvent(new KeyValue("refresh.backup.error", errorId));
	}
}
