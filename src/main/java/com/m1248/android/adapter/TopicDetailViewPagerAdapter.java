/*
 * Builds one TopicDetailGoodsFragment per category page for a fixed topic id, with the category as
 * the fragment's title argument. Before setCategory runs, there is a single page whose title is
 * null.
 */
package com.m1248.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.m1248.android.fragment.TopicDetailGoodsFragment;

public class TopicDetailViewPagerAdapter extends CacheFragmentStatePagerAdapter {
    private long topicId;
    private String [] categorys=new String[0];
    private TopicDetailGoodsFragment mInitFragment;

    public TopicDetailViewPagerAdapter(FragmentManager fm, long topicId) {
        super(fm);
        this.topicId = topicId;
    }

    @Override
    protected Fragment createItem(int position) {
        return TopicDetailGoodsFragment.getInstance(topicId, (String) getPageTitle(position));
    }

    @Override
    public int getCount() {
        return categorys.length>0?categorys.length:1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(categorys.length>0){
            return categorys[position];
        }
        return null;
    }

    public void setCategory(String categoryJoinedWithVerticalBar) {
        // split drops trailing empty strings, so "A|B|" gives two pages. An empty input gives one
        // page titled with the empty string, and a null input throws NullPointerException.
        categorys=categoryJoinedWithVerticalBar.split("\\|");
    }
}
