/*
 * Renders each top-level category as a row with an icon, a name and a stack of CategoryLineView
 * children, one per CategoryLine. When a CategoryTop reports hasDown, the row is collapsed: only
 * its first two lines show, and the second line is passed true as the setLineData flag. A
 * drop-down callback from any line clears hasDown on that item and refreshes the list, so the row
 * is rebuilt with every line visible. The collapse state lives on the data objects, so it follows
 * the item rather than the recycled view.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.view.CategoryLineView;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.category.CategoryLine;
import com.m1248.android.model.category.CategoryTop;

public class CategoryAdapterV2 extends ListBaseAdapter {
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is inflated again rather than cast, so the cast in
        // the else branch never sees a null tag.
        if(convertView==null||convertView.getTag()==null){
            convertView=getConvertView(parent,R.layout.list_cell_category_top_ctg);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final CategoryTop top=(CategoryTop)_data.get(position);
        holder.icon.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(top.getIcon())));
        holder.name.setText(top.getCategory().getName());
        // A recycled row still holds the previous item's line views, and clearing them first keeps
        // lines from piling up across bindings.
        holder.lineContainer.removeAllViews();
        int i=0;
        for(CategoryLine line:top.getLines()){
            CategoryLineView lineView=new CategoryLineView(parent.getContext());
            // Example: collapsed with four lines, i=0 and i=1 stay visible, i=1 gets the true
            // flag, and i=2 and i=3 are GONE. Once hasDown is false, every line shows and no line
            // gets the flag.
            lineView.setLineData(line,i==1&&top.hasDown());
            if(top.hasDown()&&i>=2){
                lineView.setVisibility(View.GONE);
            }else{
                lineView.setVisibility(View.VISIBLE);
            }
            lineView.setDownClickListener(new CategoryLineView.OnDownClickListener() {
                @Override
                public void onDropDown() {
                    // Every line's listener clears the flag for this same item, and
                    // notifyDataSetChanged then rebinds the row fully expanded.
                    top.setHasDown(false);
                    notifyDataSetChanged();
                }
            });
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.lineContainer.addView(lineView,lp);
            i++;
        }
        return convertView;
    }
    static class ViewHolder{
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.ly_line_containerw)
        LinearLayout lineContainer;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
