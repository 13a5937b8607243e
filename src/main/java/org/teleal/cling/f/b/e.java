package org.teleal.cling.f.b;

import java.net.NetworkInterface;

import org.teleal.cling.f.a_2;

/**
 * Runnable set up for one network interface before it is run.
 */
public interface e extends Runnable {

    public void a(NetworkInterface networkInterface, a_2 router, b datagramProcessor);

    public void a();

}
