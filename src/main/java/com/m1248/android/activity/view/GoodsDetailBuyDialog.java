/*
 * Shows a full-width dialog anchored to the bottom of the screen, where the user picks one value
 * per product spec and a quantity, then buys or adds to cart. The constructor inflates and binds
 * the layout, builds one checkbox row per spec in generateSpec, then computes price, prompt and
 * quantity in updatePriceAndSelectTip. Each checkbox change goes through handleSpecItemSelect,
 * which writes the choice onto the Spec inside mData, keeps at most one box per row checked and
 * recomputes the selected SKU, price and stock. buy checks the selections and stock and hands the
 * data, SKU, quantity and button type to the delegate set through setOnChooseBuyListener.
 */
package com.m1248.android.activity.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.api.result.GetGoodsDetailResult;
import com.m1248.android.base.Application;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.SKU;
import com.m1248.android.model.Spec;
import com.m1248.android.model.SpecItem;
import com.m1248.android.widget.DuangDialog;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class GoodsDetailBuyDialog extends DuangDialog {
    public static final int TYPE_ADD_CART = 0;// 加入购物车
    public static final int TYPE_BUY = 1;// 购买
    /**
     * Shows both buttons; it is only read by setType, because buy is only ever called with
     * TYPE_BUY or TYPE_ADD_CART.
     */
    public static final int TYPE_ALL = 2;

    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.tv_tip_select)
    TextView mTvSelectTip;
    @Bind(R.id.ly_spec)
    LinearLayout mLySpec;
    @Bind(R.id.iv_icon)
    SimpleDraweeView mIvIcon;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.tv_stock)
    TextView mTvStock;
    @Bind(R.id.container)
    View mSpecContainer;
    @Bind(R.id.btn_dialog_buy)
    Button mBtnBuy;
    @Bind(R.id.btn_dialog_add_to_cart)
    Button mBtnAddToCart;

    /**
     * Product detail that also holds the state: each Spec's selected value and the selected SKU
     * are written into this object, so the caller's instance sees them.
     */
    private final GetGoodsDetailResult mData;
    /**
     * Chosen quantity, starting at 1 and kept within stock by updateStockAndNum and clickPlus.
     */
    private long mNum = 1;

    private int fromType = TYPE_ADD_CART;
    private OnBuyDialogDelegate mListener;

    public GoodsDetailBuyDialog(Context context, GetGoodsDetailResult data) {
        this(context, R.style.Widget_Dialog_GoodsBuy, data);
    }

    public GoodsDetailBuyDialog(Context context, int theme, GetGoodsDetailResult data) {
        super(context, theme);
        this.mData = data;
        // init runs inside the constructor, so the views are bound before a caller can call
        // setType or show the dialog.
        init(context);
    }

    private void init(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View content = getLayoutInflater().inflate(R.layout.dialog_goods_detail_buy, null);
        ButterKnife.bind(this, content);
        mIvIcon.setImageURI(Uri.parse(mData.getProduct().getMainThumbnail()));
        // generateSpec must come first: it auto-selects single-value specs, and the following call
        // then covers products with no specs and rows with nothing preselected.
        generateSpec();
        updatePriceAndSelectTip();

        setContent(content);
    }

    /**
     * Builds the prompt listing still-unchosen spec names, looks up the SKU once every spec is
     * chosen, and sets price, stock and quantity to match.
     */
    private void updatePriceAndSelectTip() {
        StringBuffer tip = new StringBuffer("请选择 ");
        int unSelectNum = 0;
        for (Spec spec : mData.getProduct().getSpecList()) {
            if (spec.getSelected() == null) {
                tip.append(spec.getSpec() + " ");
                unSelectNum++;
            }
        }

        // A product with no specs shows the product price, an empty prompt and a hidden spec area,
        // and the listener is not told.
        if (mData.getProduct().getSpecList().size() == 0) {
            mData.setSelectedSKU(null);
            mTvPrice.setText(PriceFormatter.format(mData.getProduct().getPrice()));
            updateStockAndNum();
            mTvSelectTip.setText("");

            mSpecContainer.setVisibility(View.GONE);
        } else {
            if (unSelectNum == 0) {
                tip = new StringBuffer();
                StringBuffer sku = new StringBuffer();
                int size = mData.getProduct().getSpecList().size();
                for (int i = 0; i < size; i++) {
                    Spec spec = mData.getProduct().getSpecList().get(i);
                    tip.append(spec.getSelected().getName() + " ");

                    // Builds the lookup key as specId:valueId pairs joined by "##" in spec-list
                    // order; for example, spec 3 with value 7 and spec 5 with value 9 give
                    // "3:7##5:9".
                    sku.append(spec.getSpecId() + ":" + spec.getSelected().getId());
                    if (i < size - 1) {
                        sku.append("##");
                    }
                }
                Logger.log("sku :" + sku.toString());

                // If no SKU matches the key, the SKU is cleared and the product price is shown.
                mData.setSelectedSKU(null);
                mTvPrice.setText(PriceFormatter.format(mData.getProduct().getPrice()));
                // Takes the first SKU whose getSpecs() string equals the key exactly, so the key
                // must follow the same spec order the SKU strings use.
                for (SKU skuS : mData.getSkuList()) {
                    if (sku.toString().equals(skuS.getSpecs())) {
                        mData.setSelectedSKU(skuS);
                        mTvPrice.setText(PriceFormatter.format(skuS.getPrice()));
                        break;
                    }
                }
                updateStockAndNum();
            } else {
                // With some specs still unchosen, no SKU applies and the product price is shown.
                mData.setSelectedSKU(null);
                mTvPrice.setText(PriceFormatter.format(mData.getProduct().getPrice()));
                updateStockAndNum();
            }

            mTvSelectTip.setText(tip.toString());
            // mListener is only set after construction, so choices made inside the constructor,
            // such as auto-selected single values, are not reported to it.
            if (mListener != null) {
                mListener.updateSelectGoodsSpecInfo(tip.toString());
            }
        }
    }

    /**
     * Clamps the quantity to stock and redraws the quantity and stock text; for example, quantity
     * 5 with stock 3 becomes 3, stock 0 makes it 0, and 0 with stock 2 becomes 1.
     */
    private void updateStockAndNum() {
        if (mNum > mData.getMaxStock()) {
            mNum = mData.getMaxStock();
        } else if (mNum <= 0 && mData.getMaxStock() > 0) {
            mNum = 1;
        }

        mTvNum.setText("" + mNum);
        mTvStock.setText("库存" + mData.getMaxStock() + "件");
    }

    /**
     * For each spec, inflates a row with its name and adds one checkbox per value to a FlowLayout,
     * spaced 12dp to the right and 8dp below.
     */
    private void generateSpec() {
        for (final Spec spec : mData.getProduct().getSpecList()) {
            View specItem = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_spec, null);

            TextView tvSpecName = (TextView) specItem.findViewById(R.id.tv_spec_name);
            tvSpecName.setText(spec.getSpec());

            FlowLayout container = (FlowLayout) specItem.findViewById(R.id.item_container);

            List<SpecItem> values = spec.getValues();
            for (final SpecItem value : values) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.item_goods_spec_item, null);
                checkBox.setText(value.getName());
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = (int) DisplayUtils.dpToPx(12.0F);
                params.bottomMargin = (int) DisplayUtils.dpToPx(8.0F);

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        GoodsDetailBuyDialog.this.handleSpecItemSelect(spec, value, buttonView, isChecked);
                    }
                });

                // The checkbox must be in its container before the auto-select below, because
                // handleSpecItemSelect reads checkBoxView.getParent().
                container.addView(checkBox, params);
                // A spec with one value is preselected so the user never has to pick it.
                if (values.size() == 1) {//如果该规格只有一个选项
                    checkBox.setChecked(true);
                    this.handleSpecItemSelect(spec, value, checkBox, true);
                }
            }

            mLySpec.addView(specItem);
        }
    }

    /**
     * Makes each row act like a radio group: checking a box stores its value and unchecks the
     * other boxes in that row. Each of those unchecks calls back in here with isChecked false, so
     * one tap can recompute the price several times.
     */
    private void handleSpecItemSelect(Spec spec, SpecItem value, View checkBoxView, boolean isChecked) {
        int selectNum = 0;

        if (isChecked) {
            spec.setSelected(value);

            //取消父容器中的其它选中
            FlowLayout parent = (FlowLayout) checkBoxView.getParent();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox checkBox = (CheckBox) parent.getChildAt(i);
                // Skips the box just checked; every other box in the row is unchecked.
                if (checkBox == checkBoxView) continue;
                checkBox.setChecked(false);
            }
        } else {

            FlowLayout parent = (FlowLayout) checkBoxView.getParent();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox checkBox = (CheckBox) parent.getChildAt(i);
                if (checkBox.isChecked()) {
                    selectNum++;
                }
            }

            // The spec is cleared only when no box in the row remains checked, so the unchecks
            // fired while switching values keep the newly checked value.
            if (selectNum == 0) {//如果当前没有选中项
                spec.setSelected(null);
            }
        }

        updatePriceAndSelectTip();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        // Pins the dialog to the bottom edge and stretches its width to the full display width.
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
        buy(TYPE_BUY);
    }

    @OnClick(R.id.btn_dialog_add_to_cart)
    void clickAddToCart() {
        buy(TYPE_ADD_CART);
    }

    /**
     * Every spec must be chosen first. The dialog is dismissed even when the stock is 0 or no
     * listener is set. A product with specs needs a matching SKU. With no specs, the first SKU is
     * sent, so getSkuList() must then be non-empty.
     */
    private void buy(int which) {
        // Counts specs with no chosen value; any count above zero blocks the purchase.
        int count = 0;

        for (Spec spec : mData.getProduct().getSpecList()) {
            if (spec.getSelected() == null) {
                count++;
            }
        }

        // An incomplete selection only shows a toast and leaves the dialog open.
        if (count > 0) {
            Application.showToastShort("请选择商品属性");
        } else {
            // Sold out when stock is 0, or when the product has specs but no SKU matched the
            // chosen combination.
            if (mData.getMaxStock() == 0
                    || (mData.getSelectSKU() == null && mData.getProduct().getSpecList().size() > 0)) {
                Application.showToastShort("当前商品已售罄");
            } else if (mListener != null) {
                mListener.onChooseBuy(mData, mData.getSelectSKU() == null ? mData.getSkuList().get(0) : mData.getSelectSKU(), mNum, which);
            }

            dismiss();
        }
    }

    @OnClick(R.id.iv_plus)
    void clickPlus() {
        // Stops at stock; for example, with stock 3 and quantity 3 a toast is shown and the
        // quantity stays 3.
        if (mNum >= mData.getMaxStock()) {
            Application.showToastShort("数量超出范围~");
        } else {
            mNum++;
            mTvNum.setText("" + mNum);
        }
    }

    @OnClick(R.id.iv_minus)
    void clickMinus() {
        // The quantity never goes below 1 here, but a 0 set by updateStockAndNum for zero stock
        // stays 0.
        if (mNum > 1) {
            mNum--;
        }

        mTvNum.setText("" + mNum);
    }

    public void setOnChooseBuyListener(OnBuyDialogDelegate listener) {
        this.mListener = listener;
    }

    /**
     * Stores the type and shows the matching buttons; any other value leaves button visibility
     * unchanged.
     */
    public void setType(int type) {
        this.fromType = type;
        switch (fromType) {
            case TYPE_ADD_CART:
                mBtnBuy.setVisibility(View.GONE);
                mBtnAddToCart.setVisibility(View.VISIBLE);
                break;
            case TYPE_BUY:
                mBtnBuy.setVisibility(View.VISIBLE);
                mBtnAddToCart.setVisibility(View.GONE);
                break;
            case TYPE_ALL:
                mBtnBuy.setVisibility(View.VISIBLE);
                mBtnAddToCart.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Callbacks to the screen that opens the dialog: updateSelectGoodsSpecInfo gets the prompt
     * text after each selection change, and onChooseBuy gets the data, SKU, quantity and the
     * TYPE_BUY or TYPE_ADD_CART value of the button pressed.
     */
    public interface OnBuyDialogDelegate {
        void updateSelectGoodsSpecInfo(String info);

        void onChooseBuy(GetGoodsDetailResult science, SKU selectSKU, long mNum, int which);
    }

}
