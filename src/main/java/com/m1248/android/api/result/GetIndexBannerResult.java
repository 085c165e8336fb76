/*
 * Reply payload carrying the home banners as one list, read through getList.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.Banner;

import java.util.List;

/**
 * The home page's banners.
 */
public class GetIndexBannerResult {

    private List<Banner> list;

    public List<Banner> getList() {
        return list;
    }
}
