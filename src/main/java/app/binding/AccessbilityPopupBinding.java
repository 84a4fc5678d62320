/*
 * Groups the eight views of one popup layout into final fields, so callers reach them by name.
 * Unlike the other bindings here, it has no inflate and no getRoot: whoever finds the views builds
 * the object, and callers use root directly.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of accessbility_popup: the per-vendor step images with their tip, and the cancel and confirm buttons. All are required.
 */
public final class AccessbilityPopupBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final LinearLayout tipLayout;

    @NonNull
    public final ImageView stepImage1;

    @NonNull
    public final ImageView stepImage2;

    @NonNull
    public final ImageView stepImage3;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView tipText;

    /**
     * Stores each argument as given. The NonNull marks are annotations with no runtime check, so a
     * null passed here is kept.
     */
    public AccessbilityPopupBinding(
        @NonNull LinearLayout root,
        @NonNull TextView cancelButton,
        @NonNull LinearLayout tipLayout,
        @NonNull ImageView stepImage1,
        @NonNull ImageView stepImage2,
        @NonNull ImageView stepImage3,
        @NonNull TextView confirmButton,
        @NonNull TextView tipText
    ) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.tipLayout = tipLayout;
        this.stepImage1 = stepImage1;
        this.stepImage2 = stepImage2;
        this.stepImage3 = stepImage3;
        this.confirmButton = confirmButton;
        this.tipText = tipText;
    }
}
