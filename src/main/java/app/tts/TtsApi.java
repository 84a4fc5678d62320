/*
 * Retrofit endpoint that posts a synthesis request as the JSON body and emits the single parsed
 * response or an error.
 */
package app.tts;

import com.dramevan.voicedirector.net.bytedance.bean.TtsRequest;
import com.dramevan.voicedirector.net.bytedance.bean.TtsResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TtsApi {

    @POST("/api/v1/tts")
    Single<TtsResponse> synthesize(@Body TtsRequest request);
}
