// Stand-in for EasyFloat's OnInvokeView (com.lzf.easyfloat, JitPack only, not served here): called with
// the float's layout view once it is added.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
