/*
 * Plays a looping preview video for a preset scheme passed in the intent and lets the user go on
 * to create a scheme from it. onCreate reads the scheme, finds its video entry in the global
 * config, fills the views and waits for the TextureView's surface. The surface callback sizes the
 * view to the video's aspect ratio and hands a Surface to PlayerHandler, which builds, pauses,
 * resumes and releases the player on its own HandlerThread. The volatile flags playerStarted and
 * activityStopped are shared between the UI thread and that thread, so a player that finishes
 * starting after onStop still gets paused. MSG_STOP, sent when the surface or the activity is
 * destroyed, releases the player and the surface and ends the thread.
 */
package com.dramevan.voicedirector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.update.bean.SchemeTemplateBean;

import java.lang.ref.WeakReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.director.PresetDaoManager;
import app.director.Scheme;

import app.director2.VideoPlayer;

import app.listener.TemplateCancelClickListener;
import app.listener.TemplateNextClickListener;
import app.listener.TemplateSelectClickListener;
import app.listener.AppPrefs;

import app.playback.PlayerListener;
import com.google.android.exoplayer2.ExoPlayer;

import app.state.GlobalConfigManager;

import app.binding.TemplateBinding;

import app.task.DispatchRunnable;

import app.ui.util.AppUtils;

import app.util.DensityUtils;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

public class TemplateActivity extends BaseActivity {
    public static final int defaultCode = 0x0;

    public TemplateBinding binding;
    /**
     * The thread and handler are created before the intent is checked, so onDestroy can post
     * MSG_STOP on every path through onCreate, including the early finish paths.
     */
    public HandlerThread playerThread;
    public PlayerHandler playerHandler;
    public Scheme template;
    /**
     * Both come from the config entry for the template title; videoSize is only read for m3u8 URLs
     * and is split on "x" as width and height.
     */
    public String videoUrl;
    public String videoSize;

    /**
     * Set by the player thread right after play(); until then onStop posts no pause, because there
     * is no player to pause yet.
     */
    public volatile boolean playerStarted;
    /**
     * Written on the UI thread and read by the player thread once playback starts, so if onStop
     * ran before playerStarted became true, the player thread queues the pause itself.
     */
    public volatile boolean activityStopped;

    /**
     * Receives the result of NewSchemeActivity launched from onNextResult and relays the returned
     * scheme to this activity's caller under "create_scheme".
     */
    public ActivityResultLauncher<Intent> createSchemeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled result, null data or a missing "add_scheme" extra leaves this screen
                // open.
                if (result!=null && result.getData()!=null && result.getResultCode()== RESULT_OK) {
                    if (result.getData().hasExtra("add_scheme")) {
                        Scheme scheme = (Scheme) result.getData().getSerializableExtra("add_scheme");
                        Intent data = new Intent();
                        data.putExtra("create_scheme",scheme);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(2131427368, null, false);
        int id;
        ImageView closeView;
        TextView actionView;
        TextView titleView;
        TextView descriptionView;
        TextureView videoView;
        // Each lookup assigns id before it is tested, so the exception names the first required
        // view that is missing.
        if ((closeView = (ImageView) ChildViews.findById(id = 2131230813, view)) == null
                || (actionView = (TextView) ChildViews.findById(id = 2131231174, view)) == null
                || (titleView = (TextView) ChildViews.findById(id = 2131231390, view)) == null
                || (descriptionView = (TextView) ChildViews.findById(id = 2131231418, view)) == null
                || (videoView = (TextureView) ChildViews.findById(id = 2131231500, view)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        FrameLayout root = (FrameLayout) view;
        binding = new TemplateBinding(root, closeView, actionView, titleView, descriptionView, videoView);
        setContentView(root);

        //开启播放线程
        playerThread = new HandlerThread("acme-video-player");
        playerThread.start();
        playerHandler = new PlayerHandler(this, playerThread.getLooper());

        // The template lookup below reads whichever config is current at this point.
        GlobalConfigManager.getInstance().checkForUpdate();

        Intent intent = getIntent();
        if (intent.hasExtra("template")) {
            template = (Scheme) intent.getSerializableExtra("template");
            // The deserialized scheme is attached to a DAO session before getCommodities is read
            // below.
            template.attachDao(PresetDaoManager.getSession(this));

            SchemeTemplateBean.VideoItem videoItem = GlobalConfigManager.getInstance().config.shcemeTemplate.getVideoItem(template.title);
            // With no config entry or an empty video URL, the activity cancels and finishes before
            // any listener or surface callback is installed.
            if (videoItem == null || TextUtils.isEmpty(videoItem.video)) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            activityStopped = false;

            videoUrl = videoItem.video;
            videoSize = videoItem.videoSize;
            binding.titleView.setText(template.title);
            // The description is only filled when the template has at least one commodity;
            // otherwise the layout's text stays.
            if (template.getCommodities().size() > 0) {
                binding.descriptionView.setText(videoItem.description);
            }
            binding.closeView.setOnClickListener(new TemplateCancelClickListener(this));
            // Uses bt_markdone when AppPrefs.isPrivacyAccepted(false) returns false, and
            // bt_showtips otherwise.
            binding.actionView.setText(getString(!AppPrefs.isPrivacyAccepted(false) ? R.string.bt_markdone : R.string.bt_showtips));
            binding.actionView.setOnClickListener(new TemplateNextClickListener(this));

            binding.videoView.setOnClickListener(new TemplateSelectClickListener(this));

            // Clipping to the outline below gives the video view 12dp rounded corners.
            binding.videoView.setClipToOutline(true);
            binding.videoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public final void getOutline(View view, Outline outline) {
                    // The outline size comes from the view's visible rect on screen, so only the
                    // visible width and height are rounded.
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    outline.setRoundRect(0, 0, rect.right - rect.left, rect.bottom - rect.top, DensityUtils.dpToPx(TemplateActivity.this, 12.0));
                }
            });

            binding.videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Copies kept for the Glide callback, which resizes the view using the
                    // surface's original size.
                    int playerWidth = width;
                    int playerHeight = height;

                    // For m3u8 streams the aspect ratio comes from videoSize; for any other URL
                    // Glide decodes the URL as a bitmap and its width and height give the ratio.
                    if (videoUrl.endsWith("m3u8")) {
                        if (!TextUtils.isEmpty(videoSize)) {
                            // For example "720x1280" gives 720/1280 = 0.5625; a string with a part
                            // count other than two skips resizing, but playback still starts
                            // below.
                            String[] sizeParts = videoSize.split("x");
                            if (sizeParts.length==2) {
                                try {
                                    float ratio = Float.parseFloat(sizeParts[0])/Float.parseFloat(sizeParts[1]);
                                    Log.d("TemplateActivity", "videoSize:" + ratio);

                                    // Ratios at or below 0.001, such as a zero width, leave the
                                    // layout unchanged; unparsable numbers are caught below and
                                    // also only skip resizing.
                                    if (ratio>0.001f) {
                                        fitVideoToRatio(TemplateActivity.this, playerWidth, playerHeight, ratio);
                                    }

                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            }
                        }


                        //发消息
                        playerHandler.sendStart(new Surface(surface));
                    } else {
                        // The request uses the application object rather than the activity, so it
                        // can finish after the activity is gone; onResourceReady checks for that.
                        RequestBuilder<Bitmap> request = Glide.with(DirectorApp.instance)
                                .asBitmap()
                                .load(videoUrl);
                        request.into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        Log.d("TemplateActivity", "resource size:" + resource.getWidth() + ",height:" + resource.getHeight());
                                        // If the activity is finishing or destroyed, neither the
                                        // resize nor the start happens.
                                        if (!TemplateActivity.this.isFinishing() && !TemplateActivity.this.isDestroyed()) {
                                            fitVideoToRatio(TemplateActivity.this, playerWidth, playerHeight, resource.getWidth()*1.0f/resource.getHeight());

                                            //发消息
                                            playerHandler.sendStart(new Surface(surface));
                                        }
                                    }

                                    @Override
                                    public final void onLoadFailed(Drawable errorDrawable) {
                                        // On a failed load no start message is sent, so the view
                                        // stays without video and only the toast is shown.
                                        AppUtils.showToast(TemplateActivity.this, 1, "视频资源加载失败\n请检查网络");
                                    }

                                    @Override
                                    public final void onLoadCleared(Drawable placeholder) {
                                    }
                                });
                    }
                }

                @Override
                public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture; MSG_STOP
                    // releases the player and the Surface built on it.
                    playerHandler.sendEmptyMessage(PlayerHandler.MSG_STOP);
                    return true;
                }

                @Override
                public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });

        } else {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

    }

    /**
     * Fits the video inside the player area, centered, without distortion: with a 1080x1920 area
     * and ratio 16/9 ≈ 1.778, the area ratio 0.5625 is smaller, so the view becomes 1080 wide by
     * 1080/1.778 ≈ 607 high.
     */
    public static void fitVideoToRatio(TemplateActivity activity, int playerWidth, int playerHeight, float ratio) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(playerWidth, (int)(playerWidth/ratio));
        // A wider area than the video instead keeps full height: with ratio 0.5, 0.5625 > 0.5, so
        // the view becomes 1920*0.5 = 960 wide by 1920 high.
        if (playerWidth*1.0f/playerHeight>ratio) {
            lp = new FrameLayout.LayoutParams((int)(playerHeight*ratio), playerHeight);
        }
        lp.gravity = Gravity.CENTER;
        activity.binding.videoView.setLayoutParams(lp);

        // Posts DispatchRunnable(1, activity) through closeView's queue 20 ms after the new layout
        // params are set.
        activity.binding.closeView.postDelayed(new DispatchRunnable(1, activity), 20);
    }

    @Override
    public final void onNextResult(int code) {
        // Only code 2 opens scheme creation; other codes are ignored here.
        if (code==2) {
            Intent intent = new Intent(TemplateActivity.this, NewSchemeActivity.class);
            // The preset scheme goes to NewSchemeActivity, and its result comes back through
            // createSchemeLauncher.
            intent.putExtra("preset_scheme", template);
            createSchemeLauncher.launch(intent);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        activityStopped = true;
        // Sent even when playback never started; MSG_STOP tolerates a null player and surface.
        playerHandler.sendEmptyMessage(PlayerHandler.MSG_STOP);
	}

    @Override
    public final void onStart() {
        super.onStart();
        activityStopped = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        activityStopped = true;
        binding.videoView.setSelected(false);
        // Before the first start there is no player; that case is covered by the player thread
        // checking activityStopped.
        if (playerStarted)
            playerHandler.sendEmptyMessage(PlayerHandler.MSG_PAUSE);
    }

    /**
     * Runs on playerThread's looper; each message case reads the activity through the weak
     * reference, and MSG_STOP ends the looper, so no message is handled after it.
     */
    public static final class PlayerHandler extends Handler {
        public static final int defaultCode = 0x0;
        static final int MSG_START = 1;
        static final int MSG_STOP = 4;
        static final int MSG_PAUSE = 2;
        static final int MSG_REPLAY = 3;

        public VideoPlayer player;
        /**
         * Queued messages reference this handler, so a weak reference keeps them from holding a
         * destroyed activity; each case checks get() before using it.
         */
        public WeakReference<TemplateActivity> activityRef;
        /**
         * Written on the UI thread in sendStart and read on the player thread in MSG_STOP.
         */
        private volatile Surface surface;

        public PlayerHandler(TemplateActivity activity, Looper looper) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * The surface is stored first so MSG_STOP can release it even if MSG_START has not run
         * yet; the start itself is posted 5 ms later.
         */
        private void sendStart(Surface surface) {
            this.surface = surface;
            sendMessageDelayed(obtainMessage(MSG_START, surface), 5);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("TemplateActivity", "handleMessage "+msg.what);
            switch (msg.what) {
                case MSG_START: {
                    try {
                        // Start is skipped when the activity has been collected or the message
                        // carries no surface.
                        if (activityRef!=null && activityRef.get()!=null && msg.obj!=null) {
                            this.player = new VideoPlayer(activityRef.get(), new PlayerListener(this));
                            // Repeat mode 1 is the library's repeat-one mode, which keeps the
                            // preview looping.
                            this.player.exoPlayer.setRepeatMode(1);
                            Surface surface = (Surface) msg.obj;
                            ExoPlayer core = this.player.exoPlayer;
                            // The surface is set before the source and prepare, so decoded frames
                            // go to the TextureView.
                            core.setVideoSurface(surface);
                            this.player.setSource(activityRef.get().videoUrl);
                            this.player.exoPlayer.prepare();
                            //开始播放
                            core = this.player.exoPlayer;
                            core.play();

                            activityRef.get().playerStarted = true;
                            // Covers onStop having run while the player was being built: the pause
                            // is queued on this same thread right after play().
                            if (activityRef.get().activityStopped) {
                                Log.d("TemplateActivity", "player start but activity stoped");
                                sendEmptyMessage(MSG_PAUSE);
                            }
                        }
                    } catch (Exception ex) {
                        // Any failure during start is only logged; playerStarted then stays false,
                        // so onStop posts no pause.
                        ex.printStackTrace();
                    }
                    break;
                }
                case MSG_PAUSE: {
                    // Pause and replay are ignored once the activity is finishing or destroyed;
                    // teardown is left to MSG_STOP.
                    if (activityRef!=null && activityRef.get()!=null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                        if (this.player != null) {
                            //暂停播放
                            ExoPlayer core = this.player.exoPlayer;
                            core.pause();
                        }
                    }
                    break;
                }
                case MSG_REPLAY: {
                    if (activityRef!=null && activityRef.get()!=null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                        if (this.player != null) {
                            //继续播放
                            ExoPlayer core = this.player.exoPlayer;
                            core.play();
                        }
                    }
                    break;
                }
                case MSG_STOP: {
                    // Drops pending start, pause and replay messages, so none of them runs against
                    // the released player.
                    this.removeCallbacksAndMessages(null);
                    try {
                        if (this.player != null)
                            this.player.exoPlayer.release();
                        this.player = null;
                        if (this.surface != null)
                            this.surface.release();
                        this.surface = null;
                        // Lets messages already due finish, then ends the thread; later sends to
                        // this handler are dropped because its looper is quitting.
                        this.getLooper().quitSafely();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
