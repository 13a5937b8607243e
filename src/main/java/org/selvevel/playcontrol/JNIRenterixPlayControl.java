/*
 * Static JNI binding to a native remote play-control service. After init with a log directory, app
 * id and log level, it can run a server with startRemoteServer or join one with connect. Both take
 * a JNIRemoteHandler that receives connect, message, stop and broken-server callbacks. Messages go
 * to one handle through sendMsg or to all connections through sendAllMsg.
 */
package org.selvevel.playcontrol;

public class JNIRenterixPlayControl {

	/**
	 * Named device index values, with -1 for an unknown device.
	 */
	public final static int sUnknownDevice = -1;
	public final static int sDeviceLivingRoom = 0;
	public final static int sDeviceBedRoom = 1;
	public final static int sDeviceDiningRoom = 2;

	public interface JNIRemoteHandler {

		public abstract boolean OnMessage(int handle, String msg);

		public abstract void OnStopServer();

		public abstract void OnConnect(int handle);

		public abstract void OnStopClient();

		public abstract boolean OnServerBroken(int handle, String reason, int reasonCode);
	}

	public native static void init(String logDir, String appID, int logLevel);

	public native static void deInit();

	public native static boolean startRemoteServer(String remoteID, JNIRemoteHandler servicehandler);

	public native static void stopRemoteServer(JNIRemoteHandler servicehandler);

	public native static void connect(JNIRemoteHandler remotehandler, String ip, int port);

	public native static void stopRemoteClient(JNIRemoteHandler handle);

	public native static boolean sendMsg(int handle, String msg);

	public native static boolean sendAllMsg(String msg);
	
	public native static int getDeviceNameIndex();

	static {

		// vtx is loaded first, before renterixPlayControl-jni.
		System.loadLibrary("vtx");
		// If either library cannot be found, loadLibrary throws UnsatisfiedLinkError. Class
		// initialisation then fails, and every native method here becomes unusable.
		System.loadLibrary("renterixPlayControl-jni");
	}
}
