package com.m1248.android.model.me;

/**
 * 我的收益，以分计：total 总收益，latest 最近一天的收益。MeFragment 直接读字段。
 */
public class Incomes {
    public long total;
    public long latest;
}
