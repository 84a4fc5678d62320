/*
 * An RxJava consumer that, when fired, deletes orphaned rows from the app database through the
 * shared greenDAO session for the target activity's application context. It runs three passes,
 * each building a raw clause with a LEFT JOIN and an IS NULL test, so only rows with no matching
 * row in the joined table are returned. Replies and commodities are removed when no scheme bridge
 * row links them and they are not in the common library. TTS voices are removed when no VOICE row
 * refers to them. Each match is deleted through its own entity delete method.
 */
package app.playback;

import app.director.DaoManager;
import app.director.Commodity;
import app.director.QReply;
import app.director.TtsVoice;

import com.dramevan.database.dao.BridgeSchemeCommodityDao;
import com.dramevan.database.dao.BridgeSchemeQReplyDao;
import com.dramevan.database.dao.CommodityDao;
import com.dramevan.database.dao.QReplyDao;
import com.dramevan.database.dao.TTSVoiceDao;
import com.dramevan.database.dao.VoiceDao;
import com.dramevan.voicedirector.MainActivity;

import org.greenrobot.greendao.AbstractDao;
import text.StringUtils;
import text.StringUtils;

import java.util.Iterator;

/**
 * Holds the activity as a plain Object and casts it on each call, so a target that is not a
 * MainActivity fails with ClassCastException inside accept.
 */
public final class DatabaseCleanupConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final Object target;

    public DatabaseCleanupConsumer(Object obj) {
        this.target = obj;
    }

    @Override // Consumer
    public void accept(Object obj) {
        MainActivity mainActivity = (MainActivity) this.target;
        // The emitted value must be an Integer or this cast throws.
        Integer value = (Integer) obj;
        int i = MainActivity.state;
        AbstractDao<QReply,Long> qReplyDao = DaoManager.getDaoSession(mainActivity.getApplicationContext()).getQReplyDao();
        // greenDAO's queryRaw places this text after its select on the entity table, which it
        // aliases T, so "T." below refers to the QReply table.
        StringBuilder sb = new StringBuilder(" LEFT JOIN BRIDGE_SCHEME_QREPLY ON T.");
        StringUtils.appendAll(sb, QReplyDao.Properties.QReplyId.columnName, " = ", "BRIDGE_SCHEME_QREPLY", ".");
        StringUtils.appendAll(sb, BridgeSchemeQReplyDao.Properties.QReplyId.columnName, " WHERE ", "BRIDGE_SCHEME_QREPLY", ".");
        sb.append(BridgeSchemeQReplyDao.Properties.QReplyId.columnName);
        sb.append(" IS NULL AND T.");
        // The pieces form "LEFT JOIN BRIDGE_SCHEME_QREPLY ON T.id = BRIDGE_SCHEME_QREPLY.id WHERE
        // BRIDGE_SCHEME_QREPLY.id IS NULL AND T.inCommonLib = 0". A reply with no bridge row gets
        // NULL in the joined column and is kept.
        Iterator it = qReplyDao.queryRaw(StringUtils.appendToString(sb, QReplyDao.Properties.InCommonLib.columnName, " = 0")).iterator();
        // queryRaw returns an already loaded list, so deleting entities while iterating does not
        // change the rows being walked.
        while (it.hasNext()) {
            ((QReply) it.next()).delete3(mainActivity.getApplicationContext());
        }
        // Same anti-join as above, applied to commodities and BRIDGE_SCHEME_COMMODITY, again
        // limited to rows outside the common library.
        AbstractDao<Commodity,Long> commodityDao = DaoManager.getDaoSession(mainActivity.getApplicationContext()).getCommodityDao();
        StringBuilder sb2 = new StringBuilder(" LEFT JOIN BRIDGE_SCHEME_COMMODITY ON T.");
        StringUtils.appendAll(sb2, CommodityDao.Properties.CommodityId.columnName, " = ", "BRIDGE_SCHEME_COMMODITY", ".");
        StringUtils.appendAll(sb2, BridgeSchemeCommodityDao.Properties.CommodityId.columnName, " WHERE ", "BRIDGE_SCHEME_COMMODITY", ".");
        sb2.append(BridgeSchemeCommodityDao.Properties.CommodityId.columnName);
        sb2.append(" IS NULL AND T.");
        Iterator it2 = commodityDao.queryRaw(StringUtils.appendToString(sb2, CommodityDao.Properties.InCommonLib.columnName, " = 0")).iterator();
        while (it2.hasNext()) {
            ((Commodity) it2.next()).delete2(mainActivity.getApplicationContext());
        }
        // For TTS voices, the join matches the TTS voice id against VOICE's TTS id column. There
        // is no common-library filter here.
        AbstractDao<TtsVoice,Long> ttsVoiceDao = DaoManager.getDaoSession(mainActivity.getApplicationContext()).getTTSVoiceDao();
        StringBuilder sb3 = new StringBuilder("LEFT JOIN VOICE ON T.");
        StringUtils.appendAll(sb3, TTSVoiceDao.Properties.VoiceId.columnName, " = ", "VOICE", ".");
        StringUtils.appendAll(sb3, VoiceDao.Properties.TtsId.columnName, " WHERE ", "VOICE", ".");
        Iterator it3 = ttsVoiceDao.queryRaw(StringUtils.appendToString(sb3, VoiceDao.Properties.TtsId.columnName, " IS NULL")).iterator();
        // Each unreferenced TTS voice is removed through deleteWithFile with the application
        // context.
        while (it3.hasNext()) {
            ((TtsVoice) it3.next()).deleteWithFile(mainActivity.getApplicationContext());
        }
    }
}
