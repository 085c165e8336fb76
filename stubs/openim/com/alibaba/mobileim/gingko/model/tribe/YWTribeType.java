// Stand-in for OpenIM's com.alibaba.mobileim.gingko.model.tribe.YWTribeType: the kind of tribe.
package com.alibaba.mobileim.gingko.model.tribe;

public enum YWTribeType {
    CHATTING_TRIBE
}
