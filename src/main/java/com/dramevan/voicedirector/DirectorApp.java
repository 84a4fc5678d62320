/*
 * Application entry point that creates the app-wide singletons before any screen runs. It sets up
 * the director and BGM controllers and the database manager, opens a DAO session, and assigns
 * AppPrefs.prefs, which BaseActivity.checkTokenExpiry later reads. The analytics SDK is always
 * pre-initialized, but it is fully started only when AppPrefs reports that the privacy terms were
 * accepted.
 */
package com.dramevan.voicedirector;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import ad.AppContextHolder;

import app.listener.AppPrefs;

import app.director2.BgmController;
import app.director2.DirectorController;

import app.director.DaoManager;

import com.lzf.easyfloat.EasyFloat;

import app.ui.util.AppUtils;

public class DirectorApp extends Application {

    public static DirectorApp instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        // Each controller is created only if its static instance is still null, so another caller
        // that created it first is not replaced.
        synchronized (DirectorController.class) {
            if (DirectorController.instance == null) {
                DirectorController.instance = new DirectorController(this);
            }
            synchronized (BgmController.class) {
                if (BgmController.instance == null) {
                    BgmController.instance = new BgmController(this);
                }
            }
        }

        // Double-checked creation; getDaoSession then opens the session through the manager's
        // stored context.
        if (DaoManager.instance == null) {
            synchronized (DaoManager.class) {
                if (DaoManager.instance == null) {
                    DaoManager.instance = new DaoManager(this);
                }
            }
        }
        DaoManager.getDaoSession(DaoManager.instance.context);

        this.getExternalFilesDir(null); // Create external files dir
        // Must be assigned before any AppPrefs read, such as checkTokenExpiry in
        // BaseActivity.onStart.
        AppPrefs.prefs = this.getSharedPreferences("xlive-sp", Context.MODE_PRIVATE);
        AppContextHolder.Holder.instance.context = this.getApplicationContext();

        UMConfigure.setLogEnabled(false);
        String channel = AppUtils.getChannel(this);
        // Pre-initialization only sets the app key and channel; collection starts with init below.
        UMConfigure.preInit(this, AppUtils.getUmengAppKey(), AppUtils.getChannel(this));
        Log.d("MobclickAgent", "channel:" + channel + "," + AppPrefs.isPrivacyAccepted(false));

        // With privacy not yet accepted, the analytics SDK stays pre-initialized only.
        if (AppPrefs.isPrivacyAccepted(false)) {
            Context appContext = this.getApplicationContext();
            Log.d("MobclickAgent", "start UMInit 9.8.8");

            UMConfigure.init(appContext, AppUtils.getUmengAppKey(), AppUtils.getChannel(appContext),
                    UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setCatchUncaughtExceptions(false);
            UMConfigure.setProcessEvent(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        // Removes the floating window tagged "FloatController"; Android calls onTerminate only on
        // emulated processes, not on real devices.
        EasyFloat.dismiss("FloatController");
    }
}
