// Stand-in for OpenIM's com.alibaba.mobileim.gingko.model.tribe.YWTribe: a tribe (group chat) held by the hub.
package com.alibaba.mobileim.gingko.model.tribe;

import java.io.Serializable;

public class YWTribe implements ITribe, Serializable {
    private final long tribeId;
    private String tribeName;
    private String tribeIcon;
    private int msgRecType;

    public YWTribe(long tribeId) {
        this.tribeId = tribeId;
    }

    public long getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public String getTribeIcon() {
        return tribeIcon;
    }

    /**
     * Fixed to CHATTING_TRIBE here, whereas OpenIM's YWTribe gives the tribe's own type, such as
     * CHATTING_GROUP.
     */
    public YWTribeType getTribeType() {
        return YWTribeType.CHATTING_TRIBE;
    }

    public int getMsgRecType() {
        return msgRecType;
    }
}
