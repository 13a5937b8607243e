/*
 * Rejects discovery addresses that are malformed or unusable, and leaves the format check to
 * ChannelUtils.isValidIp.
 */
package renterix.me.vms.lib.util;

/**
 * Checks on addresses found by discovery.
 */
public final class AddressUtils {

    private AddressUtils() {
    }

    /**
     * True for a dotted IPv4 address other than the wildcard 0.0.0.0.
     */
    public static boolean isValidAddress(String address) {
        // A null or malformed string fails isValidIp first, so the wildcard comparison only sees
        // well-formed addresses.
        return ChannelUtils.isValidIp(address) && !"0.0.0.0".equals(address);
    }
}
