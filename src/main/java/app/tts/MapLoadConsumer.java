/*
 * Restores the tone-to-speaker table from its stored JSON into TtsManager.speakerMap, then
 * resubmits each given voice through generateVoice. The table must be loaded first, because
 * generateVoice looks up each voice's speaker by tone in that map.
 */
package app.tts;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import com.dramevan.voicedirector.net.bean.response.TTSMapBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import app.director.TtsVoice;

import app.listener.AppPrefs;

public final class MapLoadConsumer implements Consumer<List<TtsVoice>> {
    public final TtsManager manager;


    public MapLoadConsumer(TtsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(List<TtsVoice> ttsVoices) {
        List<TtsVoice> queryFailVoice = ttsVoices;
        if (!TextUtils.isEmpty(AppPrefs.prefs.getString("douyin_tts_map_json_string", ""))) {
            Type type = new TtsMapTypeToken().getType();
            // Keys are parsed to Integer, and a duplicate key keeps the later value. A non-numeric
            // key throws NumberFormatException and stops both loops.
            List list = (List) new Gson().fromJson(AppPrefs.prefs.getString("douyin_tts_map_json_string", ""), type);
            for (int i = 0; i < list.size(); i++) {
                TTSMapBean mapBean = (TTSMapBean) list.get(i);
                TtsManager.speakerMap.put(Integer.parseInt(mapBean.mapperKey), mapBean.mapperValue);
            }
        }
        for (int i2 = 0; i2 < queryFailVoice.size(); i2++) {
            TtsVoice ttsVoice = queryFailVoice.get(i2);
            Log.i(TtsManager.TAG, "queryFailVoice regenerate voice " + ttsVoice.snId);
            TtsManager.generateVoice(ttsVoice);
        }
    }
}
