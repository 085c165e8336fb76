/*
 * CRUD contract that both DAO helpers implement for one entity type, addressed by long keys.
 */
package com.m1248.android.db;

import java.util.List;

public interface DaoHelperInterface<T> {
    long addData(T data);
    void deleteData(long key);
    T getDataById(long key);
    List<T> getAllData();
    boolean hasKey(long key);
    long getTotalCount();
    void deleteAll();
}
