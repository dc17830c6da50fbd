/*
 * Tests Version's ordering, equality, text form and range checks, the text form of Pair, and that
 * the list helpers read through to the array they were built from.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import core.collections.ArrayUtilsKt;
import core.collections.ListUtilsKt;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class CoreTest {

    @Test
    public void versionPacksOrdersAndChecksRange() {
        assertTrue(Version.CURRENT.compareTo(new Version(1, 4, 0)) < 0);
        // 1.1.0 ranks above 1.0.255, so the minor number outranks the patch number.
        assertTrue(new Version(1, 1, 0).compareTo(new Version(1, 0, 255)) > 0);
        assertEquals(new Version(1, 3, 72), Version.CURRENT);
        assertNotEquals(new Version(1, 3, 73), Version.CURRENT);
        assertEquals("1.3.72", Version.CURRENT.toString());
        // 255 is accepted above while 256 and -1 throw, so each part must lie within 0 to 255.
        assertThrows(IllegalArgumentException.class, () -> new Version(1, 256, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(-1, 0, 0));
    }

    @Test
    public void pairAndListsBackedByTheArray() {
        assertEquals("(a, 1)", new Pair<>("a", 1).toString());
        String[] array = {"a", "b"};
        List<String> list = ListUtilsKt.listOfElements(array);
        List<String> view = ArrayUtilsKt.asList(array);
        // The array is changed after both lists are built, and both must show the change.
        array[0] = "z";
        assertEquals(Arrays.asList("z", "b"), list);
        assertEquals(Arrays.asList("z", "b"), view);
        assertTrue(ListUtilsKt.listOfElements().isEmpty());
    }
}
