/*
 * Drives playback sessions on a media server through the inherited serverManager. getSystemInfo
 * describes this device and the requested playback settings, sends that profile as a notification
 * to a given host and port, and turns the reply into a FileInfo. setCredentials sends a
 * StopChannelId notification, and setHostname opens a StopChannel command query as a stream. The
 * remaining methods send StartPlay and StopPlay calls and set the timeout. Calls that take a host
 * and port store them on serverManager, where they stay for the requests that follow.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import jsonrpc.api.call.SelveVel;
import jsonrpc.api.call.model.SelveVelMode;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.media.model.FileInfo;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.rpc.SystemApi;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.VmsLogger;

public class PlayerClient extends BaseProvider implements SystemApi{

	public static final String TAG = PlayerClient.class.getSimpleName();

	public PlayerClient(Context paramContext) {
		super(paramContext);
	}

	@Override
	public final FileInfo getSystemInfo(String path, String audioLang, String subtitleLang, 
			String inSubtitleLang, String outExSubtitleLang, String bandwidth, String cache, 
			String encodeMode, String playercapability, boolean requestHD, 
			String hostname, int port) throws IOException, jsonrpc.api.exception.RpcException {
		FileInfo fileInfo = null;
		// The path is URL-encoded before it goes into the profile; brand, model and SDK level
		// describe this client.
		String str1 = URLEncoder.encode(path, "UTF-8");
		String phoneType = Build.BRAND + "-" + Build.MODEL;
		int sdkInt = Build.VERSION.SDK_INT;
		String osVersion = String.valueOf(sdkInt);
		String audiotrack = audioLang;
		// "auto" is sent as an empty audio track string.
		if ("auto".equals(audioLang)) {
			audiotrack = "";
		}
		String audioCoder = "aac,mp3";
		String device = "wifi";
		// Only the "box" capability checks the ethernet link, reporting "wired" when it is
		// connected, and advertises the longer audio codec list; any other capability reports
		// "wifi" with aac and mp3.
		if ("box".equals(playercapability)) {
			NetworkInfo localNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity"))
					.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			boolean bool = false;
			if (localNetworkInfo != null) {
				bool = localNetworkInfo.isConnected();
			}
			device =  (bool ? "wired" : device);
			audioCoder = "aac,mp3,truehd,e-ac3,ac3,eac3,dts,dtshd,dtshd-ma,dtshd_ma,dtshd_hra,dca";

		}
		SelveVelMode.DevicePlayCore devicePlayCore = new SelveVelMode.DevicePlayCore("1007", false, false);

		SelveVelMode.PlayerDeviceInfo playerDeviceInfo = 
				new SelveVelMode.PlayerDeviceInfo(phoneType, osVersion, playercapability, encodeMode, "1920x1080", 
						Integer.parseInt(cache), "h264,mpeg4", audioCoder, 
						devicePlayCore, device);
		SelveVelMode.PlayCoreSetting settingsPlayCore = 
				new SelveVelMode.PlayCoreSetting(encodeMode, Integer.parseInt(cache), false, 
						false, inSubtitleLang, 
						outExSubtitleLang, audiotrack, bandwidth, requestHD);
		SelveVelMode.PlayCoreProfile profile = 
				new SelveVelMode.PlayCoreProfile(str1, subtitleLang, 
						playerDeviceInfo, settingsPlayCore, null, false);
		SelveVel.GetChannel getPlayerInfo = new SelveVel.GetChannel(profile);
		ObjectNode localObjectNode1 = getPlayerInfo.getRequest();
		// The request is marked with type "request" and sent as a notification to the host and
		// port set here.
		localObjectNode1.put("type", "request");
		serverManager.setHostPort(hostname,port);
		ObjectNode localObjecNode = serverManager.sendNotification(localObjectNode1);
		if (localObjecNode != null) {
			getPlayerInfo.setResponse(localObjecNode);
			SelveVelMode.PlayerInfo playerInfo = getPlayerInfo.getResult();
			fileInfo = new FileInfo();

			int scanState = getPlayerInfo.errorType;
			// A positive errorType yields a FileInfo holding only that scan state; otherwise a
			// null result gives null, and a full result is copied field by field.
			if(scanState > 0){
				fileInfo.setScanState(scanState);
			}else{
				if(playerInfo != null){
					// The mime-type field receives channelId and the extension receives the
					// player's mimeType; an empty size becomes 0, while a non-numeric size throws
					// NumberFormatException.
					String mimetype = playerInfo.channelId;
					String parentPath = playerInfo.parentPath;
					String subtitlePath = playerInfo.subtitlePath;
					String name = playerInfo.name;
					String ext = playerInfo.mimeType;
					String hash = playerInfo.hash;
					String sizeStr = playerInfo.size;
					long size = Long.valueOf(TextUtils.isEmpty(sizeStr) ? "0" : sizeStr);
					fileInfo.setMimeType(mimetype);
					fileInfo.setParentPath(parentPath);
					fileInfo.setFileName(name);
					fileInfo.setSubtitlePath(subtitlePath);
					fileInfo.setExtension(ext);
					fileInfo.setHash(hash);
					fileInfo.setSize(size);
					VmsLogger.info("PlayClient channelid" + mimetype);
				}else{
					fileInfo = null;
				}
			}
		}
		return fileInfo;
	}

	@Override
	public final void setCredentials(String paramString1, String paramString2, int paramInt)
			throws IOException, jsonrpc.api.exception.RpcException {
		// Sends a StopChannelId notification for the first string to the host and port given; any
		// reply is discarded.
		SelveVel.StopChannelId localStopChannelId = new SelveVel.StopChannelId(paramString1);
		ObjectNode localObjectNode = localStopChannelId.getRequest();
		localObjectNode.put("type", "request");
		serverManager.setHostPort(paramString2,paramInt);
		serverManager.sendNotification(localObjectNode);
	}


	@Override
	public final void setHostname(String path){
		try{
			// A null path does nothing; the stream is closed at once, and network or I/O failures
			// are printed rather than thrown.
			if(path != null){
				NetworkUtils.requireNetwork(context);
				String str = "command=StopChannel&channelname=" + URLEncoder.encode(path,"UTF-8");
				InputStream in = serverManager.openStream(str);
				if (in != null) {
					in.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final int getSystemStatus() throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		SelveVel.StartPlay localStartPlay = new SelveVel.StartPlay();
		ObjectNode localObjectNode1 = localStartPlay.getRequest();
		ObjectNode localObjectNode2 = serverManager.sendRequest(localObjectNode1);
		int i = 0;
		if (localObjectNode2 != null) {
			localStartPlay.setResponse(localObjectNode2);
			Integer localInteger = localStartPlay.getResult();
			// A missing reply and a null result both give 0.
			i = localInteger == null ? 0 : localInteger.intValue();
		}
		return i;
	}

	@Override
	public final void restartService(int playercore, String playerid, int port) throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		SelveVel.StopPlay localStopPlay = new SelveVel.StopPlay(playercore);
		ObjectNode localObjectNode = localStopPlay.getRequest();
		// Sent to the given player id and port rather than the current host; the reply is loaded,
		// but nothing is returned.
		ObjectNode response = serverManager.sendRequestTo(localObjectNode, playerid, port);
		if(response != null){
			localStopPlay.setResponse(response);
		}
	}

	@Override
	public final void setSystemMode(int paramInt){
		// Only the timeout changes; without a serverManager the call does nothing.
		if (this.serverManager != null){
			this.serverManager.setTimeout(paramInt);   
		}
	}

}
