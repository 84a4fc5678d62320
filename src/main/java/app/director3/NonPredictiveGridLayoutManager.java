/*
 * Two-column vertical grid layout manager with predictive item animations turned off, so
 * RecyclerView skips their pre-layout pass.
 */
package app.director3;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonPredictiveGridLayoutManager extends GridLayoutManager {
    public NonPredictiveGridLayoutManager(Context context) {
        super(context, 2);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
