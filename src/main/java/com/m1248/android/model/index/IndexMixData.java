/*
 * Aggregates the index data sets into one mutable holder: special items, a goods map keyed by Long
 * ids, category areas, one IndexM8Recommend topic, goods lists, banners, topics, navigation
 * entries and group-buying info, plus a time value and paging numbers. Every collection field
 * starts empty rather than null, while minorEightTopic starts null and the three numbers start at
 * 0. Setters store the given reference without copying, so passing null to a setter makes the
 * matching getter return null.
 */
package com.m1248.android.model.index;

import com.m1248.android.model.Banner;
import com.m1248.android.model.Goods;
import com.m1248.android.model.groupon.GroupBuying;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexMixData {
    private List<SpecialItem> specialList = new ArrayList<>();
    /**
     * Keys are Long, so a lookup with an int or Integer key boxes to Integer and never matches;
     * callers must pass long values, such as 5L instead of 5.
     */
    private Map<Long, List<Goods>> productMap = new HashMap<>();
    private List<IndexCategoryArea> dictData = new ArrayList<>();
    /**
     * This is the only object field with no default value, so unlike the lists it must be checked
     * for null before use.
     */
    private IndexM8Recommend minorEightTopic;
    private List<Goods> xbProducts = new ArrayList<>();
    private List<Banner> slideList = new ArrayList<>();
    private List<IndexTopic> topicList = new ArrayList<>();
    private List<IndexNavigation> navigationList = new ArrayList<>();
    private List<GroupBuying> grouponInfoList = new ArrayList<>();
    /**
     * Holds a millisecond value exactly as set; the class never reads the clock itself.
     */
    private long currentTimeMillis;
    /**
     * total and pageSize both default to 0 and are never combined here. Any page count derived
     * from them, such as total 45 over pageSize 20 giving 3 pages, must guard against a pageSize
     * of 0.
     */
    private int total;
    private int pageSize;

    public List<SpecialItem> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<SpecialItem> specialList) {
        this.specialList = specialList;
    }

    public Map<Long, List<Goods>> getProductMap() {
        return productMap;
    }

    public void setProductMap(Map<Long, List<Goods>> productMap) {
        this.productMap = productMap;
    }

    public List<IndexCategoryArea> getDictData() {
        return dictData;
    }

    public void setDictData(List<IndexCategoryArea> dictData) {
        this.dictData = dictData;
    }

    public IndexM8Recommend getMinorEightTopic() {
        return minorEightTopic;
    }

    public void setMinorEightTopic(IndexM8Recommend minorEightTopic) {
        this.minorEightTopic = minorEightTopic;
    }

    public List<Goods> getXbProducts() {
        return xbProducts;
    }

    public void setXbProducts(List<Goods> xbProducts) {
        this.xbProducts = xbProducts;
    }

    public List<Banner> getSlideList() {
        return slideList;
    }

    public void setSlideList(List<Banner> slideList) {
        this.slideList = slideList;
    }

    public List<IndexTopic> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<IndexTopic> topicList) {
        this.topicList = topicList;
    }

    public List<IndexNavigation> getNavigationList() {
        return navigationList;
    }

    public void setNavigationList(List<IndexNavigation> navigationList) {
        this.navigationList = navigationList;
    }

    public List<GroupBuying> getGrouponInfoList() {
        return grouponInfoList;
    }

    public void setGrouponInfoList(List<GroupBuying> grouponInfoList) {
        this.grouponInfoList = grouponInfoList;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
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
}
