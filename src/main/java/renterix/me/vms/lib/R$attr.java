/*
 * Holds integer resource ids for the two attributes trimColumn and trimLength.
 */
package renterix.me.vms.lib;

public final class R$attr {
  public static final int trimColumn = 0x7f010016;
  public static final int trimLength = 0x7f010015;
}
