// Stand-in for OpenIM's com.alibaba.mobileim.gingko.model.tribe.YWTribeMember: a member of a tribe.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {
    private final String userId;

    public YWTribeMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
