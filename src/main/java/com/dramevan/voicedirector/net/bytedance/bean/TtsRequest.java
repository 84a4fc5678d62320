/*
 * Holds one speech request as four nested public groups that are serialized as they stand. The
 * constructor fills voice, speed and text, and every other field starts from a fixed default;
 * getApp hands the caller the group that still needs an id and token.
 */
package com.dramevan.voicedirector.net.bytedance.bean;

import java.util.UUID;

/**
 * Body of one synthesis request (POST /api/v1/tts). Gson writes the fields under their names;
 * the app id and token are set by the caller.
 */
public class TtsRequest {

    public App app = new App();
    public User user = new User();
    public Audio audio = new Audio();
    public Request request = new Request();

    /**
     * speedRatio is stored as given, with no range check.
     */
    public TtsRequest(String speaker, String text, float speedRatio) {
        audio.voice_type = speaker;
        audio.speed_ratio = speedRatio;
        request.text = text;
    }

    public App getApp() {
        return app;
    }

    public static class App {
        public String appid;
        public String token;
        public String cluster = "volcano_tts";

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class User {
        public String uid = "voicedirector";
    }

    public static class Audio {
        public String voice_type;
        public String encoding = "mp3";
        public float speed_ratio;
    }

    public static class Request {
        /**
         * A random id is drawn once per object, so reusing one request keeps its id.
         */
        public String reqid = UUID.randomUUID().toString();
        public String text;
        public String text_type = "plain";
        public String operation = "query";
    }
}
