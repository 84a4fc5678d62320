/*
 * Holds two text views from one linear layout as final fields. There is no bind method, so callers
 * find the views and pass them to the constructor.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinearDoubleTextBinding {
    @NonNull
    public final TextView tvInfo1;

    @NonNull
    public final TextView tvInfo2;

    public LinearDoubleTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInfo1,
                               @NonNull TextView tvInfo2) {
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
    }

}
