// Stand-in for OpenIM's kit settings (c.f()): which optional chat features are on.
package com.alibaba.mobileim;

public class YWConfig {
    /** The hub keeps read receipts for P2P messages. */
    private boolean msgReadStatus = true;
    private boolean tribeAt = false;
    private boolean compressContactHead = true;

    public boolean enableMsgReadStatus() {
        return msgReadStatus;
    }

    public boolean enableTheTribeAtRelatedCharacteristic() {
        return tribeAt;
    }

    public boolean enableCompressContactHead() {
        return compressContactHead;
    }
}
