/*
 * Holds one barrage comment and, through parseContent, splits its text at a caller-given name into
 * an author before the name and a value from the name onward. fetchContent shows that split only
 * after parseContent has found the name.
 */
package com.dramevan.voicedirector.bean;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BarrageItem {
    public String commentContent;
    public String commentId;
    public String author;
    /**
     * Null until parseContent finds the name; from then on it holds the name plus everything after
     * it.
     */
    public String value;

    @Override
    public String toString() {
        String s = "commentContent=" + commentContent;
       s+=  ",commentId=" + commentId;
        return s;
    }

    /**
     * Falls back to commentContent whenever value is null or empty.
     */
    public String fetchContent() {
        if (TextUtils.isEmpty(value)) {
            return commentContent;

        }

        return value;
    }

    // Splits the comment at the given name: the text before it becomes the author,
    // with the action phrase of the comment type stripped off.
    public void parseContent(int commentType, String name) {

        // An empty comment or an absent name returns here with author and value untouched.
        if (TextUtils.isEmpty(commentContent)) {
            return;
        }
        int i = commentContent.indexOf(name);

        if (i == -1) {
            return;
        }
        try {

            value = commentContent.substring(i);

            author = commentContent.substring(0, i);

            if (TextUtils.isEmpty(author)) {
                return;
            }
            author = author.replaceAll("[:：*]", "");
            // colon and star

            switch (commentType) {
                // Types 2 and 4 drop the first "为你" and the first "为主播", and type 5 drops the
                // first "了你". For example, type 2 with "Ann：为你点赞" and name "点赞" gives value "点赞"
                // and author "Ann：为你", which becomes "Ann为你" and then "Ann".
                case 4:
                case 2: {
                    author = author.replaceFirst("为你", "");
                    author = author.replaceFirst("为主播", "");
                }
                break;
                case 5:
                    author = author.replaceFirst("了你", "");
                    break;
                case 3:
                    if (author.contains("通过")) {
                        // Runs on the raw commentContent, so greedy group 1 reaches the last "通过"
                        // before the name. For example, "Bob通过分享来了" with name "来了" gives "Bob".
                        String pattern = "(.+)(通过.*" + Pattern.quote(name) + ")";
                        Pattern regex = Pattern.compile(pattern);
                        Matcher matcher = regex.matcher(commentContent);
                        if (matcher.find()) {
                            String matchedString = matcher.group(1);
                            if (!TextUtils.isEmpty(matchedString)) {

                                author = matchedString;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {

        }
    }
}
