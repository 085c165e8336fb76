/*
 * Builds a JSON sort parameter, where each Sort is a property name plus an ASC or DESC direction.
 * getSortQueryString maps a numeric type to an array of these, and Gson serializes the array using
 * only the two instance fields.
 */
package com.m1248.android.model.category;

import com.google.gson.Gson;

public class Sort {
    private static final String SORT_TYPE_SORT_NUMBER = "sortNumber";
    private static final String SORT_TYPE_START_TIME = "startTime";
    private static final String SORT_TYPE_SOLD_COUNT = "soldCount";
    private static final String SORT_TYPE_PRICE = "price";
    private static final String SORT_UP = "ASC";
    private static final String SORT_DOWN = "DESC";
    private String property;
    private String direction;

    public Sort(String property, String direction) {
        this.property = property;
        this.direction = direction;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Type 0 gives two keys, for example
     * [{"property":"sortNumber","direction":"ASC"},{"property":"startTime","direction":"DESC"}].
     * Type 1 is soldCount descending, 2 is price descending, and 3 is price ascending.
     */
    public static String getSortQueryString(int type) {
        String result;
        switch (type) {
            case 0:
                result = new Gson().toJson(new Sort[]{new Sort(SORT_TYPE_SORT_NUMBER, SORT_UP), new Sort(SORT_TYPE_START_TIME, SORT_DOWN)});
                break;
            case 1:
                result = new Gson().toJson(new Sort[]{new Sort(SORT_TYPE_SOLD_COUNT, SORT_DOWN)});
                break;
            case 2:
                result = new Gson().toJson(new Sort[]{new Sort(SORT_TYPE_PRICE, SORT_DOWN)});
                break;
            case 3:
                result = new Gson().toJson(new Sort[]{new Sort(SORT_TYPE_PRICE, SORT_UP)});
                break;
            default:
                // Any other type, negatives included, yields an empty string instead of a JSON
                // array.
                result = "";
                break;
        }
        return result;
    }
}
