/*
 * Looks up TTS tones and their sample audio URIs by tone id, list position and speed; each tone
 * may carry per-speed template audio plus a fallback audioUri.
 */
package com.dramevan.voicedirector.update.bean;

import java.util.List;

public class TTSToneBean {
    private List<TTSTone> tone;

    public int getSize() {
        return tone.size();
    }

    public TTSTone get(int index) {
        return tone.get(index);
    }

    /**
     * TTSTone does not override equals, so this matches only the same instance.
     */
    public int indexOf(TTSTone tone) {
        return this.tone.indexOf(tone);
    }

    /**
     * Returns the first matching tone's initSpeed, or 75 when no tone has that id; self must be
     * non-null.
     */
    public static int getInitSpeed(int id, TTSToneBean self) {
        for (TTSTone tts : self.tone) {
            if (tts.id == id) {
                return tts.initSpeed;
            }
        }
        return 75;
    }

    /**
     * Scans every tone with the id, so a later tone with the same id is tried when an earlier one
     * has no audio at that speed; returns an empty string when nothing matches.
     */
    public String getTemplateAudio(int id, int speed) {
        for (TTSTone tts : tone) {
            if (tts.id == id) {
                for (TTSTemplateAudio ttsTemplateAudio : tts.audioUris) {
                    if (ttsTemplateAudio.speed == speed){
                        return ttsTemplateAudio.uri;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Uses toneId as a list position through get, not as a TTSTone.id. Any exception while
     * scanning, such as audioUris being absent, is swallowed, and the tone's audioUri is returned;
     * for example, speed 90 with no entry for 90 gives audioUri.
     */
    public String getTemplateAudioById(int toneId, int speed) {
        TTSTone tts  = get(toneId);
        try{
            for (TTSTemplateAudio ttsTemplateAudio : tts.audioUris) {
                if (ttsTemplateAudio.speed == speed){
                    return ttsTemplateAudio.uri;
                }
            }
        }catch (Exception e){
        }
        return tts.audioUri;
    }

    public static class TTSTone {
        public int id;
        public String title;
        public String img;
        public String audioUri;

        public int initSpeed;
        public String description;

        // 可能会不包含
        public List<TTSTemplateAudio> audioUris;
    }

    public static class TTSTemplateAudio {
        public String uri;
        public int speed;
    }
}
