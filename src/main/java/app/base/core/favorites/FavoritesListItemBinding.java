package app.base.core.favorites;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout favrts_list_item: it holds the layout's root view and has no variables.
 */
public class FavoritesListItemBinding extends ViewDataBinding {

    public FavoritesListItemBinding(DataBindingComponent component, View root) {
        // Zero is the count of observed fields; the layout binds no variables.
        super(component, root, 0);
    }
}
