/*
 * Rebuilds every outgoing request with an Authorization header that carries the current synthesis
 * token, keeping the original URL, method, body and tags. The token lives in the static
 * TtsManager.token, which generateVoice also reads, and both fill it lazily from the same stored
 * preference.
 */
package app.tts;

import android.text.TextUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.listener.AppPrefs;

import kotlin.collections.MapsKt;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * 拦截器，取到token，这个是专门给抖音平台用的
 */
public final class AuthInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        new LinkedHashMap();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        // Tags are copied so the rebuilt request carries the same tag entries as the original one.
        Map<Class<?>, Object> linkedHashMap = request.getTags$okhttp().isEmpty() ? new LinkedHashMap<>() : MapsKt.toMutableMap(request.getTags$okhttp());
        Headers.Builder headersBuilder = request.headers().newBuilder();
        StringBuilder authorization = new StringBuilder("Bearer; ");
        // Once a non-empty token is cached it is reused; while the stored value is empty, the
        // preference is read again on every request.
        if (TextUtils.isEmpty(TtsManager.token)) {
            TtsManager.token = AppPrefs.prefs.getString("douyin_tts_token", "");
        }
        String value = authorization.append(TtsManager.token).toString();
        headersBuilder.set("Authorization", value);
        if (url != null) {
            Headers headers = headersBuilder.build();
            Map<Class<?>, Object> unmodifiableMap = Util.toImmutableMap(linkedHashMap);
            return chain.proceed(new Request(url, method, headers, body, unmodifiableMap));
        }
        throw new IllegalStateException("url == null".toString());
    }
}
