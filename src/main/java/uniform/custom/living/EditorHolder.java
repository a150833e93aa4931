/*
 * Bundles the layout resource and the view ids that an editor needs. It is Serializable so it can
 * travel as an extra. The fields are package-private and are read directly by code in this
 * package.
 */
package uniform.custom.living;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.io.Serializable;

public class EditorHolder implements Serializable {
    @IdRes
    int cancelViewId;
    @IdRes
    int submitViewId;
    @IdRes
    int editTextId;
    @IdRes
    int tvTipId;
    @LayoutRes
    int layoutResId;

    /**
     * The layout comes first, then the cancel, submit, edit-text and tip view ids, in that order.
     */
    public EditorHolder(@LayoutRes int layoutResId, @IdRes int cancelViewId, @IdRes int submitViewId, @IdRes int editTextId, @IdRes int tvTipId) {
        this.layoutResId = layoutResId;
        this.cancelViewId = cancelViewId;
        this.submitViewId = submitViewId;
        this.editTextId = editTextId;
        this.tvTipId = tvTipId;
    }
}
