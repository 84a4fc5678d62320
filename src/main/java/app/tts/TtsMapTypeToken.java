/*
 * Gives Gson the type Collection<TTSMapBean> for parsing the stored speaker table.
 */
package app.tts;

import com.google.gson.reflect.TypeToken;

import com.dramevan.voicedirector.net.bean.response.TTSMapBean;

import java.util.Collection;

public final class TtsMapTypeToken extends TypeToken<Collection<TTSMapBean>> {
}
