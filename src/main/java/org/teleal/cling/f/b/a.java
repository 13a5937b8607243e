package org.teleal.cling.f.b;

import java.net.InetAddress;

import org.teleal.cling.c.c.b_2;
import org.teleal.cling.f.a_2;

/**
 * Runnable meant to run on its own thread; it is set up through the three-argument a before
 * running.
 */
public interface a extends Runnable {

	public void a(
			InetAddress localAddress, a_2 router, b datagramProcessor);

	public void a(b_2 inputMessage);

	public void a();

}
