/*
 * Decodes a synthesis response's Base64 audio and writes it to a new file under the app's external
 * "tts" directory, then returns the file's absolute path. It serves as the map step of the chain
 * in TtsManager.generateVoice, so it runs on the thread that receives the network response. The
 * path it returns goes on to the success consumer, and a write error goes to the failure consumer.
 */
package app.tts;

import android.content.Context;
import android.util.Base64;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.net.bytedance.bean.TtsResponse;

import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.director.TtsVoice;

public final class AudioSaver implements Function {
    public final TtsVoice voice;


    public AudioSaver(TtsVoice voice) {
        this.voice = voice;
    }

    @Override
    public final Object apply(Object response) {
        TtsVoice voice = this.voice;
        // Flag 0 is Base64.DEFAULT. The payload is taken as UTF-8 bytes before decoding, and
        // malformed Base64 makes decode throw IllegalArgumentException.
        byte[] decode = Base64.decode(((TtsResponse) response).data.getBytes(StandardCharsets.UTF_8), 0);
        Context context = DirectorApp.instance;
        StringBuilder sb = new StringBuilder();
        // The name is millisecond time, speed, tone and the voice's row id, e.g. "<millis>_80_3_12",
        // so voices saved in the same millisecond get files of their own.
        sb.append(System.currentTimeMillis());
        sb.append("_");
        sb.append(voice.speed);
        sb.append("_");
        sb.append(voice.tone);
        sb.append("_");
        sb.append(voice.id);
        String fileName = sb.toString();
        String absolutePath = context.getExternalFilesDir("tts").getAbsolutePath();
        File file = new File(absolutePath, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            new File(absolutePath).mkdir();
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(decode);
        } catch (IOException e) {
            e.printStackTrace();
            // Wrapping the IOException lets the failure travel down the Rx chain to its error
            // consumer.
            throw new RuntimeException(e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return file.getAbsolutePath();
    }
}
