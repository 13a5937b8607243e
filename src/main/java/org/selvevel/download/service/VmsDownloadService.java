/*
 * Android started service that creates or resumes downloads from intents. onCreate fetches the
 * shared DownloadManager from ClientFactory and fills a language-code table. onStartCommand then
 * reads an action of add_to_download or continue_to_download, builds or looks up a
 * VmfDownloadTask, attaches the one DownloadEventForwarder and starts it. onBind returns null, so
 * clients reach it only through start intents.
 */
package org.selvevel.download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

import org.selvevel.download.log.DownloadLogger;
import org.selvevel.download.manager.DownloadManager;
import org.selvevel.download.cache.ClientFactory;
import org.selvevel.download.task.DownloadTaskListener;
import org.selvevel.download.task.VmfDownloadTask;

import renterix.me.media.model.VideoInfo;

public class VmsDownloadService extends Service
{
	/**
	 * Maps two-letter codes to the language names stored on new tasks; a code not in the table
	 * yields null.
	 */
	private HashMap<String, String> languageNames = new HashMap<String, String>();
	DownloadManager taskManager;
	private DownloadTaskListener listener = new DownloadEventForwarder(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		taskManager = ClientFactory.getInstance(getApplicationContext());
		
		taskManager.getAllTasks();
		taskManager.getTaskIds();
		
		languageNames.clear();
		languageNames.put("en", "english");
		languageNames.put("fr", "french");
		languageNames.put("zh", "chinese");
		languageNames.put("de", "german");
		languageNames.put("es", "spanish");
		languageNames.put("ja", "japanese");
		languageNames.put("ko", "korean");
		languageNames.put("th", "thai");
		
		DownloadLogger.info("DownloadService", "service_oncreate");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DownloadLogger.info("DownloadService", "onStartCommand");
		// START_STICKY lets the system restart the service with a null intent, which this check
		// skips.
		if (intent != null) {
			final String action = intent.getAction();
			if ("add_to_download".equals(action)) {
				final VideoInfo entry = (VideoInfo) intent.getSerializableExtra("downloading_entry");
				final String resolution = intent.getStringExtra("download.resolution");
				final String audio = intent.getStringExtra("audio.lang");
				final String srt = intent.getStringExtra("subtitle.lang");
				final boolean startNow = intent.getBooleanExtra("download.start", true);
				
				String currentAudio;
				String currentSrt;
				
				// A null code or the literal original is kept as is, and any other code is looked
				// up: for example fr becomes french and xx becomes null.
				if (audio != null && !"original".equals(audio)) {
					currentAudio = languageNames.get(audio);
				} else {
					currentAudio = audio;
				}
				
				if (srt != null && !"original".equals(srt)) {
					currentSrt = languageNames.get(srt);
				} else {
					currentSrt = srt;
				}
				
				final VmfDownloadTask task = new VmfDownloadTask(entry, getApplicationContext());
				task.setSavePath(currentAudio);
				task.setUrl(currentSrt);
				task.setFileName(resolution);
				// The listener is attached only when cancelTask returns true; the task then starts
				// now or, when download.start is false, is left at state 0 with task id 0.
				if (taskManager.cancelTask(task)) {
					task.setListener(listener);
					if(startNow) {
						task.startDownload();
					} else {
						task.setState(0);
						task.setTaskId(0);
					}
				}
			} else if ("continue_to_download".equals(action)) { // 继续下载的请求，找到下载任务，重办开始下载
				VideoInfo value = (VideoInfo) intent.getSerializableExtra("downloading_entry");
				final String resolution = intent.getStringExtra("download.resolution");
				Context context = getApplicationContext();
				// The task is looked up by the entry's tagline, and a missing downloading_entry
				// extra makes this throw. Without a match, a new task is built and seeded with the
				// entry's date-added and last-played values as current and total sizes.
				VmfDownloadTask task = ClientFactory.getInstance(context).getTask(value.getTagline());
				
				if(task == null) {
					task = new VmfDownloadTask(value, context);
					long bytescurrent = value.getDateAdded();
					value.getDateAdded();
					long bytestotal = value.getLastPlayed();
					task.setDownloadSize(bytescurrent, bytestotal);
				}
				
				task.setFileName(resolution);
				
				task.setListener(listener);
				task.startDownload();
			}
		}
		
		return START_STICKY;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
