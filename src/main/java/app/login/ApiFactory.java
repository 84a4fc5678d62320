/*
 * Builds Retrofit services for PayApi on an OkHttp client that adds an auth token header, rewrites
 * some response bodies and logs traffic. createService picks the TLS setup by test mode, chains
 * the interceptors, lazily creates one shared Gson with lenient number and string adapters, and
 * installs JsonResultConverterFactory as the only converter. A response goes back through logging,
 * then ResultUnwrapInterceptor, then the converter. The interceptor turns "data":null into
 * "data":{} when code is -1. The converter first checks the body as a JsonResult and throws
 * ApiException on failure, and only then reads the requested type.
 */
package app.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dramevan.voicedirector.net.bean.response.JsonResult;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.listener.AppPrefs;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public final class ApiFactory {

    /**
     * One shared logger, added to every client that createService builds, so a change to its level
     * affects all of them.
     */
    public static final HttpLoggingInterceptor loggingInterceptor;
    /**
     * Built on the first createService call and reused by every later service; if something
     * assigns it beforehand, that instance is used as is and the custom adapters below are not
     * registered.
     */
    public static Gson gson;

    static {
        final HttpLoggingInterceptor loggingInterceptor1;
        loggingInterceptor1 = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status, size and timing, with no
        // headers or bodies, so the auth token header is not printed.
        loggingInterceptor1.setLevel(HttpLoggingInterceptor.Level.BASIC);
        loggingInterceptor = loggingInterceptor1;
    }

    /**
     * Concrete subclass with no members that createService instantiates, since
     * ResultUnwrapInterceptor is abstract.
     */
    public static final class UnwrapInterceptor extends ResultUnwrapInterceptor {
    }

    /**
     * Attaches the stored access token to each outgoing request; it runs first, so later
     * interceptors and the logger see the header.
     */
    public static final class AuthInterceptor implements Interceptor {
        @Override
        public Response intercept(final Interceptor.Chain chain) throws IOException {
            final Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            final String sessionId = AppPrefs.getAccessToken();
            // TextUtils.isEmpty is true for both null and "", so without a token the request goes
            // out unchanged; header() replaces any existing value of that name rather than adding
            // a second one.
            if (!TextUtils.isEmpty(sessionId)) {
                requestBuilder.header("X-SW-Auth-Token", sessionId);
            }
            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * Returns a PayApi proxy typed as Object, so callers must cast; Retrofit requires baseUrl to
     * end in '/' and throws IllegalArgumentException otherwise.
     */
    public static Object createService(final String baseUrl) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        // In test mode the TrustAllClients client is copied through newBuilder, which keeps its
        // socket factory and trust manager. Otherwise TlsSupport supplies a builder with Conscrypt
        // sockets restricted to TLS 1.2/1.3.
        OkHttpClient.Builder clientBuilder = LoginImpl.isTestMode()
                ? TrustAllClients.createTrustAllClientBuilder().newBuilder()
                : TlsSupport.createTlsClientBuilder();
        // Write allows 30 s, read 20 s and connect 5 s, so a slow server stream fails sooner than
        // a slow upload.
        clientBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(20000, TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        // Interceptors see the request in the order added and the response in reverse. The auth
        // header is therefore set before logging, and the response reaches UnwrapInterceptor only
        // after the logger has recorded it.
        clientBuilder.addInterceptor(new AuthInterceptor());
        clientBuilder.addInterceptor(new UnwrapInterceptor());
        clientBuilder.addInterceptor(loggingInterceptor);


        OkHttpClient client = new OkHttpClient(clientBuilder);

        builder.client(client).addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        // The lazy check makes every service share one Gson; there is no locking, so the first
        // concurrent callers may each build one before the field settles.
        if (gson == null) {
            final GsonBuilder b = new GsonBuilder();
            // Gson selects adapters by exact type, so int fields use int.class and Integer fields
            // use Integer.class; both must be registered for the lenient rules to cover either
            // kind of field.
            b.registerTypeAdapter(Integer.class, new IntegerAdapter());
            b.registerTypeAdapter(int.class, new IntegerAdapter());
            b.registerTypeAdapter(Double.class, new DoubleAdapter());
            b.registerTypeAdapter(double.class, new DoubleAdapter());
            b.registerTypeAdapter(Long.class, new LongAdapter());
            b.registerTypeAdapter(long.class, new LongAdapter());
            b.registerTypeAdapter(String.class, new StringAdapter());

            gson = b.create();
        }

        // This is the only converter factory, and it accepts every type, so all request and
        // response bodies of the service pass through the shared Gson.
        final Retrofit retrofit = builder.addConverterFactory(
                new
                        JsonResultConverterFactory(gson)
        )
                .baseUrl(baseUrl)
                .build();

        return retrofit.create(PayApi.class);
    }

    /**
     * Reads the response without consuming it. When the JSON top-level code is -1, it rebuilds the
     * body so that a null data field becomes an empty object before the converter sees it.
     */
    public abstract static class ResultUnwrapInterceptor implements Interceptor {

        @Override
        public Response intercept(final Interceptor.Chain chain) throws IOException {
            final Request request = chain.request();
            String url = request.url().toString();
            Response response = chain.proceed(request);

            final ResponseBody body = response.body();
            if (body != null) {

                final long len = body.contentLength();
                final BufferedSource source = body.source();
                // getBuffer then exposes the bytes while they stay unread in the source, so the
                // body can still be read later.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();

                // Decompresses a clone, leaving the source buffer intact; only the local copy used
                // for the code check is replaced.
                if ("gzip".equals(response.headers().get("Content-Encoding"))) {
                    GzipSource gzippedResponseBody = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzippedResponseBody);
                }

                final MediaType mediaType = body.contentType();
                final java.nio.charset.Charset charset;
                // charset(UTF_8) falls back to UTF-8 when the content type names none, so a
                // missing or bare content type reads as UTF-8.
                if (mediaType != null && mediaType.charset(StandardCharsets.UTF_8) != null) {
                    charset = mediaType.charset(StandardCharsets.UTF_8);
                } else {
                    charset = StandardCharsets.UTF_8;
                }

                // contentLength is -1 when the length is unknown, so only an explicit zero length
                // skips the check.
                if (charset != null && len != 0) {
                    final String responseString = buffer.clone().readString(charset);

                    // A body that is not a JSON object, such as an HTML error page, leaves jsonObj
                    // null and the response is returned untouched.
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(responseString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // optInt yields 0 when code is absent or not numeric, so only an explicit -1
                    // triggers the rewrite.
                    if (jsonObj != null && jsonObj.optInt("code") == -1) {
                        //处理data:null问题
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            try {
                                // Exact text match: {"code":-1,"data":null} becomes
                                // {"code":-1,"data":{}}, but "data": null with a space is left
                                // alone. string() consumes the original body, so a new one must be
                                // attached.
                                String responseInfo = responseBody.string().replace("\"data\":null", "\"data\":{}");
                                ResponseBody newBody = ResponseBody.create(response.body().contentType(), responseInfo);
                                Response.Builder builder = response.newBuilder();
                                response = builder.body(newBody).build();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

            }
            return response;
        }
    }

    /**
     * Retrofit converter factory backed by one Gson. Request objects are written as UTF-8 JSON,
     * and response bodies are screened as JsonResult before being read as the declared type.
     */
    public static final class JsonResultConverterFactory extends Converter.Factory {

        public final Gson gson;

        public JsonResultConverterFactory(Gson gson) {
            // Fails at construction, so a missing Gson surfaces when the service is built rather
            // than on the first call.
            if (gson == null) {
                throw new NullPointerException("gson == null");
            }
            this.gson = gson;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                             Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // No type is declined; Gson builds or reflects an adapter for whatever the service
            // method declares.
            TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
            return new JsonResultConverterFactory.RequestBodyConverter<Object>(gson,
                    adapter);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                      Annotation[] annotations,
                                                                      Retrofit retrofit) {

            TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
            return new JsonResultConverterFactory.ResponseBodyConverter<Object>(gson,
                    adapter);
        }

        /**
         * Converts one response body: reads it fully, throws ApiException when it parses as an
         * unsuccessful JsonResult, and otherwise reads the same text with the requested adapter.
         */
        public final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
            public final Gson gson;
            public final TypeAdapter<T> adapter;

            public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
                this.gson = gson;
                this.adapter = adapter;
            }

            @Override
            public T convert(ResponseBody value) throws IOException {

                // The whole body is read once into memory and reused for both parses, since a
                // ResponseBody can be read only once.
                String cacheContent = value.string();

                try {
                    // Gson returns null for an empty body, so an empty response skips the failure
                    // check and goes straight to the typed read.
                    JsonResult result = gson.fromJson(cacheContent, JsonResult.class);

                    if (result != null && !result.isSuccess()) {
                        value.close();
                        String errorMessage = result.getMessage();
                        //返回的error信息中可能含有java异常堆栈信息，将其去掉
                        String exception = "Exception:";
                        // With "java.lang.IllegalStateException: bad token", index points at
                        // "Exception:", and the message becomes " bad token", keeping its leading
                        // space.
                        int index = errorMessage.indexOf(exception);
                        if (index >= 0) {
                            errorMessage = errorMessage.substring(index + exception.length());
                        }
                        // ApiException matches neither catch below, so it propagates to the
                        // caller's error path with the result code.
                        throw new ApiException(result.getCode(), errorMessage);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }

                // Re-encodes the text with the charset the body was decoded with, so the typed
                // adapter reads the same characters.
                MediaType contentType = value.contentType();
                java.nio.charset.Charset charset =
                        contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
                java.io.InputStream inputStream = new java.io.ByteArrayInputStream(cacheContent.getBytes(charset));
                java.io.Reader reader = new java.io.InputStreamReader(inputStream, charset);
                JsonReader jsonReader = gson.newJsonReader(reader);

                try {
                    // The finally block closes the body even when the adapter throws on malformed
                    // JSON.
                    return adapter.read(jsonReader);
                } finally {
                    value.close();
                }
            }
        }          public final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
            /**
             * Serialises a request object as JSON into an in-memory buffer and sends it with a
             * UTF-8 JSON media type.
             */
            public final Gson gson;
            public final TypeAdapter<T> adapter;
            public final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
            public final java.nio.charset.Charset UTF_8 = Charset.forName("UTF-8");

            public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
                this.gson = gson;
                this.adapter = adapter;
            }

            @Override
            public RequestBody convert(T value) throws IOException {
                Buffer buffer = new Buffer();
                java.io.Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
                JsonWriter jsonWriter = gson.newJsonWriter(writer);
                adapter.write(jsonWriter, value);
                // Closing the JsonWriter flushes the OutputStreamWriter; without it, encoded bytes
                // could stay in the writer and the body would be truncated.
                jsonWriter.close();
                return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
            }
        }         }

    /**
     * Lenient long reader: the texts "" and "null" read as 0, and anything else goes to getAsLong.
     */
    public static final class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

        @Override
        public JsonPrimitive serialize(final Long value, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(value);
        }

        /**
         * Same rule as the other adapters, but the "" and "null" checks go through json.getAsString().
         * Anything it throws falls through to getAsLong.
         */
        @Override
        public Long deserialize(final JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Returned for both sentinel strings.
            long sSourceVersion = 0;
            try {
                if (json.getAsString().equals("")) {
                    return sSourceVersion;
                }
                if (json.getAsString().equals("null")) {
                    return sSourceVersion;
                }
            } catch (Exception e) {
                // not readable as a string; fall back to the numeric parse below
            }

            try {
                // 7 and "7" both give 7, because a string primitive is parsed; "7x" throws
                // NumberFormatException, which is rethrown as JsonSyntaxException.
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

    }

    /**
     * Lenient double reader with the same sentinel rules as LongAdapter.
     */
    public static final class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

        @Override
        public JsonPrimitive serialize(final Double value, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(value);
        }

        /**
         * "" and the text "null" both read as 0.0, and "3.5" reads as 3.5. A non-numeric string
         * such as "abc" rethrows NumberFormatException wrapped in JsonSyntaxException. Other getAsDouble
         * failures propagate unchanged.
         */
        @Override
        public Double deserialize(final JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            double sSourceVersion = 0;
            try {
                if (json.getAsString().equals("")) {
                    return sSourceVersion;
                }
                if (json.getAsString().equals("null")) {
                    return sSourceVersion;
                }
            } catch (Exception e) {
                // not readable as a string; fall back to the numeric parse below
            }

            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

    }

    /**
     * Lenient int reader with the same sentinel rules as LongAdapter.
     */
    public static final class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

        @Override
        public JsonPrimitive serialize(final Integer value, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(value);
        }

        /**
         * "12" reads as 12, while "" and "null" read as 0. A NumberFormatException is wrapped in
         * JsonSyntaxException.
         */
        @Override
        public Integer deserialize(final JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            int sSourceVersion = 0;
            try {
                if (json.getAsString().equals("")) {
                    return sSourceVersion;
                }

                if (json.getAsString().equals("null")) {
                    return sSourceVersion;
                }
            } catch (Exception e) {
                // not readable as a string; fall back to the numeric parse below
            }

            try {
                // A JSON object or array makes getAsInt throw UnsupportedOperationException, which
                // is not caught here and escapes unchanged.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

    }

    /**
     * Lenient string reader: "" and the text "null" both read as "", and other primitives keep
     * their text, so 5 reads as "5" and true as "true".
     */
    public static final class StringAdapter implements JsonSerializer<String>, JsonDeserializer<String> {

        @Override
        public JsonPrimitive serialize(final String value, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(value);
        }

        @Override
        public String deserialize(final JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            String sSourceVersion = "";
            try {
                if (json.getAsString().equals("")) {
                    return sSourceVersion;
                }
                if (json.getAsString().equals("null")) {
                    return sSourceVersion;
                }
            } catch (Exception e) {
                // not readable as a string; retried below
            }


            try {
                // For a JSON object this second getAsString throws UnsupportedOperationException
                // again, which is not caught and escapes.
                return json.getAsString();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

    }
}
