/*
 * A Runnable with two same-named methods, one taking a network interface, a Router and a
 * DatagramProcessor, and one taking nothing.
 */
package org.teleal.cling.f.b;

import java.net.NetworkInterface;

import org.teleal.cling.transport.Router;
import org.teleal.cling.transport.spi.DatagramProcessor;

public interface e extends Runnable {

    public void a(NetworkInterface networkInterface, Router router, DatagramProcessor datagramProcessor);

    public void a();

}
