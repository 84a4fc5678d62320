/*
 * Holds the shared synthesis client and state, and drives one voice through text-to-speech. The
 * static initializer builds an HTTP client whose interceptor adds the token header, and wraps it
 * in a Retrofit TtsApi. generateVoice gives the voice a serial, saves and announces it, and builds
 * a request from the speaker table and the speed. It then runs the call and AudioSaver off the
 * main thread and hands the path or the error to the success or failure consumer on the main
 * thread. It also reports the text length and bumps the user's try count.
 */
package app.tts;

import android.text.TextUtils;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.net.bean.request.TTSRequest;
import com.dramevan.voicedirector.net.bytedance.bean.TtsRequest;
import com.dramevan.voicedirector.net.bytedance.bean.TtsResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import app.director.DaoManager;
import app.director.TtsVoice;
import app.director.User2;

import app.event.ServiceEvent;

import app.listener.AppPrefs;

import app.playback.VoiceGeneratedConsumer;

import app.login.LoginErrorConsumer;
import app.login.LoginImpl;
import app.login.TlsSupport;
import app.login.TrustAllClients;
import app.login.TtsStatisticsConsumer;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public enum TtsManager {
INSTANCE;
    public static final String TAG = TtsManager.class.getSimpleName();
    public static final TtsApi service;
    /**
     * Shared with AuthInterceptor; empty means not loaded yet, and either side reads it from the
     * stored preference when it is empty.
     */
    public static String token = "";
    public static String appId = "";

    public final ArrayList pendingVoices = new ArrayList();
    public static final Random random = new Random();
    /**
     * Maps a tone number to a speaker id. MapLoadConsumer fills it, and generateVoice reads it to
     * choose the speaker.
     */
    public static final HashMap speakerMap = new HashMap();
    static {
        AuthInterceptor authInterceptor = new AuthInterceptor();
        OkHttpClient.Builder builder;

        // In test mode the client comes from TrustAllClients and the base URL goes through
        // LoginImpl.testHost. Otherwise the TlsSupport builder and the fixed host are used, and
        // both paths get the auth interceptor.
        if (LoginImpl.isTestMode()) {
            builder = TrustAllClients.createTrustAllClientBuilder().newBuilder();
        } else {
            builder = TlsSupport.createTlsClientBuilder();
        }
        builder.addInterceptor(authInterceptor);
        OkHttpClient client = new OkHttpClient(builder);

        service = (new Retrofit.Builder())
                .baseUrl(LoginImpl.isTestMode() ? LoginImpl.testHost("https://openspeech.bytedance.com") : "https://openspeech.bytedance.com")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build().create(TtsApi.class);
    }

    /**
     * Expects a stored voice with non-null text. Status 0 is saved before the network call, so
     * observers see the voice as in progress before any result arrives.
     */
    public static void generateVoice(TtsVoice voice) {
        voice.status = 0;
        if (TextUtils.isEmpty(voice.snId)) {
            // The serial is "SN_", four random letters or digits, then the current millis, e.g.
            // "SN_Qz7k" followed by the timestamp. A voice that keeps its serial from an earlier
            // attempt is resent under that serial.
            StringBuilder sb = new StringBuilder("SN_");
            StringBuilder sb2 = new StringBuilder(4);
            for (int i2 = 0; i2 < 4; i2++) {
                sb2.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length())));
            }
            sb.append(sb2.toString());
            sb.append(System.currentTimeMillis());
            voice.snId = sb.toString();
        }
        DaoManager.getDaoSession(DirectorApp.instance).getTTSVoiceDao().update(voice);
        EventBus eventBus = EventBus.getDefault();
        ServiceEvent event = new ServiceEvent(31);
        event.data = voice;
        eventBus.post(event);

        // speakerMap is looked up by the voice's tone; with no entry str is null and is passed
        // into the request as it is.
        String str = (String) speakerMap.get(voice.tone);

        boolean hasMinimumRate = "S_xegE8aue1".equals(str);
        boolean isSlower = "S_FNuv8aue1".equals(str);
        boolean isFaster = "S_ENuv8aue1".equals(str);

        // Turns the speed into a multiplier, e.g. 80 gives 1.1, 100 gives 1.5 and 120 gives 1.7.
        float speedRatio;
        if (voice.speed < 75) {
            speedRatio = 0.75f;
        } else if (voice.speed == 75) {
            speedRatio = 1.0f;
        } else if (voice.speed <= 82) {
            speedRatio = 1.1f;
        } else if (voice.speed <= 90) {
            speedRatio = 1.2f;
        } else if (voice.speed <= 112) {
            speedRatio = 1.5f;
        } else {
            speedRatio = 1.7f;
        }

        // Speaker-specific tweaks are applied after the speed table. For the first id, speed 60
        // gives 0.75, which is raised to 0.9, while speed 80 keeps 1.1. The second id subtracts
        // 0.07, so speed 75 gives 0.93, and the third adds 0.2, so speed 90 gives 1.4.
        if (hasMinimumRate) {
            if (speedRatio < 0.9f) {
                speedRatio = 0.9f;
            }
        } else if (isSlower) {
            speedRatio -= 0.07f;
        } else if (isFaster) {
            speedRatio += 0.2f;
        }

        TtsRequest ttsRequest = new TtsRequest(str, voice.text, speedRatio);
        TtsRequest.App app = ttsRequest.getApp();
        // The app id and token are cached lazily as in AuthInterceptor, and they go in the request
        // body as well as the header.
        if (TextUtils.isEmpty(appId)) {
            appId = AppPrefs.prefs.getString("douyin_tts_app_id", "");
        }
        app.setAppid(appId);
        TtsRequest.App app2 = ttsRequest.getApp();
        if (TextUtils.isEmpty(token)) {
            token = AppPrefs.prefs.getString("douyin_tts_token", "");
        }
        app2.setToken(token);
        Single<TtsResponse> retrofit = service.synthesize(ttsRequest);

        // The call adapter created above runs the call on the subscribing thread, so subscribeOn
        // puts both the HTTP request and AudioSaver's file write on an I/O thread. observeOn then
        // moves the result to the main thread for the consumers.
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(retrofit, ioScheduler);
        SingleMap map = new SingleMap<>(subscribeOn, new AudioSaver(voice));
        SingleObserveOn observeOn = new SingleObserveOn<>(map, AndroidSchedulers.mainThread());
        VoiceGeneratedConsumer successAction = new VoiceGeneratedConsumer(voice);
        MarkVoiceFailedConsumer failed = new MarkVoiceFailedConsumer(voice);
        observeOn.subscribe(new ConsumerSingleObserver<>(successAction, failed));
        LoginImpl instance = LoginImpl.getInstance();
        // Usage is reported as the text's character count right after subscribing, so it is sent
        // whether or not synthesis later succeeds.
        long length = voice.text.length();
        TTSRequest usageRequest = new TTSRequest(length);
        instance.getTtsApi().saveStatisticsData(usageRequest, AppPrefs.getAccessToken()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TtsStatisticsConsumer(), new LoginErrorConsumer());
        // Exceptions here are swallowed so they do not escape to callers such as MapLoadConsumer's
        // loop and stop it from resubmitting the remaining voices.
        try {
            User2 user = LoginImpl.getInstance().getUser();
            LoginImpl.getInstance().ttsAddUserTryCount(user.userId, new TtsResultCallback(user));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


}
