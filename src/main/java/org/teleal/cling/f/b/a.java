/*
 * Declares a Runnable with three same-named methods: one takes a local address, a Router and a
 * DatagramProcessor, one takes an outgoing datagram message, and one takes nothing.
 */
package org.teleal.cling.f.b;

import java.net.InetAddress;

import org.teleal.cling.model.message.OutgoingDatagramMessage;
import org.teleal.cling.transport.Router;
import org.teleal.cling.transport.spi.DatagramProcessor;

public interface a extends Runnable {

	public void a(
			InetAddress localAddress, Router router, DatagramProcessor datagramProcessor);

	public void a(OutgoingDatagramMessage inputMessage);

	public void a();

}
