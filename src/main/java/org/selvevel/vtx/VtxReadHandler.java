/*
 * Vtx event handler for one request. It appends the first message received, decoded with the
 * platform charset, to the buffer shared with postMessage, then closes the peer so that method's
 * wait ends.
 */
package org.selvevel.vtx;

import jsonrpc.api.util.JsonRpcLogger;

import org.selvevel.libvtx.Vtx.VtxPeer;
import org.selvevel.libvtx.VtxEventImpl;

final class VtxReadHandler extends VtxEventImpl{
	
	final VtxConnection owner;
	final StringBuilder buffer;
	
	VtxReadHandler(VtxConnection owner, StringBuilder b) {
		this.owner = owner;
		this.buffer = b;
	}
	
	@Override
	public final void OnStreamConnect(VtxPeer peer, int error) {
		JsonRpcLogger.debug("VtxConnection", "error:" + error);
	}
	
	@Override
	public final void OnStreamMsgRead(VtxPeer peer, byte[] data) {
		String message = new String(data);
		buffer.append(message.toString());
		
		peer.close();
	}

}
