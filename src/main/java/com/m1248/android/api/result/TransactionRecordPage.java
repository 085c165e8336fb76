package com.m1248.android.api.result;

import com.m1248.android.model.finance.TransactionRecord;

/**
 * One page of wallet transactions.
 */
public class TransactionRecordPage extends BaseListPageResult<TransactionRecord> {
}
