/*
 * Holds a list of PayCountItem entries, each pairing an item type with a count.
 */
package com.dramevan.voicedirector.net.bean.response;

import java.util.List;

public class PayCountResult {
    public List<PayCountItem> list;

    public static class PayCountItem {
        /**
         * Fills both public fields, which remain writable after construction.
         */
        public PayCountItem(String itemType, int count) {
            this.itemType = itemType;
            this.count = count;
        }

        public String itemType;
        public int count;
    }
}
