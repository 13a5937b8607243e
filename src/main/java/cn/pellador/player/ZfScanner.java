/*
 * Declares native entry points for zero-configuration service discovery; StartZeroconfScanner
 * reports appearing or vanishing services through CallBack until StopZeroconfScanner.
 */
package cn.pellador.player;

public class ZfScanner {
	public interface CallBack {
		public void OnNewServiceFound(String server);
		public void OnServiceDisappeared(String server);
	}
	
	public native static String GetZeroConfDevices();
	public native static String GetZeroConfDeviceInfo(String dev);
	public native static void StartZeroconfScanner(String dnsName, CallBack cb);
	public native static void StopZeroconfScanner();

}
