/*
 * Makes the accessibility manager report this app's SxsAccessibilityService as the one enabled
 * service, by building a ResolveInfo for it and handing it to the shadow. The call replaces the
 * whole enabled list.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityManager;

import com.dramevan.voicedirector.SxsAccessibilityService;

import java.util.List;

/** The user has turned the app's accessibility service on, so the project list's play icon plays a scheme. */
public final class AccessibilityOn {
    public static void set(Context context) {
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = context.getPackageName();
        service.serviceInfo.name = SxsAccessibilityService.class.getName();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setResolveInfo(service);
        // The list holds only this service, so any entry set earlier in the same test is dropped.
        shadowOf(context.getSystemService(AccessibilityManager.class)).setEnabledAccessibilityServiceList(List.of(info));
    }
}
