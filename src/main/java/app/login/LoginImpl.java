/*
 * Client for the login, order, configuration and TTS-quota endpoints, reached through one
 * LoginImpl kept in a static field. Each request runs on the io scheduler and its reply is
 * observed on the Android main thread. Results go out either as EventBus events (parsed response
 * beans, or IntObjectTuple failures whose first value tags the request) or through a
 * ResultCallback. Successful login and user-info replies pass through setUser, which merges the
 * server User into the cached User2, writes it to the database and stores session and TTS settings
 * in AppPrefs. The PayApi services are created lazily from base URLs that switch to test hosts
 * when the sxs_network/test marker file exists.
 */
package app.login;

import android.text.TextUtils;
import android.util.Log;

import com.dramevan.database.dao.UserDao;
import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.net.bean.request.ConfRequest;
import com.dramevan.voicedirector.net.bean.request.EmptyObject;
import com.dramevan.voicedirector.net.bean.request.LoginCheckRequest;
import com.dramevan.voicedirector.net.bean.request.PayItemRequest;
import com.dramevan.voicedirector.net.bean.request.PhoneLoginRequest;
import com.dramevan.voicedirector.net.bean.request.PhoneRequest;
import com.dramevan.voicedirector.net.bean.request.SendMsgRequest;
import com.dramevan.voicedirector.net.bean.request.TTSTryCountRequest;
import com.dramevan.voicedirector.net.bean.request.TokenUpdateRequest;
import com.dramevan.voicedirector.net.bean.request.VipOrderRequest;
import com.dramevan.voicedirector.net.bean.response.ConfResult;
import com.dramevan.voicedirector.net.bean.response.JsonResult;
import com.dramevan.voicedirector.net.bean.response.PayCountResult;
import com.dramevan.voicedirector.net.bean.response.User;
import com.dramevan.voicedirector.net.bean.response.VipOrderResult;

import com.google.gson.Gson;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.director.DaoManager;
import app.director.User2;
import app.listener.AppPrefs;
import app.tts.TtsResultCallback;
import app.ui.callbacks.LoginAction;
import w7.JsonUtils;

import org.greenrobot.eventbus.EventBus;

public final class LoginImpl {
    /**
     * Test mode is on exactly when a file named test exists in the app's external sxs_network
     * directory; the file's content is not read here.
     */
    public static boolean isTestMode() {
        File tag = new File(DirectorApp.instance.getExternalFilesDir("sxs_network"), "test");
        return tag.exists();
    }

    /**
     * In test mode the text of the "test" file, when it holds any, is the base URL of a server on
     * this machine (e.g. http://127.0.0.1:8080): it replaces the scheme, host and port of the given
     * fixed test URL, which keeps its path. A tcp (MQTT) URL takes only the host and keeps its port.
     */
    public static String testHost(String fixedUrl) {
        // Any failure, such as a missing file or a string that URI.create rejects, falls back to
        // the fixed URL unchanged.
        try {
            File tag = new File(DirectorApp.instance.getExternalFilesDir("sxs_network"), "test");
            String text = new String(Files.readAllBytes(tag.toPath()), StandardCharsets.UTF_8).trim();
            // An empty or whitespace-only file keeps the fixed URL, so the marker on its own only
            // switches to the built-in test host.
            if (text.isEmpty()) {
                return fixedUrl;
            }
            URI local = URI.create(text);
            URI fixed = URI.create(fixedUrl);
            // For an https fixed URL without a path, getRawPath is empty, so the result is just
            // the local scheme and authority. For tcp the local port is dropped and the fixed port
            // is kept.
            return "tcp".equals(fixed.getScheme())
                    ? "tcp://" + local.getHost() + ":" + fixed.getPort()
                    : local.getScheme() + "://" + local.getRawAuthority() + fixed.getRawPath();
        } catch (Exception e) {
            return fixedUrl;
        }
    }

    /**
     * The singleton and the two cached services are static, so every caller shares them for the
     * life of the process.
     */
    public static volatile LoginImpl instance;
    public static volatile PayApi loginApi, ttsApi;
    /**
     * Evaluated once when the class initializes, so creating or removing the test file later does
     * not move the login API; getTtsApi instead checks the file at its first call.
     */
    public static String baseUrl = isTestMode() ? testHost("https://10.8.58.102:6802") : "https://open.sample-vendor.example:6803";
    /**
     * Cached logged-in user. getUser and setUser read and replace it under the instance lock, but
     * the response handlers read it directly right after setUser.
     */
    public User2 user;

    /**
     * Double-checked lazy creation; because instance is volatile, threads that skip the lock see a
     * fully built object.
     */
    public static LoginImpl getInstance() {
        if (instance == null) {
            synchronized (LoginImpl.class) {
                Log.i("LoginImpl", "LoginImpl.newInstance() excute ");
                if (instance == null) instance = new LoginImpl();
            }
        }
        return instance;
    }

    /**
     * Builds the login service for baseUrl on first use and keeps it in the static loginApi for
     * all later calls.
     */
    public PayApi getLoginApi() {
        if (loginApi == null) {
            synchronized (LoginImpl.this) {
                Log.i("LoginImpl", "LoginApi.newInstance() excute ");
                loginApi = (PayApi) ApiFactory.createService(baseUrl);
            }

        }
        return loginApi;
    }

    public PayApi getTtsApi() {
        if (ttsApi == null) {
            synchronized (LoginImpl.this) {
                Log.i("LoginImpl", "TTS api.newInstance() excute ");

                // Repeats the test-file check inline with the same result as isTestMode. A present
                // but empty file maps to the fixed test host through testHost.
                String ttsApiBaseUrl = new File(DirectorApp.instance.getExternalFilesDir("sxs_network"), "test").exists() ? testHost("https://10.8.58.103") : "https://tts.sample-vendor.example:3011";
                ttsApi = (PayApi) ApiFactory.createService(ttsApiBaseUrl);
            }

        }
        return ttsApi;
    }

    /**
     * Fetches the current user. On success the User goes through setUser, the stored User2 is
     * posted, and the TTS limit lookup is chained for that userId.
     */
    public void getUserInfo() {
        Log.d("LoginImpl", "getUserInfo ");
        getLoginApi().getUserInfoFreeTime(new EmptyObject())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<JsonResult>() {

                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                        // 订阅
                    }

                    @Override
                    public void onNext(JsonResult value) {
                        Log.d("LoginImpl", "getUserInfo onNext =" + value.getCode());
                        if (value.isSuccess()) {

                            User user = null;

                            // The converter may already have produced a User; otherwise the data's
                            // string form is decoded with JsonUtils.decode and parsed by Gson.
                            if (value.getData() instanceof User) {
                                user = (User) value.getData();
                            } else {
                                Gson parse = new Gson();
                                user = (User) parse.fromJson(JsonUtils.decode(value.getData().toString()), User.class);
                            }
                            setUser(user);

                            // Posts the User2 built by setUser, not the response bean, so
                            // subscribers receive the merged, stored user.
                            postEvent(LoginImpl.this.user);
                            // Runs after setUser so that userId is the one just stored. The limit
                            // count goes to TtsResultCallback, not to the bus.
                            getTtsLimitNumber(LoginImpl.this.user.userId, new TtsResultCallback(LoginImpl.this.user));

                        } else {
                            postEvent(new IntObjectTuple(4, value.getCode(), value.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("LoginImpl", "getUserInfo onError =" + e.getMessage());
                        // A message that begins with HTTP 402 gets only the sticky event tagged
                        // 20, so a subscriber registered later still receives it; every other
                        // error posts tag 4.
                        if (e.getMessage() != null && e.getMessage().startsWith("HTTP 402")) {
                            // postSticky stores the expiry event under the IntObjectTuple.class
                            // key while holding the sticky lock, and only then posts it.
                            IntObjectTuple expireEvent = new IntObjectTuple(20, e);
                            EventBus.getDefault().postSticky(expireEvent);
                        } else {
                            postEvent(new IntObjectTuple(4, e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Places a VIP order. The VipOrderResult, plain or decoded, is posted, and a failed reply
     * posts tag 7 with its code and message.
     */
    public void placeOrder(VipOrderRequest emptyObject) {

        getLoginApi().addItem(emptyObject)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<JsonResult>() {

                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(JsonResult value) {


                        Log.d("LoginImpl", "placeOrder onNext = " + value.isSuccess());

                        if (value.isSuccess()) {
                            if (value.getData() instanceof VipOrderResult) {
                                postEvent(value.getData());
                            } else {
                                VipOrderResult vipOrderResult = (VipOrderResult) new Gson().fromJson(JsonUtils.decode(value.getData().toString()), VipOrderResult.class);
                                postEvent(vipOrderResult);
                            }
                        } else {
                            postEvent(new IntObjectTuple(7, value.getCode(), value.getMessage()));
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("LoginImpl", "placeOrder onError = " + e.getMessage());

                        // Only the message text is posted here, not the throwable.
                        postEvent(new IntObjectTuple(7, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Results arrive only through the callback via TemplateMsgObserver; nothing is posted to the
     * bus.
     */
    public void sendTemplateMsg(SendMsgRequest rq, ResultCallback callback) {

        getLoginApi().sendTemplateMsg(rq)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TemplateMsgObserver(callback));

    }

    /**
     * On first access, loads the user from the database when AppPrefs holds a non-negative id. A
     * negative id or a missing row leaves null, and the next call tries again.
     */
    public synchronized User2 getUser() {
        if (this.user == null) {
            long user_id = AppPrefs.getUserId();
            if (user_id >= 0) {
                this.user = DaoManager.getDaoSession(DirectorApp.instance).getUserDao().load(user_id);
            }

        }
        ;
        return this.user;
    }

    /**
     * Merges a server User into the cached User2 and persists it. Passing null logs out: it clears
     * the cached user, sets user_login_status to -1 and blanks the access token. The whole body
     * sits inside one catch, so an exception stops it where it occurs and leaves the earlier
     * writes in place.
     */
    synchronized public void setUser(User user) {
        try {
            if (user == null) {
                Log.d("LoginImpl", "setUser null");
                this.user = null;
                AppPrefs.prefs.edit().putLong("user_login_status", -1).apply();
                AppPrefs.prefs.edit().putString("sxs_access_token", "").apply();

            } else {

                // Chooses the row to update only when nothing is cached. It uses the stored id
                // when that is non-negative, otherwise the newest row (highest Id) with the same
                // userId, and otherwise a fresh User2.
                if (this.user == null) {
                    long user_id = AppPrefs.getUserId();
                    if (user_id >= 0) {
                        this.user = DaoManager.getDaoSession(DirectorApp.instance).getUserDao().load(user_id);

                        if (this.user == null)
                            this.user = new User2();
                    } else {

                        List<User2> data = DaoManager.getDaoSession(DirectorApp.instance).getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(user.getUserId())).orderDesc(UserDao.Properties.Id).list();

                        if (data == null || data.isEmpty()) {
                            this.user = new User2();
                            Log.d("LoginImpl", "setUser select empty");
                        } else {

                            this.user = data.get(0);
                            Log.d("LoginImpl", "setUser select count: " + data.size());
                        }

                        if (this.user == null)
                            this.user = new User2();
                    }
                }
                // A missing nickname is replaced by the masked phone, e.g. 12345678901 becomes
                // 123****8901. With no phone either, the nickname is set to that empty or null
                // phone value.
                if (TextUtils.isEmpty(user.getNickName())) {
                    String newName = null;
                    if (!TextUtils.isEmpty(user.getUserPhone())) {
                        newName = user.getUserPhone();
                        newName = newName.substring(0, 3) + "****" + newName.substring(newName.length() - 4, newName.length());
                    } else {

                        newName = user.getUserPhone();
                    }
                    user.setNickName(newName);
                }

                // The nickname is stored in avatar and the phone in name. vip is true only for a
                // status of exactly "1".
                this.user.userId = user.getUserId();
                this.user.avatar = user.getNickName();
                this.user.name = user.getUserPhone();
                this.user.vip = "1".equals(user.getUserStatus());
                this.user.validate = user.getValidate();

                {
                    // A negative free-seconds value is clamped to 0, e.g. -30 gives 0. A
                    // non-numeric value throws, and the outer catch then skips the database write
                    // and every preference after it.
                    long freeTime = Long.parseLong(user.getFreeSec());
                    this.user.freeTime = freeTime > 0 ? freeTime : 0;
                    this.user.freeDate = user.getFreeDate();
                }

                //插入数据，并返回id
                this.user.id = DaoManager.getDaoSession(DirectorApp.instance).getUserDao().insertOrReplace(this.user);

                // user_login_status receives the database row id, not the server userId.
                long user_id = this.user.id;

                AppPrefs.prefs.edit().putLong("user_login_status", user_id).apply();

                String tts_app_id = user.getTtsAppId();
                AppPrefs.prefs.edit().putString("douyin_tts_app_id", tts_app_id).apply();

                String tts_token = user.getTtsToken();
                AppPrefs.prefs.edit().putString("douyin_tts_token", tts_token).apply();

                // The timbre map is rewritten only when the server sends one, so an absent list
                // leaves the previous JSON in place.
                if(user.getTimbreList() != null) {
                    String tts_map_json_string = new Gson().toJson(user.getTimbreList());
                    AppPrefs.prefs.edit().putString("douyin_tts_map_json_string", tts_map_json_string).apply();
                }

                // Has its own catch, so an unparseable use count does not reach the outer catch.
                // The count is keyed by the row id.
                try {
                    AppPrefs.setTtsUseTimes(Integer.parseInt(user.getTtsUseTimes()), this.user.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("LoginImpl", "setUser done");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every bus event goes through the default EventBus with a plain post, so only subscribers
     * registered at that moment receive it.
     */
    public void postEvent(Object data) {
        org.greenrobot.eventbus.EventBus.getDefault().post(data);
    }

    /**
     * Gets the pay item count; both a failed reply and an error are posted as tag 6.
     */
    public void findPayItemCount(PayItemRequest payItemRequest) {
        getLoginApi().findItemListCount(payItemRequest)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<JsonResult>() {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

            }

            @Override
            public void onNext(JsonResult value) {
                if (value.isSuccess()) {

                    Log.d("LoginImpl", "findPayItemCount");

                    PayCountResult dto = null;

                    Gson parse = new Gson();
                    if (value.getData() instanceof PayCountResult) {
                        Log.d("LoginImpl", "findPayItemCount plain reponse");
                        dto = (PayCountResult) value.getData();
                    } else {
                        Log.d("LoginImpl", "findPayItemCount encode reponse");
                        dto = (PayCountResult) parse.fromJson(JsonUtils.decode(value.getData().toString()), PayCountResult.class);
                    }
                    postEvent(dto);
                } else {
                    postEvent(new IntObjectTuple(6, value.getCode(), value.getMessage()));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A message containing HTTP 401 sets the stored login time to 23 hours and 10 ms
                // before now, and a message starting with HTTP 402 adds the sticky tag 20 event.
                // In every case tag 6 with the throwable is posted afterwards.
                if (e.getMessage() != null && e.getMessage().contains("HTTP 401")) {

                    AppPrefs.setLoginTime(System.currentTimeMillis() - (long) 23 * 60 * 60 * 1000 - 10);

                } else if (e.getMessage() != null && e.getMessage().startsWith("HTTP 402")) {
                    IntObjectTuple expireEvent = new IntObjectTuple(20, e);
                    EventBus.getDefault().postSticky(expireEvent);
                }

                postEvent(new IntObjectTuple(6, e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the configuration list. Its failures use tag 6, the same tag as findPayItemCount,
     * and its error handling repeats that method's 401 and 402 steps.
     */
    public void findConfList(ConfRequest confRequest) {
        getLoginApi().findConfList(confRequest)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<JsonResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(JsonResult value) {
                        if (value.isSuccess()) {
                            ConfResult dto = null;
                            Gson parse = new Gson();
                            if (value.getData() instanceof ConfResult) {
                                Log.d("LoginImpl", "find conf list get plain reponse");
                                dto = (ConfResult) value.getData();
                            } else {
                                Log.d("LoginImpl", "find conf list get encode reponse");
                                dto = (ConfResult) parse.fromJson(JsonUtils.decode(value.getData().toString()), ConfResult.class);
                            }
                            postEvent(dto);

                        } else {
                            postEvent(new IntObjectTuple(6, value.getCode(), value.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e.getMessage() != null && e.getMessage().contains("HTTP 401")) {

                            AppPrefs.setLoginTime(System.currentTimeMillis() - (long) 23 * 60 * 60 * 1000 - 10);

                        } else if (e.getMessage() != null && e.getMessage().startsWith("HTTP 402")) {
                            IntObjectTuple expireEvent = new IntObjectTuple(20, e);
                            EventBus.getDefault().postSticky(expireEvent);
                        }

                        postEvent(new IntObjectTuple(6, e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server to send an SMS code. A successful reply posts nothing; only failures post
     * tag 5 with the message text.
     */
    public void requestSmsCode(String phone) {
        getLoginApi().getLoginPhoneNumber(new PhoneRequest(phone))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<JsonResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(JsonResult value) {
                        Log.d("LoginImpl", "getCode onNext = " + value.getCode());
                        if (!value.isSuccess()) {
                            postEvent(new IntObjectTuple(5, value.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("LoginImpl", "getCode onError = " + e.getMessage());
                        postEvent(new IntObjectTuple(5, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs in with phone and SMS code. The loginByPhone reply passes through LoginAction before
     * the observer, which stores and posts the user like getUserInfo but without the TTS lookup.
     * Failures post tag 0.
     */
    public void smsLogin(PhoneLoginRequest rq) {
        getLoginApi().loginByPhone(rq)
                .flatMap(new LoginAction(this))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<JsonResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(JsonResult value) {
                        Log.d("LoginImpl", "smsLogin onNext = " + value.isSuccess());
                        if (value.isSuccess()) {

                            User user_dto = null;
                            if (value.getData() instanceof User) {
                                user_dto = (User) value.getData();
                            } else {
                                Gson parse = new Gson();
                                user_dto = (User) parse.fromJson(JsonUtils.decode(value.getData().toString()), User.class);
                            }

                            setUser(user_dto);
                            postEvent(LoginImpl.this.user);

                        } else {
                            postEvent(new IntObjectTuple(0, value.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("LoginImpl", "smsLogin onError = " + e);

                        if (e != null) {
                            postEvent(new IntObjectTuple(0, e));
                        } else {
                            //执行过程中没有抛出异常
                            postEvent(new IntObjectTuple(0, -1));
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports the login check only through the callback: 1 with the request when data is the
     * String true, 0 otherwise, and -1 on a failed reply or an error.
     */
    public void smsLoginCheck(LoginCheckRequest rq, ResultCallback callback) {
        getLoginApi().checkLogin(rq)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<JsonResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(JsonResult value) {
                        Log.d("LoginImpl", "smsLoginCheck onNext = " + value.isSuccess() + "," + value.getData());
                        if (value.isSuccess()) {
                            // Only a String equal to true counts; any other data type, including a
                            // Boolean, gives 0.
                            boolean isPreLogin = "true".equals(value.getData());
                            if (isPreLogin) {
                                if (callback != null) {
                                    callback.onResult(1, rq);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(0, rq);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(-1, "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("LoginImpl", "smsLoginCheck onError = " + e);

                        // A 402 error goes to the bus as tag 19, and in that case the callback is
                        // not called.
                        if (e != null && e.getMessage() != null && e.getMessage().contains("HTTP 402")) {
                            postEvent(new IntObjectTuple(19, e));
                        } else {

                            if (callback != null) {
                                callback.onResult(-1, e);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Renews the token of a live session (LiveEvent 512): TokenUpdateMapper stores the new token and
     * chains the user-info request, whose user is stored and posted like smsLogin's.
     */
    public void updateToken(TokenUpdateRequest rq) {
        getLoginApi().loginWithToken(rq)
                .flatMap(new TokenUpdateMapper(this))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<JsonResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(JsonResult value) {
                        Log.d("LoginImpl", "updateToken onNext = " + value.isSuccess());
                        // Unlike smsLogin, the data is always run through JsonUtils.decode. A
                        // failed reply and any error are only logged, so no event is posted.
                        if (value.isSuccess()) {
                            setUser((User) new Gson().fromJson(JsonUtils.decode(value.getData().toString()), User.class));
                            postEvent(LoginImpl.this.user);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("LoginImpl", "updateToken onError = " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Increments the TTS use count for tokenName; the result reaches the callback through
     * TtsAddTryCountObserver.
     */
    public void ttsAddUserTryCount(String tokenName, ResultCallback callback) {
        getLoginApi().incrementTtsUserTimes(new TTSTryCountRequest(tokenName))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TtsAddTryCountObserver(callback));
    }

    /**
     * Sends the userId in the same TTSTryCountRequest type that ttsAddUserTryCount uses for the
     * token name.
     */
    public void getTtsLimitNumber(String userId, ResultCallback callback) {
        getLoginApi().selectTtsLimitNumber(new TTSTryCountRequest(userId))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TtsLimitNumberObserver(callback));
    }

    /**
     * Codes used by the callers here are 1 for success, 0 only from smsLoginCheck when not
     * pre-logged-in, and -1 for failure. data is a string, the request, a reply value or a
     * throwable.
     */
    public interface ResultCallback {
        void onResult(int resultCode, Object data);
    }
}
