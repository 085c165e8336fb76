/*
 * Holds category navigation data: a string-to-string image map, a list of CategoryV2 entries, and
 * a map from Long keys to CategoryV2 lists. Each field starts as an empty collection, so the
 * getters return non-null values unless a setter stores null; setters replace the reference
 * without copying.
 */
package com.m1248.android.model.category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryMixData {
    private Map<String, String> imageMap = new HashMap<>();
    private List<CategoryV2> naviCateList = new ArrayList<>();
    private Map<Long, List<CategoryV2>> naviCateMap = new HashMap<>();

    public Map<String, String> getImageMap() {
        return imageMap;
    }

    public void setImageMap(Map<String, String> imageMap) {
        this.imageMap = imageMap;
    }

    public List<CategoryV2> getNaviCateList() {
        return naviCateList;
    }

    public void setNaviCateList(List<CategoryV2> naviCateList) {
        this.naviCateList = naviCateList;
    }

    public Map<Long, List<CategoryV2>> getNaviCateMap() {
        return naviCateMap;
    }

    public void setNaviCateMap(Map<Long, List<CategoryV2>> naviCateMap) {
        this.naviCateMap = naviCateMap;
    }
}
