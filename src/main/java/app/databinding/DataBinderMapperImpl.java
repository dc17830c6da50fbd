/*
 * Maps layout resource ids and view tags to binding objects for the data-binding runtime, and
 * knows only one layout, the favourites list item. A static sparse table turns the resource id
 * into a local constant, and getDataBinder switches on that constant after checking that the root
 * view's tag matches the expected layout tag. getLayoutId works in the other direction, from a tag
 * string to a resource id. collectDependencies gives the runtime one further mapper from the base
 * adapters library.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.core.favorites.FavoritesListItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of this mapper's.
   */
  private static final int LAYOUT_FAVRTSLISTITEM = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evbelor.controlcenter.R.layout.favrts_list_item, LAYOUT_FAVRTSLISTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FAVRTSLISTITEM: {
          // The tag must name the default variant, "_0", exactly; a view carrying any other tag is
          // rejected rather than bound with the wrong class.
          if ("layout/favrts_list_item_0".equals(tag)) {
            return new FavoritesListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for favrts_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not handled by this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The multi-view form has no per-layout cases, so a known layout with a tagged first view
    // still ends in null; only a missing tag throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "no layout" value the sparse table uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The map lives in a nested class, so it is filled when getLayoutId first touches it rather than
   * when the mapper loads.
   */
  private static class LayoutIdLookup {

    private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(1);

    static {
      layoutIdsByTag.put("layout/favrts_list_item_0", com.evbelor.controlcenter.R.layout.favrts_list_item);
    }
  }
}
