/*
 * Keeps download tasks in an in-memory list (jobs) and a set of their taglines (jobIds), both
 * filled lazily from the inherited settings store, and drives each task against a remote server.
 * startTask checks the network, gets or reuses a play id, resolves a disc-image playlist, picks
 * audio and subtitle streams, and requests a download channel, retrying twice. runDownloadTask
 * then polls a Vmfdownload instance every 500 ms, persisting progress until the task pauses, fails
 * or completes. getAllTasks or getPendingTasks must run before removeTask, stopTask or cancelTask,
 * which use jobs without a null check.
 */
package org.selvevel.download.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import jsonrpc.api.call.SelveVel;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

import org.codehaus.jackson.node.ObjectNode;
import org.selvevel.download.error.NetworkException;
import org.selvevel.download.error.NoSdCardException;
import org.selvevel.download.error.ServerException;
import org.selvevel.download.log.DownloadLogger;
import org.selvevel.download.task.VmfDownloadTask;
import org.selvevel.player.Vmfdownload;
import renterix.me.media.model.VideoInfo;

/**
 * The context, settings store and downloader fields used throughout come from BaseClient.
 */
public final class VmfDownloadManager extends BaseClient implements
		org.selvevel.download.manager.DownloadManager {

	/** 下载任务的存储List */
	private List<VmfDownloadTask> jobs;

	/**
	 * Taglines of known tasks; cancelTask uses it to reject duplicates. It stays null until
	 * getAllTasks or getTaskIds fills it, and every mutation checks for null.
	 */
	private HashSet<String> jobIds;

	public VmfDownloadManager(Context context) {
		super(context);
	}

	/**
	 * Builds the cached list once from records with parent id 0, restoring each task's downloaded
	 * size from dateAdded and total size from lastPlayed. It also rebuilds jobIds from the
	 * taglines. An empty store still caches an empty list, so later calls never query again.
	 */
	public List<VmfDownloadTask> getAllTasks() {
		if (jobs == null) {
			List<VideoInfo> list = settings.findByParentId(0);
			jobs = new ArrayList<VmfDownloadTask>();
			jobIds = new HashSet<String>();
			if (list == null || list.size() == 0) {
				return jobs;
			}
			VmfDownloadTask job = null;
			for (int i = 0; i < list.size(); i++) {
				job = new VmfDownloadTask(list.get(i), context);
				job.setDownloadSize(list.get(i).getDateAdded(), list.get(i).getLastPlayed());
				jobs.add(job);
				jobIds.add(list.get(i).getTagline());
			}
		}
		return jobs;
	}

	/**
	 * Stores the set returned by findAllNames itself rather than a copy, so later adds and removes
	 * here act on that object.
	 */
	public HashSet<String> getTaskIds() {
		if (jobIds == null) {
			HashSet<String> list = settings.findAllNames();
			if (list == null || list.size() == 0) {
				jobIds = new HashSet<String>();
				return jobIds;
			}
			jobIds = list;
		}
		return jobIds;
	}

	/**
	 * Drops only the tagline; the task stays in jobs, which is then re-sorted by rating through
	 * JobOrderComparator.
	 */
	public void removeTask(VmfDownloadTask job) {

		if (jobIds != null) {
			jobIds.remove(job.getFileInfo().getTagline());
		}

		Collections.sort(jobs, new JobOrderComparator(this));
	}

	/**
	 * Removes the task from the list only; its record, file and tagline are untouched.
	 */
	public void stopTask(VmfDownloadTask job) {
		DownloadLogger.info("DownLoaddeleteCompleteJobs");
		jobs.remove(job);
	}

	/**
	 * Cancels an unfinished task (progress under 100, or rating 0) and always removes it from
	 * jobIds and jobs, whatever its progress.
	 */
	public void queueTask(VmfDownloadTask job) {
		if (job != null) {
			DownloadLogger.info("DownLoaddownloadJob:" + job.getProgress());
			if (job.getProgress() < 100
					|| job.getFileInfo().getRating().intValue() == 0) {
				// States 1 and 5 count as running (see isRunning). For them, record and file
				// deletion is left to runDownloadTask, which deletes both when it ends with state
				// 8, as set below.
				if (job.getState() != 1
						&& job.getState() != 5) {
					settings.deleteById(Integer.valueOf(job.getFileInfo().getVideoId()));
					File file = new File(job.getFileInfo().getMpaa());
					if (file != null && file.exists()) {
						file.delete();
					}
					job.notifyCanceled();
					DownloadLogger.info("DownLoad delete");
				}

				job.cancel();
				job.setState(8);
			}

			if (jobIds != null) {
				jobIds.remove(job.getFileInfo().getTagline());
			}

			if (jobs != null) {
				jobs.remove(job);
			}

		}

	}

	/**
	 * Persists the task's file info and swaps in the object settings.update returns.
	 */
	public VmfDownloadTask register(VmfDownloadTask job) {
		VideoInfo v = job.getFileInfo();
		v = settings.update(v);
		job.setFileInfo(v);
		return job;
	}

	/**
	 * Tears down server-side work rather than starting it. StopChannelId goes over the play-id
	 * endpoint, since playId is passed where a port is expected, as in prepareDownloadUrl.
	 * StopPlay goes over the RPC port.
	 */
	@Override
	public void requestDownload(String ip, int port, int playId,
			String channelId) throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		if (!TextUtils.isEmpty(channelId)) {
			ObjectNode node = new SelveVel.StopChannelId(channelId).getRequest();
			// The playId-endpoint requests in this class carry "type":"request"; the RPC-port
			// requests do not.
			node.put("type", "request");
			downloader.sendRequest(node, ip, playId);
		}
		if (playId > 0) {
			SelveVel.StopPlay stopPlay = new SelveVel.StopPlay(playId);
			ObjectNode node = stopPlay.getRequest();
			ObjectNode responseNode = downloader.sendRpcRequest(node, ip, port);
			// The StopPlay result is parsed but never returned.
			if (responseNode != null) {
				stopPlay.setResponse(responseNode);
			}
		}
	}

	/**
	 * 获取播放好号
	 */
	private int startPlay(String ip, int port) throws IOException,
			jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		// Returns 0 when the server does not answer or gives no result. startTask treats 0 as a
		// server failure.
		SelveVel.StartPlay startPlay = new SelveVel.StartPlay();
		ObjectNode node = startPlay.getRequest();
		ObjectNode responseNode = downloader.sendRpcRequest(node, ip, port);
		if (responseNode == null)
			return 0;
		startPlay.setResponse(responseNode);
		Integer playId = startPlay.getResult();
		return playId == null ? 0 : playId.intValue();
	}

	/**
	 * 获取转换率的进度
	 */
	private int getConvertProgress(String ip, int port, String channelId) {
		// The port here is the play id that runDownloadTask passes. Any IOException, missing
		// response or missing result yields -1, which the download loop counts as a failed poll.
		try {
			SelveVel.GetConverPro converpro = new SelveVel.GetConverPro(channelId);
			ObjectNode node = converpro.getRequest();
			ObjectNode responseNode = downloader.sendRequest(node, ip, port);
			if (responseNode == null)
				return -1;
			converpro.setResponse(responseNode);
			Integer progress = converpro.getResult();
			return progress == null ? -1 : progress.intValue();
		} catch (IOException e) {
		}
		return -1;
	}

	/**
	 * Reads the preferred audio language from savePath and the preferred subtitle language from
	 * url. It stores the chosen indexes in fanart and thumbnail so that later starts skip this
	 * RPC, and returns null on any failure.
	 */
	private String[] resolveStreams(VmfDownloadTask job, String ip, int port) {
		String preferLanguage = job.getSavePath();
		String preferSubtitle = job.getUrl();
		DownloadLogger.info("DownLoadaudioLang " + preferLanguage + "subTitleLang "
				+ preferSubtitle);
		String streamPath = job.getFileInfo().getTagline();
		// For disc images, the stream is the playlist file that startTask cached in tempPath.
		if (isDiscImage(streamPath)) {
			streamPath = job.getTempPath();
		}
		SelveVel.GetStreamDetailsFormPath streamDetails = new SelveVel.GetStreamDetailsFormPath(
				streamPath);
		try {
			ObjectNode node = streamDetails.getRequest();
			ObjectNode responseNode = downloader.sendRpcRequest(node, ip, port);
			if (responseNode == null)
				return null;
			streamDetails.setResponse(responseNode);
			VideoModel.Streams d = streamDetails.getResult();
			if (d != null) {
				// Defaults: " " when the server lists no audio streams, and "-1" for subtitles
				// when none match.
				String AudioIndex = " ";
				String subtitleStreamIndex = "-1";
				String[] arrary = new String[2];
				if (d.audios != null && d.audios.size() > 0) {
					List<VideoModel.Streams.Audio> audio = d.audios;
					AudioIndex = String.valueOf(audio.get(0).index);

					// "original" keeps the first audio stream. Otherwise the first stream whose
					// lowercased language equals the preference wins, so a preference of "eng"
					// matches a stream reporting "ENG", but "ENG" matches nothing.
					if (!"original".equals(preferLanguage)) {
						String language;
						for (int i = 0; i < audio.size(); i++) {
							language = audio.get(i).language;

							if (preferLanguage != null
									&& language
											.toLowerCase(Locale.getDefault())
											.equals(preferLanguage)) {
								AudioIndex = String.valueOf(audio.get(i).index);
								break;
							}
						}
					}
				}

				arrary[0] = AudioIndex;

				job.getFileInfo().setFanart(AudioIndex);

				if (d.subtitles != null && d.subtitles.size() > 0) {
					// A subtitle preference of "original" leaves the index at "-1".
					if (!"original".equals(preferSubtitle)) {
						List<VideoModel.Streams.Subtitle> subtitle = d.subtitles;
						for (int i = 0; i < subtitle.size(); i++) {
							String language = subtitle.get(i).language;
							if (preferSubtitle != null
									&& language
											.toLowerCase(Locale.getDefault())
											.equals(preferSubtitle)) {
								subtitleStreamIndex = String.valueOf(subtitle
										.get(i).index);
								break;
							}
						}
					}
				}

				arrary[1] = subtitleStreamIndex;

				job.getFileInfo().setThumbnail(subtitleStreamIndex);
				return arrary;
			}
		} catch (IOException e) {
		} catch (jsonrpc.api.exception.JsonRpcException e) {
		} catch (jsonrpc.api.exception.RpcException e) {
		}
		return null;
	}

	/**
	 * 获取的下载的地址
	 */
	private VmfDownloadTask prepareDownloadUrl(VmfDownloadTask job, String ip,
			int playId, String subTitleIndex, String audioIndex, String channelId)
			throws IOException {
		// Asks the server for a download channel over the play-id endpoint. It returns null when
		// there is no response or errorType is positive.
		DownloadLogger.info("DownLoaddown audioId " + audioIndex + "subtitleId "
				+ subTitleIndex);
		String qualityString = job.getFileName();
		// fileName holds the resolution as "WxH". A portrait value is swapped, so "720x1280"
		// becomes "1280x720".
		String[] split = qualityString.split("x");
		int width = Integer.parseInt(split[0]);
		int height = Integer.parseInt(split[1]);
		if (width < height) {
			qualityString = height + "x" + width;
		}
		String bitrateString = job.getFileInfo().getWriter();
		// An empty bitrate in writer falls back to 4000.
		int bitrate = Integer.parseInt(TextUtils.isEmpty(bitrateString) ? "4000"
				: bitrateString);

		String streamPath = job.getFileInfo().getTagline();
		if (isDiscImage(streamPath)) {
			streamPath = job.getTempPath();
		}
		// The path is URL-encoded as UTF-8 before being placed in the profile.
		streamPath = URLEncoder.encode(streamPath, "UTF-8");

		String model = android.os.Build.BRAND + "-" + android.os.Build.MODEL;
		int version = Build.VERSION.SDK_INT;
		SelveVelMode.DevicePlayCore device = new SelveVelMode.DevicePlayCore(
				"1007", false, false);

		SelveVelMode.PlayerDeviceInfo playerDeviceInfo = new SelveVelMode.PlayerDeviceInfo(
				model, String.valueOf(version), "phone", qualityString,
				"1920x1080", 4000, "h264,mpeg4", "aac,mp3", device, "wifi");
		SelveVelMode.PlayCoreSetting settingInfo = new SelveVelMode.PlayCoreSetting(
				qualityString, bitrate, false, false, audioIndex,
				subTitleIndex, "", "0", false);

		SelveVelMode.PlayCoreProfile playCoreProfile = new SelveVelMode.PlayCoreProfile(
				streamPath, "download", playerDeviceInfo, settingInfo, channelId, !TextUtils.isEmpty(channelId));

		SelveVel.GetChannel channel = new SelveVel.GetChannel(playCoreProfile);

		ObjectNode node = channel.getRequest();
		node.put("type", "request");
		ObjectNode responseNode = downloader.sendRequest(node, ip, playId);
		if (responseNode == null)
			return null;
		String mime = null;
		long filesize = 0L;
		String channelid = null;
		String daemonAddress = null;
		channel.setResponse(responseNode);
		SelveVelMode.PlayerInfo playerInfo = channel.getResult();
		if (channel.errorType > 0) {
			return null;
		}
		// If the server returns no player info, size stays 0 and the channel, mime and URL are
		// stored as null.
		if (playerInfo != null) {
			mime = playerInfo.mimeType;
			channelid = playerInfo.channelId;
			filesize = Long.valueOf(playerInfo.size);
			daemonAddress = "vmf://" + ip + ":" + playId + "/download/"
					+ channelid;
		}
		// The play id travels in errorCode, and startTask later passes it to runDownloadTask as
		// the port.
		job.setErrorCode(playId);

		job.getFileInfo().setLastPlayed(filesize);
		job.getFileInfo().setGenre(channelid);
		job.getFileInfo().setDirector(mime);
		job.getFileInfo().setOriginalTitle(daemonAddress);

		return job;
	}

	/**
	 * Adds a new task: it returns false if the tagline is already known or settings.save returns
	 * null. Otherwise it appends to jobs and records the saved tagline.
	 */
	public boolean cancelTask(VmfDownloadTask downloadJob) {
		String tagline = downloadJob.getFileInfo().getTagline();
		if (jobIds != null && jobIds.contains(tagline)) {
			return false;
		}
		VideoInfo videoInfo = downloadJob.getFileInfo();
		videoInfo = settings.save(videoInfo);
		boolean result = false;
		if (videoInfo != null) {
			downloadJob.setFileInfo(videoInfo);
			jobs.add(downloadJob);
			if (jobIds != null) {
				jobIds.add(videoInfo.getTagline());
			}
			result = true;
		}
		return result;
	};

	public boolean startTask(VmfDownloadTask task,
			AsyncTask<?, ?, ?> asyncTask, String ip, int port) {
		// 步骤1 解析出下载的路径，如果没有打开一次，如果有关闭３进行解析
		try {
			// Each checkNetwork failure throws NetworkException, which is caught below and
			// reported through notifyFailed.
			VmfDownloadManager.checkNetwork(context);
			String channelId = task.getFileInfo().getGenre();
			// The partial flag is consumed here. When it was set, the saved channel is ignored and
			// a fresh play is started.
			boolean partial = task.isPartial();
			task.setPartial(false);
			if (partial) {
				channelId = null;
			}
			if (!TextUtils.isEmpty(channelId) && !partial) {
				String url = task.getFileInfo().getOriginalTitle();
				if (url != null && url.startsWith("vmf://")) {
					Uri parse = Uri.parse(url);
					int errorCode = parse.getPort();
					task.setErrorCode(errorCode);
					DownloadLogger.info("parse port" + errorCode);
				}
			} else {
				// Starting fresh discards any partially written file before requesting a new play
				// id.
				String path = task.getFileInfo().getMpaa();
				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					if (file.exists())
						file.delete();
				}
				int errorCode = startPlay(ip, port);
				task.setErrorCode(errorCode);
				VmfDownloadManager.checkNetwork(context);
				if (asyncTask.isCancelled()) {
					// A stopped task is marked partial so its next start opens a new play; both
					// cancel branches return false.
					if (task.isStopped()) {
						task.setPartial(true);
						task.notifyPaused();
						return false;
					} else
						return false;
				}
				if (errorCode == 0) {
					throw new ServerException();
				}
			}
			String streamPath = task.getFileInfo().getTagline();
			// Disc images need a concrete playable file. The playlist is fetched once, sorted with
			// PlaylistComparator and its first entry cached in tempPath; an empty or missing
			// answer throws ServerException.
			if (isDiscImage(streamPath)) {
				String tempPath = task.getTempPath();
				if (TextUtils.isEmpty(tempPath)) {
					SelveVel.GetPlayList playList = new SelveVel.GetPlayList(
							streamPath);
					ObjectNode node = playList.getRequest();
					ObjectNode responseNode = downloader.sendRpcRequest(node,
							ip, port);
					String playMPath = null;
					if (responseNode == null) {

					} else {
						playList.setResponse(responseNode);
						List<SelveVelMode.Playlist> data = playList.getResults();
						if (data != null) {
							if (data != null) {
								Collections.sort(data,
										new PlaylistComparator(this));
							}
						}
						if (data == null || data.isEmpty())
							playMPath = null;
						else
							playMPath = data.get(0).file;
					}
					if (!TextUtils.isEmpty(playMPath)) {
						streamPath = playMPath;
						task.setTempPath(streamPath);
					} else {
						throw new ServerException();
					}
				}
			}

			// 步骤2 准备进行字幕添加与音量设置
			String audioId = task.getFileInfo().getFanart();
			String subTitleId = task.getFileInfo().getThumbnail();
			// Streams are resolved only when either stored index is missing. On failure the
			// defaults " " and "-1" are saved, so no later start retries.
			if (audioId == null || subTitleId == null) {
				String[] streams = resolveStreams(task, ip, port);
				if (streams == null) {
					task.getFileInfo().setFanart(" ");
					task.getFileInfo().setThumbnail("-1");
					audioId = " ";
					subTitleId = "-1";
				} else {
					audioId = streams[0];
					subTitleId = streams[1];
				}
			}
			VmfDownloadManager.checkNetwork(context);
			if (asyncTask.isCancelled()) {
				if (task.isStopped()) {
					task.setPartial(true);
					task.notifyPaused();
					return false;
				} else
					return false;
			}

			// The first attempt uses the play id in errorCode, which is either reused from the URL
			// or freshly started.
			VmfDownloadTask prepreDownloadUrl;
			// 步骤3获取下载地址
			prepreDownloadUrl = prepareDownloadUrl(task, ip,
					task.getErrorCode(), subTitleId, audioId, channelId);
			VmfDownloadManager.checkNetwork(context);
			if (asyncTask.isCancelled()) {
				if (task.isStopped()) {
					task.notifyPaused();

					return false;
				} else
					return false;
			}
			// With no channel id, the play was just started, so a null result is final; with a
			// channel id, the retries below run.
			if (prepreDownloadUrl == null && TextUtils.isEmpty(channelId)) {
				throw new ServerException();
			}

			// 步骤4 下载没有成功，尝试下载一次
			if (prepreDownloadUrl == null) {

				// First retry: a new play id with the same channel id.
				DownloadLogger.info("downwn1");
				int playId = startPlay(ip, port);
				task.setErrorCode(playId);
				prepreDownloadUrl = prepareDownloadUrl(task, ip,
						playId, subTitleId, audioId,
						channelId);
				VmfDownloadManager.checkNetwork(context);
				if (asyncTask.isCancelled()) {
					if (task.isStopped()) {
						task.notifyPaused();

						return false;
					} else
						return false;
				}
			}

			if (prepreDownloadUrl == null) {
				// Second retry: a new play id, no channel id and a fresh file. channelId is then
				// cleared, so a null result now reaches the throw below.
				DownloadLogger.info("downwn2");

				int playId = startPlay(ip, port);

				task.setErrorCode(playId);
				String path = task.getFileInfo().getMpaa();
				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					if (file.exists())
						file.delete();
				}

				prepreDownloadUrl = prepareDownloadUrl(task, ip,
						playId, subTitleId, audioId,
						null);
				VmfDownloadManager.checkNetwork(context);
				if (asyncTask.isCancelled()) {
					if (task.isStopped()) {
						task.setPartial(true);
						task.notifyPaused();
						return false;
					} else
						return false;
				}
				channelId = null;

			}
			// 再次尝试就以只能认定为不能下载的错误
			if (prepreDownloadUrl == null && TextUtils.isEmpty(channelId)) {
				// Here a null result always coincides with an empty channelId, since the second
				// retry clears it.
				throw new ServerException();
			}

			// 正式开始下载的
			String downloadUrl = prepreDownloadUrl.getFileInfo()
					.getOriginalTitle();
			// errorCode is the play id, used as the download port; filesize is the size
			// prepareDownloadUrl stored in lastPlayed.
			int errorCode = prepreDownloadUrl.getErrorCode();
			long filesize = task.getFileInfo().getLastPlayed();
			return runDownloadTask(prepreDownloadUrl, asyncTask, downloadUrl,
					ip, errorCode, filesize, "vmf");

		} catch (ServerException e) {
			// Server failures set partial so the next start opens a new play, with priority 2. A
			// missing SD card sets priority 1; network loss only notifies. IO and RPC errors
			// return false without notifying.
			task.setPartial(true);
			task.setPriority(2);
			task.notifyFailed();
			e.printStackTrace();
			return false;
		} catch (NetworkException e) {
			task.notifyFailed();
			e.printStackTrace();
			return false;
		} catch (NoSdCardException e) {
			task.setPartial(true);
			task.setPriority(1);
			task.notifyFailed();
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			return false;
		} catch (jsonrpc.api.exception.JsonRpcException e) {
			return false;
		} catch (jsonrpc.api.exception.RpcException e) {
			return false;
		}
	}

	private boolean runDownloadTask(VmfDownloadTask prepreDownloadUrl,
			AsyncTask<?, ?, ?> asyncTask, String downloadUrl, String ip, int port,
			long filesize, String mime) throws NoSdCardException {
		// The file's current length is the resumed offset.
		DownloadLogger.info("DownLoaddown path" + downloadUrl + " filesize "
				+ filesize + " mode " + mime);
		String path = prepreDownloadUrl.getFileInfo().getMpaa();
		File pFile = new File(path);

		long size = pFile.length();
		DownloadLogger.info("the size had saved is  " + size);
		String s = pFile.getParent();
		// Free space must exceed the remaining bytes, filesize minus size; for example, a 1000 MB
		// file with 400 MB saved needs more than 600 MB free. A path with no parent also counts as
		// no card.
		if (s == null || new File(s).getFreeSpace() <= filesize - size) {
			throw new NoSdCardException();
		}
		String savePath = pFile.getAbsolutePath();
		DownloadLogger.info("DownLoadsavePath" + savePath);

		// 这里才是真正开始的下载
		prepreDownloadUrl.setPaused(false);

		// A new Vmfdownload is attached to the task so that other code can reach the running
		// player.
		Vmfdownload downloader = new Vmfdownload();
		prepreDownloadUrl.setPlayer(downloader);
		DownloadCallback downloadCallbaack = new DownloadCallback(this, prepreDownloadUrl);
		downloader.creatTask(ip, port, downloadUrl, savePath, downloadCallbaack,
				filesize);
		int errorCount = 0;
		long filesize1, downsize1, speed1;
		// Each pass samples speed and on-disk length, persists progress, and polls conversion
		// progress while under 100 percent. Consecutive -1 polls accumulate and a success resets
		// the count.
		while (!prepreDownloadUrl.isPaused()) {
			speed1 = (long) downloader.getSpeed();
			filesize1 = prepreDownloadUrl.getFileInfo().getLastPlayed();

			downsize1 = pFile.length();
			// The current speed is what is passed to setTotalSize.
			prepreDownloadUrl.setTotalSize(speed1);
			prepreDownloadUrl.setDownloadSize(downsize1, filesize1);
			prepreDownloadUrl.updateProgress(downsize1, filesize1);
			VideoInfo v = prepreDownloadUrl.getFileInfo();
			v = settings.update(v);

			long progress = prepreDownloadUrl.getProgress();
			String channelId = prepreDownloadUrl.getFileInfo().getGenre();
			if (prepreDownloadUrl.getPercent() < 100) {
				int getConvertProgress = getConvertProgress(ip, port, channelId);
				if (getConvertProgress == -1) {
					errorCount++;
				} else {
					errorCount = 0;
					prepreDownloadUrl.setPercent(getConvertProgress);
				}
				DownloadLogger.info("converpro " + getConvertProgress + "converError"
						+ errorCount);
			}

			DownloadLogger.info("progress " + progress + "speed " + speed1
					+ "fileLength = " + downsize1 + "totallength " + filesize1);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 现在用户的主动取消了下载
			if (asyncTask.isCancelled()) {
				DownloadLogger.debug("DownLoad status = "
						+ prepreDownloadUrl.getState());
				// On cancellation, states 7, 2 and 8 mark the task partial and pause the player.
				// Every cancelled pass ends the loop.
				if (7 == prepreDownloadUrl
						.getState()
						|| 2 == prepreDownloadUrl
								.getState()
						|| 8 == prepreDownloadUrl
								.getState()) {
					prepreDownloadUrl.setPartial(true);
					downloader.pause();
					DownloadLogger.info("DownLoad pause");
				}
				prepreDownloadUrl.setPaused(true);
			}

			int state = prepreDownloadUrl.getState();
			// 正常完成进度
			if (prepreDownloadUrl.getPercent() >= 100
					&& state == 9) {
				// Normal completion needs both 100 percent and state 9.
				prepreDownloadUrl.stop();
				prepreDownloadUrl.setPaused(true);
				prepreDownloadUrl.notifyPaused();
			}

			// More than 10 consecutive failed polls, about five seconds at 500 ms each, fail a
			// task in state 9.
			if (errorCount > 10 && state == 9) {
				prepreDownloadUrl.setState(3);
				prepreDownloadUrl.notifyFailed();
				prepreDownloadUrl.setPaused(true);
			}

			// Losing Wi-Fi or Ethernet fails the task here instead of throwing, so the cleanup
			// below still runs.
			if (!VmfDownloadManager.isNetworkConnected(context)) {
				prepreDownloadUrl.setState(3);
				prepreDownloadUrl.notifyFailed();
				prepreDownloadUrl.setPaused(true);
			}

		}

		DownloadLogger.info("DownLoad stop start");
		// The player is stopped and freed on every exit from the loop.
		downloader.stop();
		downloader.freeTask();
		DownloadLogger.info("DownLoad stop end");
		// 已经暂停了
		boolean result = false;
		// A stopped task reports paused; state 8 deletes the record and file. Otherwise, since the
		// loop ends with isPaused normally true, the result hinges on state 4.
		if (prepreDownloadUrl.isStopped()) {
			prepreDownloadUrl.notifyPaused();
		} else if (prepreDownloadUrl.getState() == 8) {// 被删除了
			settings.deleteById(Integer.valueOf(prepreDownloadUrl.getFileInfo().getVideoId()));
			if (pFile != null && pFile.exists()) {
				pFile.delete();
			}
			prepreDownloadUrl.notifyCanceled();
			DownloadLogger.info("DownLoad delete");
		} else {
			result = prepreDownloadUrl.isPaused()
					&& 4 == prepreDownloadUrl.getState();
		}
		return result;
	}

	@Override
	public List<VmfDownloadTask> getPendingTasks() {
		if (jobs == null) {
			jobs = new ArrayList<VmfDownloadTask>();
			VmfDownloadTask job = null;
			List<VideoInfo> pendingList = settings.findByParentId(0);
			for (VideoInfo v : pendingList) {
				job = new VmfDownloadTask(v, context);
				jobs.add(job);
			}

		}
		return jobs;
	}

	@Override
	public List<VmfDownloadTask> getFinishedTasks() {
		// Builds a fresh, uncached list from records with parent id 1 on every call.
		List<VmfDownloadTask> result = new ArrayList<VmfDownloadTask>();
		List<VideoInfo> finishedList = settings.findByParentId(1);
		VmfDownloadTask job = null;
		for (VideoInfo v : finishedList) {
			job = new VmfDownloadTask(v, context);
			job.setDownloadSize(v.getDateAdded(), v.getLastPlayed());
			result.add(job);
		}
		return result;
	}

	@Override
	public void discardTask(VmfDownloadTask job) {
		DownloadLogger.info("DownLoaddownloadJob:" + job);
		if (job != null) {
			settings.deleteById(Integer.valueOf(job.getFileInfo().getVideoId()));
			File file = new File(job.getFileInfo().getMpaa());
			if (file != null && file.exists()) {
				file.delete();
			}
		}
	}

	@Override
	public VmfDownloadTask getTask(String fileName) {
		if (jobs != null) {
			for (int i = 0; i < jobs.size(); i++) {
				if (jobs.get(i).getFileInfo().getTagline().equals(fileName)) {
					return jobs.get(i);
				}
			}
		}

		return null;
	}

	/**
	 * Forgets the task in memory only; storage and file are untouched.
	 */
	public void finishTask(VmfDownloadTask job) {
		DownloadLogger.info("DownLoaddownloadJob:" + job + "in deleteDownloadingJob");
		if (job != null) {
			DownloadLogger.info("DownLoaddownloadJob:" + job.getProgress());

			if (jobIds != null) {
				jobIds.remove(job.getFileInfo().getTagline());
			}

			if (jobs != null) {
				jobs.remove(job);
			}

		}

	}

	@Override
	public void clearTasks() {
		if (jobs != null) {
			for (int i = 0; i < jobs.size(); i++) {
				VmfDownloadTask vmfDownloadTask = jobs.get(i);
				int state = vmfDownloadTask.getState();
				if (1 == state
						|| 5 == state
						|| 0 == state || 9 == state) {
					vmfDownloadTask.setTaskId(state);
					vmfDownloadTask.pause(true);
				}
			}
		}
	}

	@Override
	public void resumeAll() {

		if (jobs != null) {
			for (int i = 0; i < jobs.size(); i++) {
				VmfDownloadTask vmfDownloadTask = jobs.get(i);
				if (vmfDownloadTask.getTaskId() == 1
						|| vmfDownloadTask.getTaskId() == 5
						|| vmfDownloadTask.getTaskId() == 9) {
					vmfDownloadTask.startDownload();
					vmfDownloadTask.setTaskId(-1);
					break;
				}
			}
			for (int i = 0; i < jobs.size(); i++) {
				VmfDownloadTask vmfDownloadTask = jobs.get(i);
				if (vmfDownloadTask.getTaskId() == 0) {
					vmfDownloadTask.startDownload();
					vmfDownloadTask.setTaskId(-1);
				}
			}
		}
	}

	@Override
	public boolean isRunning() {
		if (jobs != null) {
			for (int i = 0; i < jobs.size(); i++) {
				VmfDownloadTask vmfDownloadTask = jobs.get(i);
				if (vmfDownloadTask.getState() == 1
						|| vmfDownloadTask.getState() == 5
						|| vmfDownloadTask.getState() == 9) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Tests the extension after the last dot, case-insensitively, so "movie.ISO" matches. A
	 * leading-dot name like ".iso", a trailing dot or a null path yields false.
	 */
	private static boolean isDiscImage(String path) {
		try {
			int index = path.lastIndexOf(".");
			if (index > 0 && index < path.length() - 1) {
				String ext = path.substring(index + 1).toLowerCase(
						Locale.US);
				return "iso".equals(ext) || "bdmv".equals(ext)
						|| "ifo".equals(ext) || "bdav".equals(ext)
						|| "dvdvr".equals(ext) || "bdm".equals(ext);
			}
		} catch (Exception e) {
			// ignore
		}
		return false;
	}
	
	/**
	 * Only a connected Wi-Fi or Ethernet network counts; any other network type returns false.
	 */
	private static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] infos = manager.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					String type = infos[i].getTypeName().toLowerCase(
							Locale.US);
					if ("wifi".equals(type) && infos[i].isConnected()) {
						return true;
					}
					if ("ethernet".equals(type) && infos[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static void checkNetwork(Context context)
			throws NetworkException {
		if (!isNetworkConnected(context))
			throw new NetworkException();
	}
}
