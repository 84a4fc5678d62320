/*
 * Holds two ShadowLayout references, left and right, that callers pass in already resolved. The
 * constructor only stores them.
 */
package app.binding;

import androidx.annotation.NonNull;

import com.lihang.ShadowLayout;

public final class ShadowPairBinding {
    @NonNull
    public final ShadowLayout leftShadow;

    @NonNull
    public final ShadowLayout rightShadow;

    public ShadowPairBinding(@NonNull ShadowLayout leftShadow, @NonNull ShadowLayout rightShadow) {
        this.leftShadow = leftShadow;
        this.rightShadow = rightShadow;
    }
}
