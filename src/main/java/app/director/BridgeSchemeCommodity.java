/*
 * Serializable link row pairing one scheme id with one commodity id under its own id; both
 * constructors only set fields, and the empty one leaves all three null.
 */
package app.director;

import java.io.Serializable;

/**
 * Link row between a scheme and a commodity (table BRIDGE_SCHEME_COMMODITY).
 */
public final class BridgeSchemeCommodity implements Serializable {

    private static final long serialVersionUID = 1L;

    public Long id;
    public Long schemeId;
    public Long commodityId;

    public BridgeSchemeCommodity() {
    }

    public BridgeSchemeCommodity(Long id, Long schemeId, Long commodityId) {
        this.id = id;
        this.schemeId = schemeId;
        this.commodityId = commodityId;
    }
}
