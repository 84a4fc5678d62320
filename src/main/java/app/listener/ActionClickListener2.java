package app.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.service.TTSVoiceService;

import app.analytics.Analytics;
import app.tts.ui.NewTtsDialog;
import app.tts.ui.TtsDialogFragment;
import app.tts.ui.TtsSpeakConsumer;
import app.ui.util.AppUtils;
import app.event.ServiceEvent;

import java.util.HashMap;

/**
 * One click handler for two screens. kind 0 needs an OpenVIPActivity target and any other kind a
 * NewTtsDialog (kind 2 a TtsDialogFragment), because target is cast by kind.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((OpenVIPActivity) this.target).onBackPressed();
                return;
            case 2: {
                // TtsDialogFragment's send button: the text becomes the voice's title, and
                // TtsSpeakConsumer saves the rows and hands them to TTSVoiceService off the main
                // thread.
                TtsDialogFragment ttsDialog = (TtsDialogFragment) this.target;
                String text = ttsDialog.binding.inputText.getText().toString();
                io.reactivex.rxjava3.core.Observable.just(1).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .subscribe(new TtsSpeakConsumer(ttsDialog, text, text));
                ttsDialog.dismiss();
                return;
            }
            default:
                NewTtsDialog newTtsDialog = (NewTtsDialog) this.target;
                Log.d("TTSVoiceService", "mSpeed " + newTtsDialog.speed + "," + newTtsDialog.toneId);
                // The title string is read before the text is checked, but it is only used in the
                // analytics event.
                String string = newTtsDialog.requireContext().getString(2131624423);
                // The text must contain the time placeholder before it can be saved
                if (!TextUtils.isEmpty(newTtsDialog.binding.inputText.getText().toString()) ? newTtsDialog.binding.inputText.getText().toString().contains("{hh:mm}") : false) {
                    // Falls back to the application instance so the service can still be started
                    // when the dialog has no context.
                    Context e = newTtsDialog.getContext();
                    if (e == null) {
                        e = DirectorApp.instance;
                    }
                    // Starts the service only if it is not already running, and before the args
                    // (the dialog's TimeVoice) are filled and the event is posted.
                    if (!TTSVoiceService.isServiceRunning(e, TTSVoiceService.class.getName())) {
                        e.startService(new Intent(e, TTSVoiceService.class));
                    }
                    newTtsDialog.data.tone = newTtsDialog.toneId;
                    newTtsDialog.data.speed = newTtsDialog.speed;
                    newTtsDialog.data.template = newTtsDialog.binding.inputText.getText().toString();
                    newTtsDialog.data.enabled = true;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ServiceEvent(50));
                    HashMap hashMap = new HashMap();
                    hashMap.put("title", string);
                    // Sent as the character count in string form, e.g. "12" for a 12-character
                    // text.
                    hashMap.put("length", new StringBuilder("").append(newTtsDialog.binding.inputText.getText().toString().length()).toString());
                    Analytics.onEvent("newaivoice_save_click", hashMap);
                    newTtsDialog.dismiss();
                    return;
                }
                // Empty text, or text without the placeholder, only shows a toast and leaves the
                // dialog open.
                AppUtils.showToastResource(newTtsDialog.getContext(), 2131624422);
                return;
        }
    }
}
