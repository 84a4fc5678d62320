/*
 * Lets callers log Umeng events without holding a context. Both overloads forward to
 * MobclickAgent.onEvent with DirectorApp.instance, and the second also passes a map of string
 * attributes.
 */
package app.analytics;

import com.dramevan.voicedirector.DirectorApp;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/** Static wrappers over Umeng's MobclickAgent.onEvent with the application context. */
public final class Analytics {
    private Analytics() {
    }

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(DirectorApp.instance, eventId);
    }

    public static void onEvent(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(DirectorApp.instance, eventId, map);
    }
}
