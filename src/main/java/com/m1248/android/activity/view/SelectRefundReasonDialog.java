/*
 * Shows a bottom dialog in which the user picks a refund reason for an order from a wheel.
 * Construction inflates the layout, binds the views, hooks up the wheel listeners and at once
 * requests the reasons for the order. The response fills two parallel arrays of names and ids and
 * installs the wheel adapter. Wheel movement keeps the current id and name in step with the
 * selected index, and OK hands that pair to the registered listener before closing.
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
import com.m1248.android.api.response.GetRefundReasonsRequest;
import com.m1248.android.api.result.GetRefundReasonsResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.widget.EmptyView;
import com.m1248.android.widget.wheel.OnWheelChangedListener;
import com.m1248.android.widget.wheel.OnWheelScrollListener;
import com.m1248.android.widget.wheel.WheelView;

import java.util.Iterator;
import java.util.Map;

/**
 * 退货理由对话框
 */
public class SelectRefundReasonDialog extends Dialog {

    @Bind(R.id.wheel_reason)
    WheelView mWheelReason;

    @Bind(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Stays null until the reasons arrive, which is what clickOk checks to tell whether there is
     * anything to report.
     */
    private TextArrayWheelAdapter mReasonAdapter;
    private String mCurrentName;
    /**
     * Hold the reason under the wheel: set to the first entry on load and updated on every wheel
     * change.
     */
    private int mCurrentId;
    private OnReasonSelectListener mListener;

    /**
     * Parallel arrays indexed by wheel position: the name at index i belongs to the id at index i.
     */
    private String[] mReasonNames;
    private int[] mReasonIds;

    /**
     * Read only when OK is tapped, so it may be set after the dialog is built or even shown.
     */
    public void setOnReasonSelectedListener(OnReasonSelectListener listener) {
        this.mListener = listener;
    }

    public SelectRefundReasonDialog(Context context, int orderId) {
        this(context, 0, orderId);
    }

    public SelectRefundReasonDialog(Context context, int theme, int orderId) {
        // Both constructors end here, so the dialog is always built with the Widget_Dialog_Bottom
        // style.
        super(context, R.style.Widget_Dialog_Bottom);
        init(context, orderId);
    }

    private void init(Context context, int orderId) {
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_select_refund_reason, null);
        // Binding fills mWheelReason and mEmptyView, which the listener setup below dereferences,
        // so it has to come first.
        ButterKnife.bind(this, view);
        mWheelReason.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue indexes straight into both arrays; for example, moving to position 1
                // takes mReasonNames[1] and mReasonIds[1].
                mCurrentName = mReasonNames[newValue];
                mCurrentId = mReasonIds[newValue];
                mReasonAdapter.updateSelection(mWheelReason.getCurrentItem());
            }
        });
        mWheelReason.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Applies the highlight again to whatever item the wheel stopped on.
                mReasonAdapter.updateSelection(mWheelReason.getCurrentItem());
            }
        });
        mWheelReason.setDrawShadows(true);
        mWheelReason.setWheelForeground(R.mipmap.wheel_val_2);

        setContentView(view);

        // Starts the network load as the last step, after the content with the empty view is set,
        // so the loading state it shows is visible.
        requestReasons(orderId);
    }

    private void requestReasons(int orderId) {
        // The loading state stays until onSuccess hides it or onError replaces it with the
        // message.
        mEmptyView.showLoading();
        ServerAPi serverAPi = RetrofitClient.createService(getContext(), ServerAPi.class);
        serverAPi.getRefundReasons(orderId,
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetRefundReasonsRequest>() {
            @Override
            public void onSuccess(GetRefundReasonsRequest response) throws M1248Exception {
                GetRefundReasonsResult result = response.getData();
                Map<Integer, String> reasons = result.getReasons();

                Iterator<Integer> iterator = reasons.keySet().iterator();
                mReasonNames = new String[reasons.size()];
                mReasonIds = new int[reasons.size()];

                int i = 0;
                // Copies entries in the key set's iteration order, so the wheel follows the map's
                // order; for example, keys 3 and 7 with names "A" and "B" give names ["A","B"] and
                // ids [3,7].
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    mReasonNames[i] = reasons.get(key);
                    mReasonIds[i] = key;
                    i++;

                }
                // Preselects the first reason so that OK without scrolling reports entry 0.
                mCurrentId = mReasonIds[0];
                mCurrentName = mReasonNames[0];

                mReasonAdapter = new TextArrayWheelAdapter(getContext(), mReasonNames, R.layout.list_cell_dialog_time, R.id.tv_value);
                mReasonAdapter.setTextSize(14);
                mWheelReason.setViewAdapter(mReasonAdapter);
                // Puts the wheel on entry 0 to match the preselected id and name.
                mWheelReason.setCurrentItem(0);
                mReasonAdapter.updateSelection(mWheelReason.getCurrentItem());

                mEmptyView.hideLoading();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The adapter stays null after a failure, so a later OK tap only closes the
                // dialog.
                mEmptyView.showError(errorMessage);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretches the window to the full display width in pixels; with bottom gravity this lays
        // it along the bottom edge.
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    void clickOk() {
        // Reports only once the reasons have loaded, then closes either way.
        if (mListener != null && mReasonAdapter != null) {
            mListener.onReasonSelected(mCurrentId, mCurrentName);
        }
        dismiss();
    }

    public interface OnReasonSelectListener {
        void onReasonSelected(int reasonId, String reasonName);
    }
}
