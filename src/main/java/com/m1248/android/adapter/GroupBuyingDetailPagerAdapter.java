/*
 * Supplies a fixed two-page pager: position 0 gets a top fragment and every other position the
 * bottom one, each created on first request and reused afterwards. setDetailData and
 * notifyPageSelected forward only to fragments that already exist, so data set before a page is
 * created does not reach it.
 */
package com.m1248.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.m1248.android.api.result.GetGroupBuyingDetailResult;
import com.m1248.android.fragment.GroupBuyingDetailBottomFragment;
import com.m1248.android.fragment.GroupBuyingTopFragment;

public class GroupBuyingDetailPagerAdapter extends CacheFragmentStatePagerAdapter {
  private GroupBuyingTopFragment topFragment;
  private GroupBuyingDetailBottomFragment bottomFragment;

  public GroupBuyingDetailPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override protected Fragment createItem(int position) {
    if (position==0) {
      if (topFragment==null) {
        topFragment=new GroupBuyingTopFragment();
      }
      return topFragment;
    } else {
      if (bottomFragment==null) {
        bottomFragment=new GroupBuyingDetailBottomFragment();
      }
      return bottomFragment;
    }
  }

  @Override public int getCount() {
    return 2;
  }

  /**
   * Must be called again after both pages exist if they should all hold the data.
   */
  public void setDetailData(GetGroupBuyingDetailResult data) {
    if (topFragment!=null) {
      topFragment.setData(data);
    }
    if (bottomFragment!=null) {
      bottomFragment.setData(data);
    }
  }

  public void notifyPageSelected(int pageNumber) {
    if (bottomFragment!=null) {
      bottomFragment.notifyPageSelected(pageNumber);
    }
  }
}
