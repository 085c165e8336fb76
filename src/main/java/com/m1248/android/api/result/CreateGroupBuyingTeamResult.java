package com.m1248.android.api.result;

/**
 * The group-buying team that was just opened.
 */
public class CreateGroupBuyingTeamResult {

    private long teamId;

    public long getTeamId() {
        return teamId;
    }
}
