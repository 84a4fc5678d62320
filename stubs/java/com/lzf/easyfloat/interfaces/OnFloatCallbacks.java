// Stand-in for the EasyFloat build the app was made with (com.lzf.easyfloat, JitPack only, not served
// here): the float window's callbacks as the app implements them.
package com.lzf.easyfloat.interfaces;

public interface OnFloatCallbacks {
    /** Whether the window was created; msg says why not. */
    void createdResult(boolean isCreated, String msg);

    /** After a drag: side is positive when the window settled at the right edge, else negative. */
    void dragEnd(int side);
}
