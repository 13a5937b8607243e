/*
 * Static bindings to a native AirPlay media server: initServer takes the local IP, startServer
 * publishes a media path and returns its URL, stopServer and releaseServer tear it down, and audio
 * stream queries go to native code.
 */
package cn.pellador.player;

public class AirPlayServer {

    public static native void initServer(String localIp);
    public static native void releaseServer();
    public static native byte[] plistXmltobin(String xmlPlist);
    /**
     * Returns the URL at which the AirPlay device can fetch the media.
     */
    public static native String startServer(String mediaPath, int connectMode);
    
    public static native void stopServer();
    public static native int getConnectionCount();
    
    public static native int getAudioStreamCount();
    
    public static native int getAudioStream();

    public static native String getAudioStreamName(int streamindex);

    public static native void setAudioStream(int streamindex);
}
