// Stand-in for EasyFloat's PermissionUtils (com.lzf.easyfloat, JitPack only, not served here): checks
// the overlay ("draw over other apps") permission and asks for it through the system settings screen,
// reporting the answer when the user comes back.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public class PermissionUtils {
    private static final int REQUEST_CODE = 199;

    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestPermission(Activity activity, OnPermissionResult onPermissionResult) {
        if (checkPermission(activity)) {
            onPermissionResult.permissionResult(true);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.result = onPermissionResult;
        manager.beginTransaction().add(fragment, "EasyFloatPermission").commitAllowingStateLoss();
    }

    /** Headless fragment that opens the overlay settings and reports the permission on return. */
    public static class PermissionFragment extends Fragment {
        OnPermissionResult result;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            if (result != null && activity != null) {
                result.permissionResult(checkPermission(activity));
            }
            result = null;
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
