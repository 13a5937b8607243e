/*
 * JNI binding to a native stream library. createHandle takes a VtxEvent callback object and
 * returns a VtxHandle. That handle can connect to an ip and port, which yields a VtxPeer, or
 * listen under a peer name. A peer sends raw buffers or messages, exposes its stream ids and
 * connection state, and can be closed. Incoming events arrive through the six VtxEvent methods,
 * each of which receives the affected peer.
 */
package org.selvevel.libvtx;

public class Vtx {
	
	public static interface VtxEvent {
		
		public abstract void OnStreamConnect(VtxPeer peer, int state);
		
		public abstract void OnStreamBroken(VtxPeer peer);
		
		public abstract void OnStreamRead(VtxPeer peer, byte[] data);
		
		public abstract void OnStreamWrite(VtxPeer peer, byte[] data);
		
		public abstract void OnStreamMsgRead(VtxPeer peer, byte[] data);
		
		public abstract void OnStreamMsgWrite(VtxPeer peer, byte[] data);
	}

	public static class VtxPeer {
		
		public native String getRemoteAddr();
		
		public native int getUserData();
		
		public native void setUserData(int context);
		
		public native void setTimeOut(int sendTimeout, int recvTimeout, int pathTimeout);
		
		public native long getStreamID();
		
		public native long getDesStreamID();
		
		public native boolean isConnected();
		
		public native void close();
		
		public native boolean sendBuff(byte[] data, long streamID);
		
		public native boolean sendMsg(byte[] data, long length);
		
		public native int getFloatDataSize();
		
		public native void setFloatDataSize(int dataSize);
		
		/**
		 * No Java code in this class reads or writes mNtContext. The peer's native methods take no
		 * handle argument, so each call is tied to the instance it is invoked on.
		 */
		private int mNtContext;
	};

	public static class VtxHandle {
		
		public native VtxPeer connect(String ip, int port);
		
		public native boolean listen(String peerName, int port);
		
		private int mNtContext;
	};

	public native static boolean nativeInit(String configPath);

	public native static void release();

	public native static VtxHandle createHandle(VtxEvent eventBack);

	public native static void destoryHandle(VtxHandle handle);
	
	static {
		
		// Loading happens during class initialisation, so any use of Vtx or its nested types
		// triggers it first.
		System.loadLibrary("vtxjni");
	}
}
