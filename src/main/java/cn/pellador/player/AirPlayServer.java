package cn.pellador.player;

/**
 * Static native bindings to the AirPlay server; all state lives on the native side, so one server
 * exists per process.
 */
public class AirPlayServer {

    /**
     * Expected before startServer; releaseServer frees what it sets up.
     */
    public static native void initServer(String iniXmlPath);
    public static native void releaseServer();
    public static native byte[] plistXmltobin(String xmlPlist);
    /**
     * Returns a string from the native side after starting on the given name and port.
     */
    public static native String startServer(String pServerName, int pPort);
    
    public static native void stopServer();
    public static native int getConnectionCount();
    
    public static native int getAudioStreamCount();
    
    public static native int getAudioStream();

    public static native String getAudioStreamName(int streamindex);

    public static native void setAudioStream(int streamindex);
}
