/*
 * Focus listener for a CommodityListFragment view: losing focus hides the soft keyboard through
 * the fragment's hideKeyboard, and gaining focus does nothing.
 */
package app.director3;

import android.view.View;

public final class EditorFocusListener implements View.OnFocusChangeListener {
    public final CommodityListFragment owner;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final CommodityListFragment fragment = owner;
        if (!hasFocus) {
            fragment.hideKeyboard(v);
        }
    }

    public EditorFocusListener(CommodityListFragment owner) {
        this.owner = owner;
    }
}
