// Stand-in for OpenIM's com.alibaba.mobileim.YWAccountType: the kind of IM account.
package com.alibaba.mobileim;

public enum YWAccountType {
    open(0);

    private final int value;

    YWAccountType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
