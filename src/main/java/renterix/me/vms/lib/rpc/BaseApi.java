/*
 * Declares dispatchConfig, which takes a host, port, user name and password and is extended by the
 * service interfaces in this package.
 */
package renterix.me.vms.lib.rpc;

public interface BaseApi {
	void dispatchConfig(String host, int port, String userName, String password);

}
