/*
 * Fetches a banner list over HTTP at most once per 12-hour window and hands it to a single
 * registered listener. syncBanner is the entry point. Inside the window, and when the test folder
 * is absent, it answers from memory or from JSON cached in preferences. Otherwise it records the
 * fetch time and runs checkBanner on an RxJava io thread, which downloads through getBannerBean
 * and then notifies the listener. The singleton keeps the last bean, the listener and the last
 * fetch time, which is also persisted so the window survives restarts.
 */
package com.dramevan.voicedirector.banner;

import android.text.TextUtils;
import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;

import app.login.LoginImpl;
import app.state.NetworkClientHolder;

import com.google.gson.Gson;

import java.io.File;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.listener.AppPrefs;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class BannerManager {
    private final static String TAG="BannerManager";

    private static BannerManager mInstance;

    private BannerBean mBean;
    private BannerListener mListener;
    private boolean forceFetchBean;
    /**
     * Millisecond timestamp of the last fetch started; loaded from preferences in the constructor
     * and written by syncBanner.
     */
    private long sLastTime;
    private final static long UPDATE_TIME_INTERVAL = 12L * 60L * 60L* 1000L;    //12h

    private static String BANNER_URL = "https://open.banner-service.example/voicedirector/banner.json";
    private static String BANNER_URL_TEST = "https://203.0.113.10/app/voicedirector/banner.json";

    private static final long ONE_DAY =  12L * 60L * 60L* 1000L;

    private BannerManager(){
        sLastTime = AppPrefs.prefs.getLong("rec_banner_last_fetch_time", 0L);
    }
    public interface BannerListener {
        void onBannerBack(BannerBean bean);
    }

    private void checkBanner() {
        // A bean already in memory is reused unless syncBanner flagged it stale; a failed download
        // replaces mBean with null.
        if(mBean==null || forceFetchBean) {
            mBean = getBannerBean();
        }
        forceFetchBean = false;
        Log.d(TAG,"getData:"+mBean);
        //notify listener
        if(mListener!=null){
            mListener.onBannerBack(mBean);
        }
    }

    public static BannerManager getInstance(){
        // Locking on the class makes concurrent first calls create one instance.
        synchronized(BannerManager.class){
            if(mInstance==null){
                mInstance = new BannerManager();
            }
        }
        return mInstance;
    }


    private void onSyncBanner(Integer integer) {
        checkBanner();
    }

    private String getBannerUrl() {
        File netfolder =  new File(DirectorApp.instance.getExternalFilesDir("sxs_network"), "test");
        // If the test folder exists under the app's external files, the test URL is used, passed
        // through LoginImpl.testHost.
        return netfolder.exists()?LoginImpl.testHost(BANNER_URL_TEST):BANNER_URL;
    }

    public void setListener(BannerListener listener) {
        mListener = listener;
    }

    public void syncBanner() {
        long now = System.currentTimeMillis();
        File netfolder =  new File(DirectorApp.instance.getExternalFilesDir("sxs_network"), "test");
        boolean istest = netfolder.exists();
        // Example: a last fetch 3 hours ago gives an elapsed time below the 12-hour interval, so
        // without the test folder the cached answer is used. A fetch 13 hours ago falls through to
        // a new fetch with forceFetchBean set.
        long elapsed = now - sLastTime;
        if(elapsed<UPDATE_TIME_INTERVAL && !istest) {
            Log.d(TAG, "check out time");
            BannerBean out = mBean;
            if(out==null) {
                // Falls back to the JSON stored by getBannerBean; an empty or unparsable value
                // leaves out null, and the listener then receives null.
                String cachedJson = AppPrefs.prefs.getString("rec_banner_value", "");
                if(!TextUtils.isEmpty(cachedJson)) {
                    try {
                        out = new Gson().fromJson(cachedJson, BannerBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if(mListener!=null){
                mListener.onBannerBack(out);
            }
            return;
        }
        // An elapsed time of exactly 12 hours reaches the fetch but does not force it, so a bean
        // already in memory would be reused.
        if(elapsed>UPDATE_TIME_INTERVAL) {
            Log.d(TAG, "check in time but last time is too old");
            forceFetchBean = true;
        }
        // The time is saved before the request runs, so a failed fetch still starts a new 12-hour
        // window.
        sLastTime = now;
        AppPrefs.prefs.edit().putLong("rec_banner_last_fetch_time", now).apply();
        // On this path the listener is called on an io thread; on the cached path it is called on
        // the caller's thread.
        Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribe(integer -> onSyncBanner(integer));
    }

    private BannerBean getBannerBean() {
        OkHttpClient client = NetworkClientHolder.getInstance().client;
        Request.Builder request = new Request.Builder();
        request.url(getBannerUrl());
        request.addHeader("Connection","close");
        request.method("GET", null);
        Request request1 = request.build();
        try {
            Response response = client.newCall(request1).execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                Objects.requireNonNull(body);
                String json = body.string();
                Gson gson = new Gson();
                BannerBean bean = gson.fromJson(json, BannerBean.class);
                // Only a body that parses to a non-null bean is cached for later reads.
                if (bean != null) {
                    AppPrefs.prefs.edit().putString("rec_banner_value", json)
                        .apply();
                }
                return bean;
            } else {
                response.close();
                Log.i(TAG, "getBannerBean response fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getBannerBean exception:"+e);
        }
        return null;
    }
}
