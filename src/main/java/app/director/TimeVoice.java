/*
 * Holds one scheme's time voice settings: status, interval, tone, speed, loop count, text template
 * and enabled flag. The entity is identified by id alone.
 */
package app.director;

import java.io.Serializable;

/**
 * 时间语音类
 */

public final class TimeVoice implements Serializable, Describable, Cloneable{

    private static final long serialVersionUID = 107L;

    public Long id;
    /** 状态 */
    public int status;
    public int interval;
    public int tone;
    public int speed;
    /** 播放次数*/
    public long loopCount;
    public Long schemeId;
    /** 时间语音文本模板 */
    public String template;
    public boolean enabled;

    @Override
    public final String getDescription() {
        return "";
    }

    public TimeVoice() {

    }

    /**
     * Sets every column except loopCount and enabled, which keep their defaults of 0 and false.
     */
    public TimeVoice(Long id, int status, int interval, Long schemeId, int tone, int speed, String template) {
        this.id = id;
        this.status = status;
        this.interval = interval;
        this.schemeId = schemeId;
        this.tone = tone;
        this.speed = speed;
        this.template = template;
    }

    /**
     * The argument i is not read. This builds the default voice that Scheme.loadTimeVoice returns
     * when a scheme has none: interval 3, tone and speed -1, and schemeId -1 until save()
     * replaces it.
     */
    public TimeVoice(int i) {
        this.status = 0;
        this.interval = 3;
        this.tone = -1;
        this.speed = -1;
        this.schemeId = -1L;
        this.template = "";
    }

    @Override
    public final String toString() {
        // Only id, status, interval and loopCount are shown; template, tone and speed are left
        // out.
        return "TimeVoice:" + id + ",status:" + status
                + ",interval:" + interval
                + ",loop:" + loopCount;
    }

    @Override
    public final boolean equals(Object object) {
        // A voice with a null id equals nothing, itself included.
        if (id != null) {
            if (object instanceof TimeVoice) {
                Long longValue = ((TimeVoice)object).id;
                return (longValue != null) && (id.longValue() == longValue.longValue());
            }
        }
        return false;
    }
}
