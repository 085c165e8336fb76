// Stand-in for OpenIM's com.alibaba.mobileim.gingko.model.tribe.ITribe: a tribe (group chat) and its message-receiving setting.
package com.alibaba.mobileim.gingko.model.tribe;

public interface ITribe {
    int getMsgRecType();

    String getTribeName();
}
