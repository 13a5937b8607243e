/*
 * Sends a JSON-RPC request as text over a Vtx peer connection and parses the single reply into a
 * Jackson ObjectNode. getInstance lazily creates one shared instance and initializes the native
 * library with the app's native library directory on that first creation only. request uses the
 * host and port from setServer and throws RpcException while no host is set; requestTo takes the
 * address on each call. Both return null when the connection fails or the reply is empty, an
 * error, lacks a result, or has a null result.
 */
package org.selvevel.vtx;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import jsonrpc.api.util.JsonRpcLogger;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.selvevel.libvtx.Vtx;

/**
 * 通过Vtx连接发送JSON-RPC请求的客户端封装
 */
public final class VtxConnection {
	
	private static final ObjectMapper mapper = new ObjectMapper();
	private static VtxConnection instance = null;
	private String host;
    private int port;

	private VtxConnection(Context context) {
		org.selvevel.libvtx.Vtx.nativeInit(context.getApplicationInfo().nativeLibraryDir);
	}
	
	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static VtxConnection getInstance(Context context) {
		if (instance == null) {
			instance = new VtxConnection(context);
		}
		return instance;
	}
	
	public final void setServer (String host, int port) {
		this.host = host;
		this.port = port;
	}
	
	public final ObjectNode request(ObjectNode tree) throws IOException, RpcException {
		if (TextUtils.isEmpty(host)) {
			throw new RpcException();
		}
		
		JsonRpcLogger.debug("VtxConnection", "request:" + tree.toString());
		String responseJson = postMessage(tree.toString(), host, port);
		if (responseJson == null) {
			return null;
		}
		ObjectNode response = parseResponse(responseJson);
		
		return response;
	}
	
	public final ObjectNode requestTo(ObjectNode tree, String ip, int port) throws IOException {
		JsonRpcLogger.debug("VtxConnection", "request:" + tree.toString());
		String responseJson = postMessage(tree.toString(), ip, port);
		if (responseJson == null) {
			return null;
		}
		ObjectNode response = parseResponse(responseJson);
		
		return response;
	}
	
	/**
	 * Blocks the calling thread, checking every 500 ms until the peer disconnects or 15 s pass; the
	 * read handler closes the peer after the first message, so the reply is one chunk.
	 */
	private String postMessage (String message, String ip, int port){
		StringBuilder responseBuffer = new StringBuilder();
		// The handler appends the reply into responseBuffer, which is read after the wait loop
		// ends.
		Vtx.VtxHandle handle = Vtx.createHandle( new VtxReadHandler(this, responseBuffer));
		
		JsonRpcLogger.debug("VtxConnection", "ip" + ip + "port" + port);
		Vtx.VtxPeer peer = handle.connect(ip, port);
		if ( peer != null){
			// Encoded with the platform default charset, the same one the read handler uses to
			// decode the reply.
			byte[] temp_b = message.getBytes();
			peer.sendMsg(temp_b, temp_b.length);
			
			// 等待对端读取回复后关闭连接，被中断时停止等待; a silent peer is given up after 15 s, the
			// JSON-RPC client's timeout.
			long deadline = System.currentTimeMillis() + 15000;
			while(peer.isConnected() && System.currentTimeMillis() < deadline){
				try {  
					Thread.sleep(500);  
		        } catch (InterruptedException e2) {
		        	// An interrupt ends the wait early, and whatever has arrived so far is
		        	// returned.
		        	break;
		        }  
			}
			// The handle is destroyed on both paths, after the wait or straight away when connect
			// returns null.
			Vtx.destoryHandle(handle);
			
			// After a timeout with no reply the buffer is empty, so parseResponse turns the empty
			// string into null.
			return responseBuffer.toString();
		}
		else{
			Vtx.destoryHandle(handle);
			return null;
		}
	}
	
	/**
	 * Returns the whole response object, not just its result. For example, {"result":null} gives
	 * null, and {"error":{"message":"x"}} logs x and gives null.
	 */
	private static ObjectNode parseResponse(String message) throws IOException {
		
		JsonRpcLogger.debug("VtxConnection", "POST response: " + message.toString());
		ObjectNode response;
		
		if (!TextUtils.isEmpty(message)) {
			
			// A reply whose top-level JSON is not an object fails this cast with
			// ClassCastException.
			response = (ObjectNode) mapper.readTree(message.toString());
			
			if (response.has("error")) {
				JsonRpcLogger.error("VtxConnection", "[JSON-RPC] " + ((ObjectNode)response.get("error")).get("message").getTextValue());
				JsonRpcLogger.error("VtxConnection", "[JSON-RPC] " + message);
				return null;
			} else if (!response.has("result")) {
				JsonRpcLogger.error("VtxConnection", "[JSON-RPC] " + message);
				return null;
			}
			if (!response.get("result").isNull()) {
				JsonRpcLogger.debug("VtxConnection", "[JSON-RPC] " + response);
			} else {
				return null;
			}
		} else {
			return null;
		}
		
		return response;
	}

}
