// Stand-in for the androidx.databinding runtime: the base of a generated layout binding, holding
// the layout's root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    /**
     * Keeps only the root; the component and field count are ignored, unlike the library, which
     * stores the component and sizes its field observers by the count.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
