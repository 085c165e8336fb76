/*
 * Carries a product, its SKU list, a share link and a selected SKU, and derives a stock ceiling
 * from whichever SKU applies.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.Goods;
import com.m1248.android.model.SKU;

import java.util.List;

public class GetGoodsDetailResult {

    private List<SKU> skuList;

    private Goods product;
    /**
     * The getter for this field is named getSelectSKU, while the setter is named setSelectedSKU.
     */
    private SKU mSelectedSKU;

    private String sharedLink;

    public List<SKU> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SKU> skuList) {
        this.skuList = skuList;
    }

    public Goods getProduct() {
        return product;
    }

    public void setProduct(Goods product) {
        this.product = product;
    }

    public SKU getSelectSKU() {
        return mSelectedSKU;
    }

    public void setSelectedSKU(SKU selectedSKU) {
        this.mSelectedSKU = selectedSKU;
    }


    /**
     * Uses the selected SKU's stock first; with no selection it falls back to the first SKU in
     * skuList, and to 0 when that list is empty. For example, no selection and a first-SKU stock
     * of 8 gives 8.
     */
    public long getMaxStock(){
        return mSelectedSKU!=null?mSelectedSKU.getStock() : skuList.size()>0? skuList.get(0).getStock():0;
    }

    public String getSharedLink() {
        return sharedLink;
    }

    public void setSharedLink(String sharedLink) {
        this.sharedLink = sharedLink;
    }
}
