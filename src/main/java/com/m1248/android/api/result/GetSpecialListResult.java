/*
 * Holds a list of SpecialItem entries named list, which reads null until setList assigns it.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.index.SpecialItem;

import java.util.List;

public class GetSpecialListResult {

    private List<SpecialItem> list;

    public List<SpecialItem> getList() {
        return list;
    }

    public void setList(List<SpecialItem> list) {
        this.list = list;
    }
}
