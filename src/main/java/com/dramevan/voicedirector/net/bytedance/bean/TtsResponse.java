/*
 * Public-field holder for one decoded response message. The outer toString prints every field and
 * embeds the nested Addition through its own toString, so a missing addition shows as null.
 */
package com.dramevan.voicedirector.net.bytedance.bean;

public class TtsResponse {

    public int code;
    public String message;
    public String data;
    public int sequence;
    public Addition addition;
    public String reqid;
    public String operation;

    /**
     * Nested group of two extra string values carried with the response, kept as strings and never
     * parsed here.
     */
    public static class Addition {
        public String duration;
        public String first_pkg;
        @Override
        public String toString() {
            return "Addition{" +
                    "duration='" + duration + '\'' +
                    ", first_pkg='" + first_pkg + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "TtsResponse{" +
                "reqid='" + reqid + '\'' +
                ", code=" + code +
                ", operation='" + operation + '\'' +
                ", message='" + message + '\'' +
                ", sequence=" + sequence +
                ", data='" + data + '\'' +
                ", addition=" + addition +
                '}';
    }
}
