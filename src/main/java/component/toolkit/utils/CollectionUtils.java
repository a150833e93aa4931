/*
 * Null-safe emptiness check: a null collection counts as empty.
 */
package component.toolkit.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpity(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
