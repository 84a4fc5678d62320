/*
 * Groups barrage items with a template id, a comment type and a platform, and prints them as text
 * through toString.
 */
package com.dramevan.voicedirector.bean;

import java.util.List;

public class BarrageRequest {
    public String templateId;
    public int commentType;
    public int platform;
    public List<BarrageItem> commentList;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String value = "templateId=" + templateId;
        sb.append(value);

        value = ",commentType=" + commentType;
        sb.append(value);

        value = ",platform=" + platform;
        sb.append(value);

        // Each item adds its own leading comma, so items "a" and "b" print as "list=[,a,b]".
        value = ",list=[";
        sb.append(value);
        for (BarrageItem barrageItem : commentList) {
            value = "," + barrageItem.commentContent;
            sb.append(value);
        }
        sb.append("]");

        return sb.toString();
    }

}
