/*
 * Turns the text typed in the TTS dialog into saved TtsVoice records and asks TTSVoiceService to
 * synthesize them. When the dialog has no voice, text over 300 characters is split into segments
 * of at most 300 characters, each saved as its own record; otherwise the whole text becomes one
 * record. Each record is announced to the service if it is running, or the service is started if
 * it is not. Finally a SetResultEvent with code 540 carries the saved records to subscribers.
 */
package app.tts.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.service.TTSVoiceService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.director.TtsVoice;
import app.director.Voice;
import app.event.ServiceEvent;
import app.event.SetResultEvent;
import app.listener.ToastOnResultConsumer;

/**
 * TTS 输入文本提交：超过 300 字时按句拆分，逐段保存记录，
 * 并通知 TTSVoiceService 合成（服务未运行时先启动服务）。
 */
public final class TtsSpeakConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final TtsDialogFragment ttsPopup;
    /**
     * text and voiceName are captured at creation and reused for every record saved from this
     * call.
     */
    public final String text;
    public final String voiceName;

    public TtsSpeakConsumer(TtsDialogFragment ttsPopup, String text, String voiceName) {
        this.ttsPopup = ttsPopup;
        this.text = text;
        this.voiceName = voiceName;
    }

    @Override
    public final void accept(Object obj) {
        final TtsDialogFragment ttsPopup = this.ttsPopup;
        final String text = this.text;
        final String voiceName = this.voiceName;
        int textLength = text.length();
        // Length counts UTF-16 chars: exactly 300 stays whole, and when a voice is set any length
        // is saved as one record.
        if (textLength > 300 && ttsPopup.voice == null) {
            // 先按句末标点和换行拆分，过长的句子再按逗号、分号、顿号和空白拆分
            ArrayList<String> sentenceList = (ArrayList<String>) TtsDialogFragment.splitText(text, "(?<=[。！!])|(?<=[\n])");
            ArrayList<String> segmentList = new ArrayList<>();
            // The lookbehind split keeps each 。！! or newline at the end of the sentence it closes.
            for (String sentence : sentenceList) {
                // Empty and whitespace-only sentences are skipped, but a kept sentence is stored
                // untrimmed.
                if (!TextUtils.isEmpty(sentence)) {
                    String trimmed = sentence.trim();
                    if (trimmed.length() != 0) {
                        if (sentence.length() > 300) {
                            // A sentence over 300 chars is split again after commas, semicolons,
                            // enumeration commas or whitespace, with the delimiter kept on the
                            // left piece; empty clauses are dropped.
                            ArrayList<String> clauseList = (ArrayList<String>) TtsDialogFragment.splitText(sentence, "(?<=[，,；;、\\s])");
                            for (String clause : clauseList) {
                                if (clause.length() > 300) {
                                    // 仍超过 300 字的片段按 300 字硬切
                                    int clauseLength = clause.length();
                                    int chunkSize = 300;
                                    int offset = 0;
                                    // Example: a 650-char clause gives chunks for 0–300, 300–600
                                    // and 600–650.
                                    while (offset < clauseLength) {
                                        int end = Math.min(clauseLength, chunkSize + offset);
                                        String chunk = clause.substring(offset, end);
                                        segmentList.add(chunk);
                                        offset += 300;
                                    }
                                } else if (clause.length() > 0) {
                                    segmentList.add(clause);
                                }
                            }
                        } else {
                            segmentList.add(sentence);
                        }
                    }
                }
            }
            // If every piece was filtered out, no record is saved and a toast consumer runs on the
            // main thread after 200 ms.
            if (segmentList.size() == 0) {
                Log.d("TTSVoiceService", "NewTTSDialog splitTextError");
                io.reactivex.rxjava3.core.Observable.just(Integer.valueOf(1))
                        .delay(200L, TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ToastOnResultConsumer(ttsPopup));
            } else {
                ArrayList<TtsVoice> recordList = new ArrayList<>();
                for (String segment : segmentList) {
                    // saveRecord is called once per segment in order, so the records follow the
                    // text's order.
                    TtsVoice record = ttsPopup.saveRecord(voiceName, segment);
                    recordList.add(record);
                }
                StringBuilder countBuilder = new StringBuilder();
                countBuilder.append("NewTTSDialog getTTSCount:");
                countBuilder.append(recordList.size());
                String countLog = countBuilder.toString();
                Log.d("TTSVoiceService", countLog);
                Context context = ttsPopup.getContext();
                // A detached fragment has no context, so the application instance is used to check
                // and start the service.
                if (context == null) {
                    context = DirectorApp.instance;
                }
                String serviceName = TTSVoiceService.class.getName();
                boolean isRunning = TTSVoiceService.isServiceRunning(context, serviceName);
                // When the service is not running it is only started, and no ServiceEvent is
                // posted for these records.
                if (!isRunning) {
                    Intent intent = new Intent(context, TTSVoiceService.class);
                    context.startService(intent);
                } else {
                    for (int i = 0; i < recordList.size(); ++i) {
                        String indexLog = "NewTTSDialog subscribe " + i;
                        Log.d("TTSVoiceService", indexLog);
                        TtsVoice voice = recordList.get(i);
                        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                        // One ServiceEvent with code 30 per record, carrying the record id, in
                        // segment order.
                        ServiceEvent event = new ServiceEvent(30, 0);
                        event.data = voice.id;
                        bus.post(event);
                    }
                }
                org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                // This branch passes 1 as the second argument, and extra gets the voice that the
                // branch test found null.
                SetResultEvent resultEvent = new SetResultEvent(540, 1, recordList);
                resultEvent.extra = ttsPopup.voice;
                eventBus.post(resultEvent);
            }
        } else {
            // Short text, or text of any length when a voice is set, is saved as a single record.
            TtsVoice voice = ttsPopup.saveRecord(voiceName, text);
            StringBuilder idBuilder = new StringBuilder();
            idBuilder.append("NewTTSDialog OneCount ");
            // longValue() unboxes the saved record's id, so saveRecord must return a record with a
            // non-null id.
            idBuilder.append(voice.id.longValue());
            String idLog = idBuilder.toString();
            Log.d("TTSVoiceService", idLog);
            Context context = ttsPopup.getContext();
            if (context == null) {
                context = DirectorApp.instance;
            }
            String serviceName = TTSVoiceService.class.getName();
            boolean isRunning = TTSVoiceService.isServiceRunning(context, serviceName);
            if (!isRunning) {
                Intent intent = new Intent(context, TTSVoiceService.class);
                context.startService(intent);
            } else {
                org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                ServiceEvent event = new ServiceEvent(30, 0);
                event.data = voice.id;
                bus.post(event);
            }
            ArrayList<TtsVoice> recordList3 = new ArrayList<>();
            recordList3.add(voice);
            org.greenrobot.eventbus.EventBus bus3 = org.greenrobot.eventbus.EventBus.getDefault();
            Voice currentVoice3 = ttsPopup.voice;
            // The second argument is 0 when the dialog has a voice and 1 otherwise; the voice
            // travels in extra, and the list holds exactly one record.
            SetResultEvent resultEvent3 = new SetResultEvent(540, currentVoice3 != null ? 0 : 1, recordList3);
            resultEvent3.extra = currentVoice3;
            bus3.post(resultEvent3);
        }
    }
}
