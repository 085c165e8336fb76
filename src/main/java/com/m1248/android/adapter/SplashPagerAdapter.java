/*
 * Drives a three-page splash pager. Each page shows an image with two tip lines, and only the last
 * page shows a next button that calls the OperationDelegate passed to the constructor. Page
 * content comes from three parallel arrays indexed by position, and views are reused through a
 * holder kept in the view tag.
 */
package com.m1248.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.base.RecyclingPagerAdapter;

public class SplashPagerAdapter extends RecyclingPagerAdapter {
    /**
     * 固定3个页面
     */
    @Override
    public int getCount() {
        return 3;
    }

    /**
     * The three arrays are parallel and must each hold getCount() entries, because getView indexes
     * them by position with no bounds check.
     */
    private int[] images = {R.mipmap.image_splash_1, R.mipmap.image_splash_2, R.mipmap.image_splash_3};
    private String[] tip1s = {"这片土地，见证我的青春", "每一滴汗水，都是我们的承诺！", "不生产食材，我们只是搬运工！"};
    private String[] tip2s = {"一种坚持，一份匠心", "健康天然，吃得放心", "原产地直供，品质保证"};

    private OperationDelegate delegate;

    public SplashPagerAdapter(OperationDelegate delegate){
        //通过初始化，引入点击事件
        this.delegate = delegate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.list_pager_splash, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.image.setImageResource(images[position]);
        viewHolder.tip1.setText(tip1s[position]);
        viewHolder.tip2.setText(tip2s[position]);
        // Position 2 is the last page: it gets dark tip text and a visible next button, while
        // pages 0 and 1 use white text and hide the button.
        viewHolder.tip1.setTextColor(container.getResources().getColor(position == 2 ? R.color.text_dark : R.color.white));
        viewHolder.tip2.setTextColor(container.getResources().getColor(position == 2 ? R.color.text_dark : R.color.white));
        viewHolder.next.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        viewHolder.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null delegate the button does nothing.
                if (delegate != null){
                    delegate.clickNext();
                }
            }
        });
        return convertView;
    }

    public interface OperationDelegate{
        void clickNext();
    }

    static class ViewHolder{
        @Bind(R.id.tv_tip_1)
        TextView tip1;
        @Bind(R.id.tv_tip_2)
        TextView tip2;
        @Bind(R.id.iv_image)
        ImageView image;
        @Bind(R.id.btn_next)
        Button next;
        //初始化ViewHolder
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
