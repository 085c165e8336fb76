/*
 * A bottom dialog that lets the user pick a bank from a wheel and reports the choice to a
 * listener. Construction inflates and binds the layout, wires the wheel listeners and starts an
 * asynchronous request for the bank list. While that request runs, the empty view shows loading.
 * On success, names and ids go into parallel arrays, the wheel gets an adapter, and the bank whose
 * id matches the initial id is selected. Wheel changes keep mCurrentId and mCurrentName in step
 * with the selected row, and clickOk passes them on before dismissing.
 */
package com.m1248.android.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.adapter.TextArrayWheelAdapter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetBankListRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.finance.Bank;
import com.m1248.android.widget.EmptyView;
import com.m1248.android.widget.wheel.OnWheelChangedListener;
import com.m1248.android.widget.wheel.OnWheelScrollListener;
import com.m1248.android.widget.wheel.WheelView;

import java.util.List;

public class SelectBankDialog extends Dialog {

    @Bind(R.id.wheel_reason)
    WheelView mWheelBank;

    @Bind(R.id.empty_view)
    EmptyView mEmptyView;

    private TextArrayWheelAdapter mBankAdapter;

    /**
     * Parallel arrays filled together in onSuccess, so index i of mBankNames and of mBankIds
     * describes the same bank and matches wheel position i.
     */
    private String[] mBankNames;
    private long[] mBankIds;
    private String mCurrentName;
    private long mCurrentId;

    private OnBankSelectListener mListener;

    /**
     * -1 is what the one-argument constructor passes to mean no preselected bank. Unless some bank
     * has id -1, nothing then matches and the wheel starts at the first bank.
     */
    private long mInitBankId=-1;

    public SelectBankDialog(Context context, long bankId) {
        super(context, R.style.Widget_Dialog_Bottom);
        init(context, bankId);
    }

    public void setOnBankSelectedListener(OnBankSelectListener listener) {
        mListener = listener;
    }

    public SelectBankDialog(Context context) {
        this(context, -1);
    }

    private void init(Context context,long bankId) {
        this.mInitBankId=bankId;
        // requestWindowFeature has to come before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_refund_reason, null);
        ButterKnife.bind(this, view);
        // The listener indexes both arrays by newValue, so it relies on them having been filled in
        // onSuccess.
        mWheelBank.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mCurrentName = mBankNames[newValue];
                mCurrentId = mBankIds[newValue];
                mBankAdapter.highlightItem(mWheelBank.getCurrentItem());
            }
        });
        mWheelBank.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Re-highlighting once a scroll settles keeps the highlight on the row the wheel
                // stopped at.
                mBankAdapter.highlightItem(mWheelBank.getCurrentItem());
            }
        });
        mWheelBank.setDrawShadows(false);
        mWheelBank.setWheelForeground(R.mipmap.wheel_val_2);
        setContentView(view);
        requestBanks();
    }

    private void requestBanks() {
        // Loading stays visible until onSuccess hides it or onError replaces it with the message.
        mEmptyView.showLoading();
        ServerAPi serverAPi = RetrofitClient.createService(getContext(), ServerAPi.class);
        serverAPi.getBankList(Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetBankListRequest>() {
            @Override
            public void onSuccess(GetBankListRequest request) throws M1248Exception {
                List<Bank> bankList = request.getData().getList();
                mBankNames = new String[bankList.size()];
                mBankIds = new long[bankList.size()];
                int i = 0;
                int curI=0;
                // If several banks share mInitBankId, the last one wins; if none matches, curI
                // stays 0. For example, ids [3, 7, 9] with mInitBankId 7 give curI 1.
                for (Bank bank : bankList) {
                    mBankNames[i] = bank.getAbbr();
                    mBankIds[i] = bank.getId();
                    if (bank.getId()==mInitBankId){
                        curI=i;
                    }
                    i++;
                }
                // The current selection is seeded with the first bank before the wheel is moved to
                // curI.
                mCurrentId = mBankIds[0];
                mCurrentName = mBankNames[0];
                mBankAdapter = new TextArrayWheelAdapter(getContext(), mBankNames, R.layout.list_cell_dialog_time, R.id.tv_value);
                mBankAdapter.setTextSize(14);
                mWheelBank.setViewAdapter(mBankAdapter);
                mWheelBank.setCurrentItem(curI);
                mBankAdapter.highlightItem(mWheelBank.getCurrentItem());
                mEmptyView.hideLoading();
            }

            @Override
            public void onError(int code, String message) {
                // On error no adapter is created, so a later clickOk only dismisses the dialog.
                mEmptyView.showError(message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom of the screen and widens it to the full display width.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width=display.getWidth();
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        // Cancel closes the dialog without notifying the listener.
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    void clickOk() {
        // The listener is skipped when none is set or when the bank list has not loaded yet (no
        // adapter); the dialog closes either way.
        if (mListener != null && mBankAdapter != null) {
            mListener.onBankSelected(mCurrentId, mCurrentName);
        }
        dismiss();
    }

    public interface OnBankSelectListener {
        void onBankSelected(long id, String name);
    }
}
