/*
 * Groups income figures: three long amounts named total, yesterday and latest, plus a list of
 * IncomeItem entries.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.finance.IncomeItem;

import java.util.List;

public class GetFinanceIncomesResult {

    /**
     * The amounts are long primitives that default to 0, so an unset figure reads as zero. The
     * incomeList field has no initializer and reads null until it is set.
     */
    private long total;

    private long yesterday;

    private List<IncomeItem> incomeList;

    private long latest;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getYesterday() {
        return yesterday;
    }

    public void setYesterday(long yesterday) {
        this.yesterday = yesterday;
    }

    public List<IncomeItem> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<IncomeItem> incomeList) {
        this.incomeList = incomeList;
    }

    public long getLatest() {
        return latest;
    }

    public void setLatest(long latest) {
        this.latest = latest;
    }
}
