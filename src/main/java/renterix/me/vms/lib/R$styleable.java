/*
 * Groups the ExtensibleTextView attribute ids with each attribute's index into that array.
 */
package renterix.me.vms.lib;

public final class R$styleable {
  public static final int ExtensibleTextView_trimColumn = 1;
  public static final int ExtensibleTextView_trimLength = 0;
  /**
   * Order matters here: index 0 holds trimLength's id and index 1 holds trimColumn's id, matching
   * the two index constants above.
   */
  public static final int[] ExtensibleTextView = {
    0x7f010015, 0x7f010016
  };
}
