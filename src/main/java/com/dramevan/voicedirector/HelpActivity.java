/*
 * Plays a help video in a TextureView, taking the URL and an optional "WxH" size from the
 * launching Intent or else from the global guide config, and opening an external help page instead
 * when no URL is found. Once the texture's surface exists, the view is resized to the video's
 * aspect ratio and a MSG_START message carries a Surface to PlaybackHandler. PlaybackHandler runs
 * on its own HandlerThread and owns the ExoPlayer-backed VideoPlayer. The UI thread drives it only
 * through messages, and it reaches back to the activity through a weak reference, posting view
 * changes to the UI thread. MSG_DESTROY releases the player and surface and ends the thread.
 */
package com.dramevan.voicedirector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.lang.ref.WeakReference;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.director2.VideoPlayer;

import app.listener.ActionClickListener3;
import app.listener.BannerUpdateHandler;
import app.listener.HelpProgressUpdater;
import app.listener.HelpRefreshRunnable;
import app.listener.MultiActionClickListener3;
import app.listener.PanelClickListener;
import app.listener.ViewActionListener;

import com.google.android.exoplayer2.ExoPlayer;

import app.ui.util.AppUtils;
import app.state.GlobalConfigManager;
import app.binding.HelpActivityBinding;

public class HelpActivity extends BaseActivity {


    public static final int DEFAULT_MODE = 0;
    /**
     * Set to true on the player thread once MSG_START starts playback, and read on the UI thread
     * by onStop to decide whether to pause.
     */
    public boolean isPlaying;
    public HelpActivityBinding binding;
    /**
     * Read by PlaybackHandler on the player thread as the media source, so it must be set before
     * the surface becomes available.
     */
    public String videoUrl;
    /**
     * Expected as "width x height" text, for example "1280x720", and used only for m3u8 URLs.
     */
    public String videoSize;
    public HandlerThread playerThread;
    public PlaybackHandler  playerHandler;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.parseColor("#FF000000"));
        binding = HelpActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        Intent extras = getIntent();
        String url;
        // An explicit "url" extra takes priority; otherwise the guide entry of the global config
        // is used after checkForUpdate runs.
        if (extras.hasExtra("url")) {
            url = extras.getStringExtra("url");
            videoSize = extras.getStringExtra("videoSize");
        } else {
            GlobalConfigManager.getInstance().checkForUpdate();
            url = GlobalConfigManager.getInstance().config.guide.url;
            videoSize = GlobalConfigManager.getInstance().config.guide.videoSize;
        }
        // With no URL there is nothing to play, so the help page is opened in an external viewer
        // and the activity closes before any player thread is created.
        if(TextUtils.isEmpty(url)){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://guide.example/docx/help"));
                startActivity(intent);
            } catch (Exception e){
                e.printStackTrace();
            }
            finish();
            return;
        }
        // The player thread and its handler are created before any listener can post to
        // playerHandler, because every later control step goes through that handler.
        playerThread = new HandlerThread("sxs-video-player");
        playerThread.start();
        playerHandler = new PlaybackHandler(HelpActivity.this, playerThread.getLooper());

        videoUrl = url;
        binding.backButton.setOnClickListener(new ViewActionListener(0, this));
        binding.textureView.setOnClickListener(new PanelClickListener(0, this));
        binding.playButton.setSelected(true);
        binding.playButton.setOnClickListener(new MultiActionClickListener3(0, this));
        binding.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                //先判断是不是m3u8，如果是，直接显示，原始大小对应的宽高比是videoSize
                    if (videoUrl.endsWith("m3u8")) {
                        if (!TextUtils.isEmpty(videoSize)) {
                            String[] split = videoSize.split("x");
                            if (split.length == 2) {
                                try {
                                    // "1280x720" gives 1280 / 720 ≈ 1.778. A missing part, a
                                    // non-number or extra parts leave the layout untouched, but
                                    // playback still starts.
                                    float ratio = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);
                                    Log.d("HelpActivity", "videoSize:" + ratio);
                                    // Skips a zero or negative ratio, such as "0x720", which would
                                    // otherwise make adjustVideoSize divide by zero.
                                    if (ratio > 0.001F) {
                                        adjustVideoSize(HelpActivity.this, width, height, ratio);
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The Surface wraps this SurfaceTexture and is stored and later released
                        // by PlaybackHandler.
                        playerHandler.sendMessageDelayed(playerHandler.obtainMessage(PlaybackHandler.MSG_START, new Surface(surface)), 5L);
                    } else {
                        RequestBuilder<Bitmap> builder = Glide.with(DirectorApp.instance).asBitmap().load(videoUrl);
                        builder.into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                Log.d("HelpActivity", "resource size:" + resource.getWidth() + ",height:" + resource.getHeight());
                                // The Glide callback can arrive after the activity is closed, and
                                // posting MSG_START then would create a player nobody releases.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }

                                adjustVideoSize(HelpActivity.this, width, height, resource.getWidth() * 1.0f / resource.getHeight());
                                playerHandler.sendMessageDelayed(playerHandler.obtainMessage(PlaybackHandler.MSG_START, new Surface(surface)), 5L);
                            }

                            @Override
                            public void onLoadFailed(Drawable drawable) {
                                // On load failure only a toast is shown; no MSG_START is sent, so
                                // nothing plays.
                                AppUtils.showToast(HelpActivity.this, 1, binding.rootLayout.getContext().getString(R.string.image_load_failed));
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    }

            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning true lets the TextureView release the texture itself, while
                // MSG_DESTROY tears down the player that was rendering into it.
                playerHandler.sendEmptyMessage(PlaybackHandler.MSG_DESTROY);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The selected flag marks that a user drag is in progress, so onStopTrackingTouch
                // seeks only after a drag that began here.
                seekBar.setSelected(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.isSelected()) {
                    seekBar.setSelected(false);
                    // Progress 250 on a max of 1000 gives 0.25, which MSG_SEEK turns into a
                    // position within the media's duration.
                    double percent = seekBar.getProgress() * 1.0 / seekBar.getMax();
                    playerHandler.obtainMessage(PlaybackHandler.MSG_SEEK, Double.valueOf(percent)).sendToTarget();
                }
            }
        });
        binding.actionButton.setOnClickListener(new ActionClickListener3(0, this));
        // Controls start visible and are hidden again by controlsHider after its delay.
        showControls();
    }

    /**
     * Fits the view inside width × height at the given aspect ratio and centres it. For a
     * 1080×1920 area and ratio 1.778 the width wins, giving 1080×607. For a 1920×1080 area and
     * ratio 0.5625, 1920/1080 ≈ 1.778 is greater than the ratio, so the height wins, giving
     * 607×1080.
     */
    public static void adjustVideoSize(HelpActivity activity, int width, int height, float ratio) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) (width / ratio));
        if (width * 1.0f / height > ratio) {
            params = new FrameLayout.LayoutParams((int) (height * ratio), height);
        }

        params.gravity = Gravity.CENTER;
        activity.binding.textureView.setLayoutParams(params);
        activity.binding.backButton.postDelayed(new HelpRefreshRunnable(activity), 20L);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Removing the pending hider first makes each call restart the 5-second countdown instead of
     * stacking hiders that fire early.
     */
    public final void showControls() {
        binding.rootLayout.removeCallbacks(this.controlsHider);
        binding.playButton.setVisibility(View.VISIBLE);
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.titleBar.setVisibility(View.VISIBLE);
        binding.rootLayout.postDelayed(this.controlsHider, 5000L);
    }

    /**
     * One shared instance is needed so that removeCallbacks in showControls can find and cancel
     * the runnable posted earlier.
     */
    public final HelpActivity.ControlsHider controlsHider = new HelpActivity.ControlsHider();

    @Override
    public final void onStop() {
        super.onStop();
        // Only a started player is paused, and the keep-screen-on flag is dropped with it.
        if (isPlaying) {
            binding.textureView.setSelected(false);
            binding.playButton.setSelected(false);
            playerHandler.sendEmptyMessage(PlaybackHandler.MSG_PAUSE);
            binding.rootLayout.setKeepScreenOn(false);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // playerHandler is null when onCreate finished early because no URL was found.
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(PlaybackHandler.MSG_DESTROY);
        }
    }

    /**
     * Handles player commands on the looper passed in, which is the player thread. The activity is
     * held weakly, so pending messages do not keep a closed activity alive.
     */
    public static final class PlaybackHandler extends Handler {
        public static final int MSG_START = 1;
        public static final int MSG_PAUSE = 2;
        public static final int MSG_SWITCH = 3;
        public static final int MSG_DESTROY = 4;
        public static final int MSG_SEEK = 5;
        public static final int MSG_PROGRESS_REFRESH = 6;
        public static final int MSG_TOGGLE_SOUND = 7;

        public WeakReference<HelpActivity> activityRef;

        /**
         * Created on MSG_START and cleared on MSG_DESTROY; other messages do nothing while it is
         * null.
         */
        public VideoPlayer player;

        private Surface videoSurface;

        public PlaybackHandler(HelpActivity activity, Looper looper) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.d("HelpActivity", "handleMessage " + msg.what);
            switch (msg.what) {
                // 开始播放
                case MSG_START:
                    try {
                        // A null msg.obj or a collected activity leaves the player uncreated, so
                        // later messages find player null.
                        if (activityRef != null && activityRef.get() != null && msg.obj != null) {
                            player = new VideoPlayer(activityRef.get(),new BannerUpdateHandler(this));
                            player.exoPlayer.setRepeatMode(1);
                            Surface surface = (Surface) msg.obj;
                            videoSurface = surface;
                            ExoPlayer exoPlayer = player.exoPlayer;
                            exoPlayer.setVideoSurface(surface);
                            player.setSource(activityRef.get().videoUrl);
                            player.exoPlayer.prepare();
                            exoPlayer = player.exoPlayer;
                            exoPlayer.play();
                            activityRef.get().isPlaying = true;
                            // Starts the 200 ms progress loop that updates the seek bar.
                            sendEmptyMessage(MSG_PROGRESS_REFRESH);
                            // Views may only be touched on the UI thread, so the keep-screen-on
                            // flag is posted to rootLayout instead of being set from the player
                            // thread.
                            activityRef.get().binding.rootLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    activityRef.get().binding.rootLayout.setKeepScreenOn(true);
                                }
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // 暂停播放
                case MSG_PAUSE:
                    // Stopping the loop while paused prevents idle reposting; MSG_SWITCH starts it
                    // again.
                    removeMessages(MSG_PROGRESS_REFRESH);
                    if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                        if (player != null) {
                            // 暂停
                            ExoPlayer exoPlayer = player.exoPlayer;
                            exoPlayer.pause();
                        }
                    }
                    break;
                // 切换声音
                case MSG_TOGGLE_SOUND:
                    if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                        if (player != null) {
                            // true restores the volume saved when sound was turned off. false
                            // first stores the current volume in savedVolume and then mutes to 0.
                            boolean toggle = (boolean) msg.obj;
                            ExoPlayer exoPlayer;
                            float volume;
                            if (toggle) {
                                exoPlayer = player.exoPlayer;
                                volume = player.savedVolume;
                            } else {
                                ExoPlayer current = player.exoPlayer;
                                player.savedVolume = current.getVolume();
                                exoPlayer = player.exoPlayer;
                                volume = 0.0F;
                            }
                            exoPlayer.setVolume(volume);
                        }
                    }
                    break;
                // 销毁播放
                case MSG_DESTROY:
                    // Clears every pending message, including the progress loop, so nothing runs
                    // against the released player.
                    removeCallbacksAndMessages(null);
                    try {
                        if (player != null) {
                            player.exoPlayer.release();
                        }
                        player = null;
                        if (videoSurface != null) {
                            videoSurface.release();
                            videoSurface = null;
                        }
                        // Ends the player thread; no messages are handled after this.
                        getLooper().quitSafely();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case MSG_SEEK:
                    if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                        if (player != null) {
                            double seekPercent = (double) msg.obj;
                            // 播放指定的百分比处
                            ExoPlayer exoPlayer = player.exoPlayer;
                            // A percent of 0.25 with a duration of 120000 ms seeks to 30000 ms in
                            // the current media item.
                            long positionMs = Math.round(seekPercent * exoPlayer.getDuration());
                            int windowIndex = exoPlayer.getCurrentMediaItemIndex();
                            exoPlayer.seekTo(windowIndex, positionMs);
                        }
                    }
                    break;
                // 继续播放
                case MSG_SWITCH:
                    if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                        if (player != null) {
                            ExoPlayer exoPlayer = player.exoPlayer;
                            exoPlayer.play();
                        }
                        // Resumes the progress loop that MSG_PAUSE removed.
                        sendEmptyMessage(MSG_PROGRESS_REFRESH);
                    }
                    break;
                // 刷新播放进度
                case MSG_PROGRESS_REFRESH:
                    // The seek bar is updated only while player.exoPlayer.isPlaying() holds and the
                    // activity is still reachable. The loop goes on every 200 ms until MSG_PAUSE
                    // or MSG_DESTROY removes it.
                    if (player != null && player.exoPlayer.isPlaying() && activityRef.get() != null) {
                        HelpActivity activity = activityRef.get();
                        long currentPosition = player.exoPlayer.getCurrentPosition();
                        long totalDuration = player.exoPlayer.getDuration();
                        // The seek-bar value is max × position / duration in long arithmetic. A
                        // max of 1000 with 30000 ms of 120000 ms gives 250.
                        activity.runOnUiThread(new HelpProgressUpdater(activity,(int) (activity.binding.seekBar.getMax() * currentPosition / totalDuration), currentPosition, totalDuration));
                    }
                    sendEmptyMessageDelayed(MSG_PROGRESS_REFRESH, 200L);
                    break;
            }
        }
    }

    /**
     * Hides the controls that showControls made visible; it is non-static because it reaches the
     * activity's binding.
     */
    public final class ControlsHider implements Runnable {
        public void run() {
            HelpActivity.this.binding.playButton.setVisibility(View.GONE);
            HelpActivity.this.binding.progressLayout.setVisibility(View.GONE);
            HelpActivity.this.binding.titleBar.setVisibility(View.GONE);
        }
    }


}
