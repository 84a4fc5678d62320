// Stand-in for EasyFloat's ShowPattern (com.lzf.easyfloat, JitPack only, not served here): where a
// float window is shown (only in the current activity, only while the app is in front or behind, or
// always).
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
