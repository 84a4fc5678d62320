/*
 * Holds one mapping entry: a numeric id with a mapperKey string and its mapperValue.
 */
package com.dramevan.voicedirector.net.bean.response;

public class TTSMapBean {
    public int id;

    public String mapperKey;
    public String mapperValue;
}
