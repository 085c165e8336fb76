package com.m1248.android.model.index;

import com.m1248.android.model.Banner;

import java.util.List;

/**
 * One page of the home feed as built for the list: the rows in display order (headers and items),
 * and for page 1 the banners. specialTime is the server time in millis that the specials
 * countdown runs from.
 */
public class IndexParseResult {
    private boolean success;
    private String message;
    private List<Banner> banners;
    private boolean hasCategoryNavigation;
    private List items;
    private int total;
    private int pageSize;
    private long specialTime;
    private int specialCount;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public boolean hasCategoryNavigation() {
        return hasCategoryNavigation;
    }

    public void setHasCategoryNavigation(boolean hasCategoryNavigation) {
        this.hasCategoryNavigation = hasCategoryNavigation;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getSpecialTime() {
        return specialTime;
    }

    public void setSpecialTime(long specialTime) {
        this.specialTime = specialTime;
    }

    public void setSpecialCount(int specialCount) {
        this.specialCount = specialCount;
    }
}
