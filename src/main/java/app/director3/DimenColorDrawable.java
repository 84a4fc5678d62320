/*
 * A ColorDrawable that reports the host fragment's menu_width dimension, in pixels, as its
 * intrinsic width, for layouts that size themselves from their drawable.
 */
package app.director3;

import android.graphics.drawable.ColorDrawable;

import com.dramevan.voicedirector.R;

public final class DimenColorDrawable extends ColorDrawable {
    public final ManageFragment host;

    public DimenColorDrawable(ManageFragment host) {
        this.host = host;
    }

    @Override
    public final int getIntrinsicWidth() {
        return host.getResources().getDimensionPixelOffset(R.dimen.menu_width);
    }
}
