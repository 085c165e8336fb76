/*
 * Supplies three goods detail pages, titled 商品 (goods), 详情 (details) and 口碑 (reviews), and keeps
 * each created fragment in a field so later data can be pushed to it. createItem hands back the
 * stored instance when one exists, so each page is built at most once per adapter. The detail
 * result given to setGoodsDetail is kept and forwarded to whichever page fragments already exist.
 * The web page also picks up the stored result when it is created after that call.
 */
package com.m1248.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.m1248.android.api.result.GetGoodsDetailResult;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.fragment.GoodsDetailBaseInfoFragment;
import com.m1248.android.fragment.GoodsDetailCommentFragment;
import com.m1248.android.fragment.GoodsDetailWebFragment;

public class GoodsDetailPagerAdapter extends CacheFragmentStatePagerAdapter {

    private final long mGoodsId;
    /**
     * Latest detail result, null until setGoodsDetail is first called.
     */
    private GetGoodsDetailResult mData;
    GoodsDetailBaseInfoFragment detailFragment;
    GoodsDetailWebFragment detailWebFragment;
    GoodsDetailCommentFragment commentFragment;


    public GoodsDetailPagerAdapter(FragmentManager fragmentManager, long goodsId) {
        super(fragmentManager);
        mGoodsId = goodsId;
    }


    @Override
    protected Fragment createItem(int position) {
        BaseFragment fragment;
        // Every position other than 0 and 1 maps to the comment page, which is created with the
        // goods id.
        if (position == 0) {
            if (detailFragment == null) {
                detailFragment = new GoodsDetailBaseInfoFragment();
            }
            fragment = detailFragment;
        } else if (position == 1) {
            if (detailWebFragment == null) {
                detailWebFragment = new GoodsDetailWebFragment();
                if (mData != null) {
                    detailWebFragment.setData(mData.getProduct());
                }
            }
            fragment = detailWebFragment;
        } else {
            if (commentFragment == null) {
                commentFragment = GoodsDetailCommentFragment.newInstance(mGoodsId);
                if (mData != null) {
                }
            }
            fragment = commentFragment;
        }
        return fragment;
    }

    /**
     * The base-info page receives data only here, so it gets the result only if it already exists
     * when this is called.
     */
    public void setGoodsDetail(GetGoodsDetailResult getGoodsDetailResult) {
        mData = getGoodsDetailResult;

        if (detailFragment != null) {
            detailFragment.setGoodsDetail(getGoodsDetailResult);
        }
        if (detailWebFragment != null) {
            detailWebFragment.setData(getGoodsDetailResult.getProduct());
        }
        if (commentFragment != null) {
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 0:
                title = "商品";
                break;
            case 1:
                title = "详情";
                break;
            case 2:
                title = "口碑";
                break;
            default:
                title = super.getPageTitle(position);
        }
        return title;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public void updateSpecSelectInfo(String info) {
        if (detailFragment != null) {
            detailFragment.updateSpecSelectInfo(info);
        }
    }

    /**
     * Forwards the selected page position to the web page fragment if it exists.
     */
    public void notifyPositionChanged(int position) {
        if (detailWebFragment != null) {
            detailWebFragment.notifyPageSelected(position);
        }
    }
}
