/*
 * Declares an empty final class with no fields or methods.
 */
package renterix.me.vms.lib.rpc2;

public final class EmptyHolder {
}
