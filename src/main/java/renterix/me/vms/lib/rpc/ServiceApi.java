/*
 * Declares no methods beyond BaseApi's dispatchConfig.
 */
package renterix.me.vms.lib.rpc;

public interface ServiceApi extends BaseApi{

}
