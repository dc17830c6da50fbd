package core.collections;

import java.util.Arrays;
import java.util.List;

/**
 * JVM side of asList: a fixed-size list view backed by the array itself.
 */
class ArraysJvm {

    static <T> List<T> asList(T[] array) {
        // Writes go through to the array, and add or remove throw UnsupportedOperationException.
        return Arrays.asList(array);
    }
}
