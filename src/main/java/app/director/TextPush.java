/*
 * Holds a scheme's text push settings (status, interval, loop count and an enabled flag) and its
 * comments. The comments are loaded lazily by this push's id through the session in daoSession.
 */
package app.director;

import com.dramevan.database.dao.DaoSession;
import com.dramevan.database.dao.TextPushDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/** 文本推流 */
public final class TextPush implements Serializable, Describable, Cloneable {
    private static final long serialVersionUID = 108L;

    public Long id;
    /** 状态 */
    public int status;
    public Long schemeId;
    public List<Comment> comments;
    public int interval;
    /** 播放次数 */
    public long loopCount;
    public boolean enabled;

    @Override
    public final String getDescription() {
        return "";
    }

    public TextPush(Long id, int status, int interval, Long schemeId) {
        this.id = id;
        this.status = status;
        this.interval = interval;
        this.schemeId = schemeId;
    }

    @Override
    public final String toString() {
        // A null comment list counts as zero here rather than being loaded.
        return "TextPush status:" + status + ", count:" + ((comments != null) ? comments.size() : 0)
                + ",interval:" + interval + ", loop:" + loopCount;
    }

    /** 用于解析延迟加载的关系。 */
    public transient DaoSession daoSession;
    public transient TextPushDao textPushDao;

    public TextPush() {
    }

    /**
     * Builds the default push that Scheme.loadTextPush returns, with status 0 and interval 30; the
     * id stays null.
     */
    public TextPush(long schemeId) {
        this.status = 0;
        this.interval = 30;
        this.schemeId = schemeId;
    }

    /**
     * Unloaded comments are queried once by id, with the result assigned under a lock only if
     * still null. A detached push that has no comments yet throws DaoException.
     */
    public final List<Comment> getComments() {
        if (comments == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Comment> commentsNew = daoSession.getCommentDao()._queryTextPush_CommentPush(id);
            synchronized (this) {
                if (comments == null) {
                    comments = commentsNew;
                }
            }
        }
        return comments;
    }
}
