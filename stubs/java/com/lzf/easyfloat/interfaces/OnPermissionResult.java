// Stand-in for EasyFloat's OnPermissionResult (com.lzf.easyfloat, JitPack only, not served here): the
// answer to an overlay-permission request.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
