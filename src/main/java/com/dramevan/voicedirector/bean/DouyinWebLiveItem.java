/*
 * Models a live-room response whose card list pairs each card's info with its product info.
 * Lookups map a product name to its card id and back, and getIntroduceParameter joins a card id
 * with the room id that getRoomId parses out of url.
 */
package com.dramevan.voicedirector.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class DouyinWebLiveItem {
    public List<CardItem> card_list;
    public String url;
    public int status;

    public static class CardItem {
        public CardBaseInfo card_base_info;
        public ProductBaseInfo product_base_info;

    }

    public static class CardBaseInfo {
        public String card_id;
        public boolean is_showing;
        public int auth_type;

        @Override
        public String toString() {
            String s = " card_id=" + card_id;
             s += ",is_showing=" + is_showing;
            return s;
        }
    }

    public static class ProductBaseInfo {
        public String product_id;
        public String name;

        @Override
        public String toString() {
            String s = " product_id=" + product_id;
             s += ",name=" + name;
            return s;
        }
    }

    /**
     * @param suffix appended after the card id when the url carries no room id
     */
    public String getIntroduceParameter(String title, String suffix) {
        String cardId = getCardIdByTitle(title);

        // The result is the card id, "&", then the room id or suffix. Card "c7" with query
        // room_id=42 gives "c7&42", no room id with suffix "s" gives "c7&s", and an unmatched
        // title gives "&42".
        String value = cardId + "&";
        String roomId = getRoomId(url);
        // getRoomId reports any missing id as "0", so that value also selects suffix.
        if (TextUtils.isEmpty(roomId) || "0".equals(roomId)) {

            roomId = suffix;
            value += roomId;
        }else {

            value += getRoomId(url);
        }
        return value;
    }

    @Override
    public String toString() {
        String s = " url=" + url;
         s += ",status=" + status;
        if (card_list != null) {
            for (CardItem cardItem : card_list) {

                s += ",card_base_info=" + cardItem.card_base_info;
                s += ",product_base_info=" + cardItem.product_base_info;
            }
        }
        return s;

    }


    /**
     * Returns the first room_id value in the encoded query, with its escapes intact, or "0" for an
     * empty url, no query or no match.
     */
    public static String getRoomId(String url) {
        String room_id = "0";
        if(TextUtils.isEmpty(url)) {
            return room_id;
        }
        String roomIdTemp = "room_id=";
        // Quick text test before parsing. "xroom_id=5" passes it but still yields "0", because
        // keys must equal room_id exactly.
        if(!url.contains(roomIdTemp)) {
            return room_id;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        if (TextUtils.isEmpty(query)) {
            return room_id;
        }
        String[] params = query.split("&");
        //遍历参数
        for (String param : params) {
            String[] pair = param.split("=");
            // A pair must split into exactly two parts, so "room_id=" or "room_id=a=b" is skipped.
            if (pair.length == 2 && "room_id".equals(pair[0])) {
                return pair[1];
            }

        }
        return room_id;
    }

    public String getCardIdByTitle(String title) {
        if (card_list == null) {
            return "";
        }
        for (CardItem item : card_list) {
            if (title.equals(item.product_base_info.name)) {
                return item.card_base_info.card_id;
            }
        }
        return "";
    }

    /**
     * The first card whose card id equals cardId gives its product name; a null list or null id
     * gives "".
     */
    public String getTitleByCardId(String cardId) {
        if (card_list == null) {
            return "";
        }
        if (cardId == null) {
            return "";
        }
        for (CardItem item : card_list) {
            if (cardId.equals(item.card_base_info.card_id)) {
                return item.product_base_info.name;
            }
        }
        return "";
    }


}
