// Stand-in for EasyFloat's OnFloatAnimator (com.lzf.easyfloat, JitPack only, not served here): the
// stand-in plays no enter/exit animation, so this only types FloatConfig's animator.
package com.lzf.easyfloat.interfaces;

public interface OnFloatAnimator {
}
