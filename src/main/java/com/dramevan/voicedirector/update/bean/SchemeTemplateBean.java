/*
 * Resolves a scheme-template video by its title in either of two languages, using a fixed map from
 * Chinese titles to English ones.
 */
package com.dramevan.voicedirector.update.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemeTemplateBean {
    public Map<String, String> titleLangMap = new HashMap<>();

    /**
     * Filled once per instance; a title outside these two pairs never matches in getVideoItem.
     */
    public SchemeTemplateBean() {
        titleLangMap.put("方案示例1-三文鱼店", "Plan Example 1 - Salmon Shop");
        titleLangMap.put("方案示例2-7天普拉提健身课", "Plan Example 2 - 7-Day Pilates Fitness Class");
    }

    public List<VideoItem> videos;

    public static class VideoItem {
        public String title;
        public String video;
        public String description;
        public String videoSize;

    }

    /**
     * Finds the map entry whose Chinese or English side equals title, then returns the first video
     * titled with either side, so an English title finds a video stored under its Chinese title.
     * Returns null when no entry or video matches; videos must be non-null once an entry matches.
     */
    public VideoItem getVideoItem(String title) {
        for (Map.Entry<String, String> entry : titleLangMap.entrySet()) {
            if (entry.getKey().equals(title) || entry.getValue().equals(title)) {
                for (SchemeTemplateBean.VideoItem videoItem : videos) {
                    if (videoItem.title.equals(entry.getKey()) || videoItem.title.equals(entry.getValue())) {
                        return videoItem;
                    }
                }

            }
        }
        return null;
    }
}
