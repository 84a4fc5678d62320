package app.director;

import java.io.Serializable;

/**
 * Link row between a scheme and a quick reply (table BRIDGE_SCHEME_QREPLY).
 */
public final class BridgeSchemeQReply implements Serializable {

    private static final long serialVersionUID = 1L;

    public Long id;
    public Long schemeId;
    public Long qReplyId;

    public BridgeSchemeQReply() {
    }

    public BridgeSchemeQReply(Long id, Long schemeId, Long qReplyId) {
        this.id = id;
        this.schemeId = schemeId;
        this.qReplyId = qReplyId;
    }
}
