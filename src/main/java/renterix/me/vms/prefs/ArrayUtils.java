/*
 * Varargs helper that copies the given items into a new, modifiable ArrayList.
 */
package renterix.me.vms.prefs;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("unchecked")
public final class ArrayUtils {

    public static <T> ArrayList<T> toArrayList(T... items) {
        // A null array yields an empty list instead of throwing. The copy lets callers add or
        // remove items, which the fixed-size Arrays.asList view would not allow.
        return items == null ? new ArrayList<T>(0) : new ArrayList<T>(Arrays.asList(items));
    }

}
