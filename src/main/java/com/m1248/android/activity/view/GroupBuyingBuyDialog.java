/*
 * Shows a full-width bottom dialog for joining a group-buy team: title, thumbnail, price and stock
 * from mData, plus a quantity stepper. init binds the views, fills them, caps the dialog height
 * and clamps the quantity once. clickPlus keeps the quantity within both the purchase limit and
 * stock. clickBuy checks the quantity, passes the record id and quantity to the delegate, then
 * dismisses.
 */
package com.m1248.android.activity.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.api.result.GetGroupBuyingTeamDetailResult;
import com.m1248.android.base.Application;
import com.m1248.android.kit.application.BaseApplication;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.widget.DuangDialog;

public class GroupBuyingBuyDialog extends DuangDialog {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_icon)
    SimpleDraweeView mIvIcon;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.tv_stock)
    TextView mTvStock;
    @Bind(R.id.btn_dialog_buy)
    Button mBtnBuy;

    private GetGroupBuyingTeamDetailResult mData;
    /**
     * Chosen quantity, starting at 1; updateStockAndNum clamps it once in init, and later changes
     * come only from the plus and minus handlers.
     */
    private long mNum = 1;

    private OnBuyDialogDelegate mListener;

    public GroupBuyingBuyDialog(Context context, GetGroupBuyingTeamDetailResult data) {
        this(context, R.style.Widget_Dialog_GoodsBuy, data);
    }

    public GroupBuyingBuyDialog(Context context, int theme, GetGroupBuyingTeamDetailResult data) {
        super(context, theme);
        init(context, data);
    }

    private void init(Context context, GetGroupBuyingTeamDetailResult data) {
        mData = data;
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View content = getLayoutInflater().inflate(R.layout.dialog_group_buying_buy, null);
        ButterKnife.bind(this, content);

        mTvTitle.setText(mData.getTeam().getTitle());
        // The thumbnail URL is rewritten by appendSize150x150 before loading.
        mIvIcon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(mData.getTeam().getThumbnail())));
        mTvPrice.setText(PriceFormatter.format(mData.getTeam().getPrice()));

        final View container = content.findViewById(R.id.container);
        // addOnLayoutChangeListener exists only from Honeycomb on, so older devices get no height
        // cap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // shrink the container so the dialog stays within 80% of the screen height
            content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // For example, a display height of 2000 gives a maximum of 1600; content 1900
                    // high with a 1200 container shrinks the container to 1200 - 300 = 900. After
                    // that the content fits and later layouts change nothing.
                    int height = v.getHeight();
                    int containerHeight = container.getHeight();
                    int maxHeight = BaseApplication.getDisplaySize()[1] * 8 / 10;

                    if (height - maxHeight > 0) {
                        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight - (height - maxHeight)));
                    }
                }
            });
        }
        setContent(content);
        // Runs after binding, so a stock of 0 turns the starting quantity of 1 into 0 here.
        updateStockAndNum();
    }

    private void updateStockAndNum() {
        if (mNum > mData.getMaxStock()) {
            mNum = mData.getMaxStock();
        } else if (mNum <= 0 && mData.getMaxStock() > 0) {
            mNum = 1;
        }

        mTvNum.setText("" + mNum);
        mTvStock.setText("库存" + mData.getMaxStock() + "件");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        Display display = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);

    }

    @OnClick(R.id.ib_hide)
    void hideBuy1() {
        dismiss();
    }

    @OnClick(R.id.btn_dialog_buy)
    void clickBuy() {
        // Both checks are needed: the clamp leaves the quantity at 0 when stock is 0, which the
        // second check catches.
        if (mNum > mData.getMaxStock()) {
            Application.showToastShort("数量超出范围~");
            return;
        }

        if (mNum < 1) {
            Application.showToastShort("数量超出范围~");
            return;
        }

        if (mListener != null) {
            // Only the record id and quantity leave the dialog, and it is dismissed even when no
            // listener is set.
            mListener.onClickBuy(mData.getRecord().getId(), mNum);
        }

        dismiss();
    }

    @OnClick(R.id.iv_plus)
    void clickPlus() {
        // The purchase limit is checked before stock, and a limit of 0 or less means no limit; for
        // example, limit 2, stock 10 and quantity 2 show the limit toast.
        if (mData.getLimitQuantity() > 0 && mNum >= mData.getLimitQuantity()) {
            Application.showToastShort("该商品限购" + mData.getLimitQuantity() + "件");
        } else if (mNum >= mData.getMaxStock()) {
            Application.showToastShort("数量超出范围~");
        } else {
            mNum++;
            mTvNum.setText("" + mNum);
        }
    }

    @OnClick(R.id.iv_minus)
    void clickMinus() {
        // The quantity never goes below 1 here, though a 0 set by the stock clamp stays 0.
        if (mNum > 1) {
            mNum--;
        }

        mTvNum.setText("" + mNum);
    }

    public void setOnChooseBuyListener(OnBuyDialogDelegate listener) {
        this.mListener = listener;
    }

    /**
     * Receives the team record id and the chosen quantity when the user confirms.
     */
    public interface OnBuyDialogDelegate {
        void onClickBuy(long recordId, long mNum);
    }

}
