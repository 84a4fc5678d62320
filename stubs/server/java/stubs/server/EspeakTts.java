// Stand-in for the third-party speech service (openspeech POST /api/v1/tts, called by app.tts.TtsManager and read by
// app.tts.AudioSaver) and for the speech maker behind the TTS backend's snId audio: it hands the text to Debian's
// espeak-ng at the requested speed, so the audio is made from the input. It answers WAV where the real service gives mp3.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

final class EspeakTts {
    /** espeak-ng's own default rate, taken as speed_ratio 1.0. */
    static final int BASE_WPM = 175;
    static final String DEFAULT_VOICE = "cmn";

    private EspeakTts() {
    }

    /** Runs {@code espeak-ng -v voice -s wpm -w out.wav --stdin} with the text on stdin and returns the WAV bytes. */
    static byte[] synthesize(String text, String voice, float ratio) throws IOException, InterruptedException {
        if (voice == null || !voice.matches("[A-Za-z0-9_-]+(\\+[A-Za-z0-9]+)?")) {
            voice = DEFAULT_VOICE;
        }
        int wpm = Math.max(80, Math.min(450, Math.round(BASE_WPM * (ratio > 0 ? ratio : 1f))));
        Path out = Files.createTempFile("stub-tts", ".wav");
        try {
            Process p = new ProcessBuilder("espeak-ng", "-v", voice, "-s", String.valueOf(wpm), "-w", out.toString(), "--stdin")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = p.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IOException("espeak-ng timed out");
            }
            if (p.exitValue() != 0) {
                throw new IOException("espeak-ng exited with " + p.exitValue());
            }
            return Files.readAllBytes(out);
        } finally {
            Files.deleteIfExists(out);
        }
    }

    /**
     * Answers one TtsRequest body (app{appid, token, cluster}, user{uid}, audio{voice_type, encoding, speed_ratio},
     * request{reqid, text, text_type, operation}) as a TtsResponse{reqid, code, operation, message, sequence, data,
     * addition{duration}}. Code 3000 is success; the app id and token must be the ones the users were given, in the
     * body and in "Authorization: Bearer; token".
     */
    static JsonObject answer(JsonObject req, String authorization, String appId, String token) {
        JsonObject app = obj(req, "app");
        JsonObject audio = obj(req, "audio");
        JsonObject request = obj(req, "request");
        JsonObject r = new JsonObject();
        r.addProperty("reqid", str(request, "reqid"));
        r.addProperty("operation", str(request, "operation"));
        r.addProperty("sequence", -1);
        if (!appId.equals(str(app, "appid")) || !token.equals(str(app, "token")) || !("Bearer; " + token).equals(authorization)) {
            return error(r, 3001, "invalid appid or token");
        }
        String text = str(request, "text");
        if (text.trim().isEmpty()) {
            return error(r, 3011, "empty text");
        }
        float ratio = audio.has("speed_ratio") ? audio.get("speed_ratio").getAsFloat() : 1f;
        byte[] wav;
        try {
            wav = synthesize(text, str(audio, "voice_type"), ratio);
        } catch (Exception e) {
            return error(r, 3031, "synthesis failed: " + e.getMessage());
        }
        r.addProperty("code", 3000);
        r.addProperty("message", "Success");
        r.addProperty("data", Base64.getEncoder().encodeToString(wav));
        JsonObject addition = new JsonObject();
        addition.addProperty("duration", String.valueOf(durationMs(wav)));
        r.add("addition", addition);
        return r;
    }

    /** Length of a plain 44-byte-header PCM WAV, from its byte rate. */
    static long durationMs(byte[] wav) {
        if (wav.length < 44) {
            return 0;
        }
        int byteRate = (wav[28] & 0xff) | (wav[29] & 0xff) << 8 | (wav[30] & 0xff) << 16 | (wav[31] & 0xff) << 24;
        return byteRate > 0 ? (wav.length - 44) * 1000L / byteRate : 0;
    }

    private static JsonObject error(JsonObject r, int code, String message) {
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }
}
