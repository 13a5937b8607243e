/*
 * Declares address and interface queries, including one choosing an interface address by IPv6
 * preference with a fallback, and one returning bytes for an address.
 */
package org.teleal.cling.f.b;

import java.net.InetAddress;
import java.net.NetworkInterface;

public interface f {

    public InetAddress a();

    public InetAddress a(NetworkInterface iface, boolean preferIPv6, InetAddress defaultIfNoAddressFound);

    public byte[] a(InetAddress address);

    public int b();

    public int c();

    public NetworkInterface[] d();

    public InetAddress[] e();

}
