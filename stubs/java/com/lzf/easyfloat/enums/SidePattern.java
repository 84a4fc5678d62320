// Stand-in for EasyFloat's SidePattern (com.lzf.easyfloat, JitPack only, not served here): where a
// dragged float window settles; RESULT_HORIZONTAL snaps it to the nearer left or right edge.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT, RESULT_HORIZONTAL
}
