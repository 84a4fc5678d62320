/*
 * Logs a fixed success line for each reply it receives. The JsonResult is cast but never
 * inspected, so any code logs as success.
 */
package app.login;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.response.JsonResult;
import io.reactivex.rxjava3.functions.Consumer;

public final class TtsStatisticsConsumer implements Consumer {
    @Override
    public void accept(Object object) {
        JsonResult result = (JsonResult)object;
        Log.d("[box]", "method: ttsSaveStatisticsData. success");
    }
}
