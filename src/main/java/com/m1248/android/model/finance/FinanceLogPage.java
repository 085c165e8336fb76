package com.m1248.android.model.finance;

import com.m1248.android.api.result.BaseListPageResult;

/**
 * One page of the earnings log.
 */
public class FinanceLogPage extends BaseListPageResult<FinanceLog> {
}
