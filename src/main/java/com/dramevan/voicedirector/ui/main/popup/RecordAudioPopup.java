/*
 * Records audio from the microphone into a temporary WAV file. While it records, it shows a moving
 * wave, the elapsed time, and a countdown as the ten-minute limit nears. The constructor builds
 * the view binding and takes the shared IdealRecorder. It then makes a Voice segment whose path is
 * a new ".wav.tmp" file in the app's external "Audio" directory, and opens the AudioRecorder
 * writer on that path. recordCallback handles capture events: each PCM chunk is kept in pcmChunks
 * under chunkLock and also written to the writer's file, while start and pause events switch the
 * UI and add to recordedDuration. The writer reports back through onSuccess or onError, and both
 * then hand off to a consumer on the main thread. On detach, the popup stops playback and the
 * record thread, and calls writer.cancel() unless the result was saved.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.media.AudioTrack;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.audiofile.AudioRecorder;
import app.audiofile.RecorderCallback;
import app.binding.RecordAudioBinding;
import app.callbacks.RecordCallback;
import app.capture.RecordThread;
import app.director.Voice;
import app.director3.ActionClickListener;
import app.director3.RecordAudioCallback;
import app.director3.ViewClickListener;
import org.greenrobot.eventbus.EventBus;
import app.event.SetResultEvent;
import app.listener.RecordOrSplashClickListener;
import app.listener.SplashPolicyClickListener;
import io.reactivex.rxjava3.core.Observable;
import app.recorder.IdealRecorder;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.tts.ui.RecordAudioResultConsumer;
import app.tts.ui.RecordButtonClickListener;
import app.tts.ui.RecordProxyClickListener;
import app.tts.ui.RecordResetClickListener;
import app.tts.ui.RecordToggleClickListener;
import app.ui.util.AppUtils;
import app.ui.util.DateFormats;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.WaveLineView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class RecordAudioPopup extends BasePopup implements RecorderCallback {
    public static final int DEFAULT_VALUE = 0;

    public RecordListener listener;
    public RecordAudioBinding binding11;
    public int mode;
    /**
     * Milliseconds recorded in all finished start/pause spans. onPause adds each span, and
     * onVolumeChanged adds the running span on top to show the total.
     */
    public long recordedDuration;
    /**
     * Holds Voice entries. The constructor adds exactly one, onSuccess sets the duration of the
     * last entry, and the whole list is posted in the SetResultEvent.
     */
    public ArrayList segments = new ArrayList<>();

    /**
     * Set true only by onSuccess when the output file exists, and false by onError or a missing
     * file. onDetachedFromWindow cancels the writer only while this is false.
     */
    public boolean saved;
    /**
     * True from onStartRecord until onPause.
     */
    public boolean recording;
    public long lastClickTime;
    public IdealRecorder recorder;
    /**
     * The constructor sets this to 600,000 ms, and warnDuration to 30,000 ms.
     */
    public long maxDuration;
    public long warnDuration;
    public AudioRecorder writer;
    public IdealRecorder.RecordConfig recorderConfig;

    /**
     * Guards pcmChunks between the appends in onRawDataCaptured and the clear in
     * onDetachedFromWindow.
     */
    public Object chunkLock = new Object();
    public ArrayList pcmChunks = new ArrayList<>();

    /**
     * Receives recorder events and drives the UI. startTime is the wall-clock start of the current
     * span, and it is reset to 0 whenever a span ends or fails.
     */
    public RecordCallback recordCallback = new RecordCallback() {
        public long startTime;

        @Override
        public final void recordError(int errorCode, String msg) {
            AppUtils.showToast(RecordAudioPopup.this.getContext(),
                    0, RecordAudioPopup.this.getContext().getString(R.string.sample_rate_not_supported));
            binding11.controlLayout.setVisibility(View.INVISIBLE);
            binding11.recordButton.setSelected(false);
            binding11.waveView.stopWave();
            startTime = 0L;
        }

        @Override
        public final void onRawDataCaptured(byte[] pcm) {
            synchronized (chunkLock) {
                pcmChunks.add(pcm);
            }

            RandomAccessFile file = writer.file;
            if (file != null) {
                try {
                    file.write(pcm, 0, pcm.length);
                } catch (IOException e) {
                    e.printStackTrace();
                    RecorderCallback callback = writer.callback;
                    if (callback != null) {
                        callback.onError(e.toString());
                    }
                }
            }
        }

        @Override
        public final void onStartRecord() {
            recording = true;
            binding11.waveView.startWave();
            binding11.controlLayout.setVisibility(View.INVISIBLE);
            binding11.recordButton.setSelected(true);
            startTime = System.currentTimeMillis();
        }

        @Override
        public final void onPause() {
            recording = false;
            recordedDuration += System.currentTimeMillis() - startTime;
            startTime = 0L;
            binding11.controlLayout.setVisibility(View.VISIBLE);
            binding11.recordButton.setSelected(false);
            binding11.waveView.stopWave();
            if (recordedDuration >= maxDuration) {
                binding11.recordButton.setClickable(false);
                binding11.recordButton.setVisibility(View.INVISIBLE);
                binding11.countdownText.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public final void onVolumeChanged(int volume) {
            long elapsed = System.currentTimeMillis() - startTime + recordedDuration;
            if (maxDuration - elapsed <= warnDuration) {
                binding11.countdownText.setVisibility(View.VISIBLE);
                binding11.countdownText.setTextColor(
                        RecordAudioPopup.this.getContext().getResources().getColor(R.color.race_track));
                long sec = (1000 + (maxDuration - elapsed)) / 1000;
                binding11.countdownText.setText(sec + RecordAudioPopup.this.getContext().getString(R.string.second));
            }
            binding11.timeText.setText(DateFormats.getDateFormat("HH:mm:ss", false).format(elapsed));
            // volumes below 40 are shown as silence
            binding11.waveView.setVolume(volume >= 40 ? volume * 2 : 0);
        }

        @Override
        public final void onRecordData(short[] data, int length) {}
    };

    //PlayBack
    public AudioTrack audioTrack;

    /**
     * mode is stored and later sent in the SetResultEvent posted by onSuccess.
     */
    public RecordAudioPopup(Context context, DismissListener listener, int mode) {
        super(context, listener);

        this.mode = mode;
        binding.leftButton.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.titleText.setText(R.string.record_short_tts);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.widget_popup_record_audio, RecordAudioPopup.this, false);
        // every required child view is looked up; the id of the first missing one is reported
        int missingId = 2131230984;
        // The first two views are only checked for presence and are not kept in the binding.
        if ((LinearLayout) ChildViews.findById(2131230984, view) != null) {
            missingId = 2131230986;
            if ((LinearLayout) ChildViews.findById(2131230986, view) != null) {
                missingId = 2131230987;
                LinearLayout previewLayout = (LinearLayout) ChildViews.findById(2131230987, view);
                if (previewLayout != null) {
                    missingId = 2131231075;
                    LinearLayout controlLayout = (LinearLayout) ChildViews.findById(2131231075, view);
                    if (controlLayout != null) {
                        missingId = 2131231086;
                        LinearLayout extraLayout = (LinearLayout) ChildViews.findById(2131231086, view);
                        if (extraLayout != null) {
                            missingId = 2131231186;
                            TextView helpText = (TextView) ChildViews.findById(2131231186, view);
                            if (helpText != null) {
                                missingId = 2131231238;
                                ImageView recordButton = (ImageView) ChildViews.findById(2131231238, view);
                                if (recordButton != null) {
                                    missingId = 2131231239;
                                    ImageView optionButton = (ImageView) ChildViews.findById(2131231239, view);
                                    if (optionButton != null) {
                                        missingId = 2131231240;
                                        TextView optionText = (TextView) ChildViews.findById(2131231240, view);
                                        if (optionText != null) {
                                            missingId = 2131231241;
                                            ImageView resetButton = (ImageView) ChildViews.findById(2131231241, view);
                                            if (resetButton != null) {
                                                missingId = 2131231242;
                                                TextView proxyButton = (TextView) ChildViews.findById(2131231242, view);
                                                if (proxyButton != null) {
                                                    missingId = 2131231243;
                                                    TextView timeText = (TextView) ChildViews.findById(2131231243, view);
                                                    if (timeText != null) {
                                                        missingId = 2131231244;
                                                        ImageView toggleButton = (ImageView) ChildViews.findById(2131231244, view);
                                                        if (toggleButton != null) {
                                                            missingId = 2131231245;
                                                            WaveLineView waveView = (WaveLineView) ChildViews.findById(2131231245, view);
                                                            if (waveView != null) {
                                                                missingId = 2131231464;
                                                                TextView countdownText = (TextView) ChildViews.findById(2131231464, view);
                                                                if (countdownText != null) {
                                                                    missingId = 2131231465;
                                                                    TextView playText = (TextView) ChildViews.findById(2131231465, view);
                                                                    if (playText != null) {
                                                                        LinearLayout root = (LinearLayout) view;
                                                                        binding11 = new RecordAudioBinding(root,
                                                                                previewLayout, controlLayout,
                                                                                extraLayout, helpText, recordButton,
                                                                                optionButton, optionText, resetButton,
                                                                                proxyButton, timeText, toggleButton,
                                                                                waveView, countdownText, playText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding11 stays null if any lookup failed. getResourceName turns missingId into a
        // readable resource name for the exception message.
        if (binding11 == null) {
            String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(s);
        }
        addView(view);
        // The recorder is a shared instance, so it is given the application context rather than
        // this popup's context.
        recorder = IdealRecorder.Holder.instance;
        recorder.context = context.getApplicationContext();
        writer = new AudioRecorder((RecorderCallback)this);
        recorderConfig = new IdealRecorder.RecordConfig();

        binding11.recordButton.setSelected(false);
        binding11.recordButton.setOnClickListener(new RecordButtonClickListener(this));
        binding11.resetButton.setOnClickListener(new RecordResetClickListener(this));
        binding11.proxyButton.setOnClickListener(new RecordProxyClickListener(this));
        binding11.optionButton.setOnClickListener(new RecordOrSplashClickListener(this, 1));
        binding11.optionText.setOnClickListener(new SplashPolicyClickListener(this, 1));
        binding11.countdownText.setVisibility(View.INVISIBLE);
        binding11.controlLayout.setVisibility(View.INVISIBLE);
        binding11.previewLayout.setSelected(false);
        binding11.toggleButton.setOnClickListener(new RecordToggleClickListener(this));
        binding11.playText.setOnClickListener(new ActionClickListener(1, RecordAudioPopup.this));
        binding11.helpText.setOnClickListener(new ViewClickListener(1, context));

        // 10 × 60 × 1000 = 600,000 ms (ten minutes). The countdown starts in the last 30,000 ms.
        maxDuration = 10*60*1000;
        warnDuration = 30*1000;
        binding11.extraLayout.setVisibility(View.INVISIBLE);

        // The shared recorder gets the same limit that the UI enforces in onPause.
        recorder.maxRecordTime = maxDuration;
        // A single timestamp fills in both the default title and the temp file name
        // "<time>.wav.tmp".
        String time = DateFormats.getDateFormat("yyyyMMddHHmmss", true).format(System.currentTimeMillis());
        String defaultTitle = String.format(context.getString(R.string.default_recording_name), time);
        Voice audioSegment = new Voice();
        audioSegment.description = defaultTitle;
        File directory = getContext().getExternalFilesDir("Audio");
        // mkdirs creates the directory the first time it is needed.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File audioFile = new File(directory, time + ".wav.tmp");
        audioSegment.setPath(audioFile.getAbsolutePath());

        segments.add(audioSegment);
        // config and outputPath are assigned before open() is called on the writer.
        writer.config = recorderConfig;
        writer.outputPath = audioSegment.getPath();
        writer.open();
    }

    /**
     * Clears the recorder's started flag and the thread's running flag. It then joins the capture
     * thread, so the caller blocks until that thread ends, and drops the thread reference. If
     * recording never started and there is no thread, it returns at once.
     */
    public final void stopRecorder() {
        IdealRecorder idealRecorder = recorder;
        Log.d("IdealRecorder", "Stop Ideal Recorder is called");
        RecordThread t;
        if (idealRecorder.started.get()) {
            idealRecorder.started.set(false);
            t = idealRecorder.recordThread;
        }
        else{
            t = idealRecorder.recordThread;
            if(t == null) return;
        }
        t.running = false;

        Thread thread = t.thread;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        t.thread = null;
    }

    @Override
    public final void onSuccess(String s) {
        File f = new File(s);
        if (f.exists()) {
            saved = true;
            long duration = Voice.queryDuration(getContext(), s);
            if (segments.size() > 0) {
                Voice segment = (Voice)segments.get(segments.size() - 1);
                if (duration <= 0L)
                    duration = recordedDuration;
                segment.duration = duration;
            }

            SetResultEvent event = new SetResultEvent(512, mode, segments);
            EventBus.getDefault().post(event);
        } else {
            saved = false;
            AppUtils.showToast(getContext(), 0, getContext().getString(R.string.audio_save_failed));
        }

        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordAudioResultConsumer(this));
    }

    @Override
    public final void onError(String s) {
        saved = false;
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordAudioCallback(this));
    }

    @Override
    public final boolean canCloseOnOutsideTouch() {
        return false;
    }

    /**
     * Stops and releases the preview AudioTrack if there is one. The preview UI is reset either
     * way, so this is also safe to call when nothing is playing.
     */
    public final synchronized void releaseAudioTrack() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        binding11.playText.setText(R.string.play_preview);
        binding11.countdownText.setVisibility(View.INVISIBLE);
        binding11.previewLayout.setSelected(false);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Playback is released first, and then the record thread is stopped and joined. Only after
        // that are the buffered chunks cleared, so no append can run after the clear.
        super.onDetachedFromWindow();
        releaseAudioTrack();
        stopRecorder();
        synchronized (chunkLock) {
            pcmChunks.clear();
        }
        if (!saved)
            writer.cancel();
    }

    public interface RecordListener {
        void requestPermissions(boolean storage, boolean record);
    }
}
