/*
 * Shows a shipment's tracking history as one summary header row followed by one row per track
 * entry, with the first entry drawn in green. Data arrives through setLogisticsInfo, either as a
 * full GetLogisticsDetailResult or as a bare address when there is no result. Each of those calls
 * triggers notifyDataSetChanged. getDataSize counts the header plus the tracks, and getRealView
 * maps position 0 to the header and position n to track n minus 1.
 */
package com.m1248.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.api.result.GetLogisticsDetailResult;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.model.order.LogisticsTrack;

public class LogisticsDetailAdapter extends ListBaseAdapter {
    private GetLogisticsDetailResult mInfo;
    private String mAddress;

    @Override
    public int getDataSize() {
        // Three tracks give 4 rows. A null result, logistics or track list gives 1, the header
        // alone.
        return mInfo == null || mInfo.getLogistics() == null || mInfo.getLogistics().getTrackList() == null ? 1 : mInfo.getLogistics().getTrackList().size() + 1;
    }

    @Override
    protected View getRealView(int position, View view, ViewGroup viewGroup) {
        if(position == 0) {
            // The header is inflated fresh every time and given no tag, so a recycled header view
            // has a null tag and the track branch below will not reuse it.
            view = getConvertView(viewGroup, R.layout.list_cell_logistics_detail_header);
            TextView tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
            TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
            TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
            TextView tvEmptyTip = (TextView) view.findViewById(R.id.tv_empty_tip);
            if(mInfo != null) {
                String companyName = mInfo.getLogistics() == null ? null : mInfo.getLogistics().getExpressName();
                // A missing express name or number is shown as the 无物流信息 placeholder.
                tvCompanyName.setText(TextUtils.isEmpty(companyName) ? "无物流信息" : companyName);
                String no = mInfo.getLogistics() == null ? null : mInfo.getLogistics().getExpressNumber();
                tvNo.setText(TextUtils.isEmpty(no) ? "无物流信息" : no);
                tvAddress.setText(mInfo.getOrder().getConsigneeInfo().toString());
            }
            else {
                tvCompanyName.setText("无物流信息");
                tvNo.setText("无物流信息");
                // Without a result, the address passed to the string overload of setLogisticsInfo
                // fills this field.
                tvAddress.setText(mAddress);
            }
            // The empty tip shows when the header is the only row, meaning there are no tracks.
            if(getDataSize() <= 1) {
                tvEmptyTip.setVisibility(View.VISIBLE);
            }
            else {
                tvEmptyTip.setVisibility(View.GONE);
            }
        }
        else {
            ViewHolder holder;
            // Only a view tagged with a holder is reused; anything else is inflated anew.
            if(view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            }
            else {
                view = getConvertView(viewGroup, R.layout.list_cell_logistics_detail);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            // getDataSize exceeds 1 only when mInfo, its logistics and its track list are all
            // non-null, and this read relies on track rows appearing only in that case.
            LogisticsTrack track = mInfo.getLogistics().getTrackList().get(position - 1);
            holder.desc.setText(track.getContext());
            holder.time.setText(track.getTime());
            // The first track gets green text and a green dot, and later tracks get light text and
            // a gray dot. Both branches set all three so a recycled row drops its old colors.
            if(position == 1) {
                holder.desc.setTextColor(viewGroup.getContext().getResources().getColor(R.color.green));
                holder.time.setTextColor(viewGroup.getContext().getResources().getColor(R.color.green));
                holder.dotCircle.setBackgroundResource(R.drawable.dot_green_circle);
            }
            else {
                holder.desc.setTextColor(viewGroup.getContext().getResources().getColor(R.color.text_light));
                holder.time.setTextColor(viewGroup.getContext().getResources().getColor(R.color.text_light));
                holder.dotCircle.setBackgroundResource(R.drawable.dot_gray_circle);
            }
        }
        return view;
    }

    public void setLogisticsInfo(GetLogisticsDetailResult info) {
        this.mInfo = info;
        notifyDataSetChanged();
    }

    public void setLogisticsInfo(String address) {
        // Clearing mInfo switches the header to placeholders plus this address, and getDataSize
        // back to 1.
        this.mInfo = null;
        this.mAddress = address;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.top_line)
        View topLine;
        @Bind(R.id.dot_circle)
        View dotCircle;
        @Bind(R.id.tv_desc)
        TextView desc;
        @Bind(R.id.tv_time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
