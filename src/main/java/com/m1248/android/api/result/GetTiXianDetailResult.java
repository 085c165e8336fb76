/*
 * Wraps one TiXianRecord named info, which is exposed through a plain getter and setter.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.finance.TiXianRecord;

public class GetTiXianDetailResult {

    private TiXianRecord info;

    public TiXianRecord getInfo() {
        return info;
    }

    public void setInfo(TiXianRecord info) {
        this.info = info;
    }
}
