/*
 * Implements every VtxEvent callback as an empty method. A subclass can override only the events
 * it needs, and the rest are ignored.
 */
package org.selvevel.libvtx;

import org.selvevel.libvtx.Vtx.VtxPeer;

public class VtxEventImpl implements Vtx.VtxEvent {

	@Override
	public void OnStreamConnect(VtxPeer peer, int state) {
		
	}

	@Override
	public void OnStreamBroken(VtxPeer peer) {
		
	}

	@Override
	public void OnStreamRead(VtxPeer peer, byte[] data) {
		
	}

	@Override
	public void OnStreamWrite(VtxPeer peer, byte[] data) {
		
	}

	@Override
	public void OnStreamMsgRead(VtxPeer peer, byte[] data) {
		
	}

	@Override
	public void OnStreamMsgWrite(VtxPeer peer, byte[] data) {
		
	}

}
