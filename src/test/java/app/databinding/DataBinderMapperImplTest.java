/*
 * Checks how the data binder mapper turns layouts and view tags into bindings: the favourites item
 * layout with its layout tag yields a FavoritesListItemBinding, while unknown layouts, a wrong tag
 * or no tag are refused.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import app.base.core.favorites.FavoritesListItemBinding;
import com.evbelor.controlcenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    /**
     * JUnit makes a new instance for each test, so the tag changes in one test never reach the
     * other.
     */
    private final View view = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.favrts_list_item, null);

    @Test
    public void taggedFavoritesItemBinds() {
        assertTrue(mapper.getDataBinder(null, view, R.layout.favrts_list_item)
                instanceof FavoritesListItemBinding);
        assertEquals(R.layout.favrts_list_item, mapper.getLayoutId("layout/favrts_list_item_0"));
    }

    @Test
    public void badTagsAndUnknownLayouts() {
        // An unknown layout id gives null, and an unknown or null tag string gives 0 rather than
        // an exception.
        assertNull(mapper.getDataBinder(null, view, R.layout.apps_list_item));
        assertEquals(0, mapper.getLayoutId("layout/apps_list_item_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // The right layout name with suffix 1 instead of 0 is rejected with
        // IllegalArgumentException.
        view.setTag("layout/favrts_list_item_1");
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, view, R.layout.favrts_list_item));
        view.setTag(null);
        // Comparing the class itself means a subclass such as IllegalArgumentException would fail
        // here; a missing tag must raise a plain RuntimeException.
        assertEquals(RuntimeException.class, assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, view, R.layout.favrts_list_item)).getClass());
    }
}
