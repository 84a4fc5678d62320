/*
 * Holds the views of one frame-based screen as final fields: a container, a floating action
 * button, a MagicIndicator and a nested ShadowPairBinding. There is no bind or inflate method, so
 * callers must find the views themselves and pass them in.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FrameFabIndicatorBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ShadowPairBinding navigation;

    /**
     * The parameters are not in field order: the frame root comes first and the container comes
     * last.
     */
    public FrameFabIndicatorBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fab,
                                @NonNull MagicIndicator indicator,
                                @NonNull ShadowPairBinding navigation,
                                @NonNull FrameLayout container) {
        this.container = container;
        this.fab = fab;
        this.indicator = indicator;
        this.navigation = navigation;
    }

}
