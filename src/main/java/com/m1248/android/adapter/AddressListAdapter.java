/*
 * Renders the saved consignee addresses, one row per entry in the base adapter's data, and doubles
 * as a picker when a current selection is set. getRealView reuses a row through its holder tag,
 * builds the address text and wires the edit control to the delegate given at construction.
 * setSelected switches all rows between picker mode and plain mode: picker mode shows a checkbox
 * that is ticked on the row with the matching id, and plain mode shows the empty view instead.
 * setSelected does not redraw the list itself.
 */
package com.m1248.android.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.span.TwoColorSpan;
import com.m1248.android.model.address.Consignee;

public class AddressListAdapter extends ListBaseAdapter {

    private AddressOperationDelegate mDelegate;
    /**
     * The consignee currently chosen, or null when the list is not in picker mode. It is matched
     * to rows by id, not by reference.
     */
    private Consignee mSelected;

    public void setSelected(Consignee selected) {
        mSelected = selected;
    }

    /**
     * Callback for the per-row edit control; it receives that row's consignee.
     */
    public interface AddressOperationDelegate {
        void onEditAddressClick(Consignee consignee);

    }

    public AddressListAdapter(AddressOperationDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag carries no holder, so it is replaced with a newly inflated row
        // rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getConvertView(parent, R.layout.list_cell_address);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Consignee consignee = (Consignee) _data.get(position);
        // Default addresses get a leading label coloured by TwoColorSpan over just the label's
        // characters. For example, a two-character label spans 0 to 2, leaving the joined
        // province, city, district and street text after it outside the span.
        if (consignee.isDefaulted()) {
            SpannableStringBuilder stylingText = new SpannableStringBuilder();
            String defaultTag = "";
            if (consignee.isDefaulted()) {
                defaultTag += "默认";
            }
            stylingText.append(defaultTag);
            String address = consignee.getProvince() + consignee.getCity() + consignee.getDistrict() + consignee.getAddress();
            stylingText.append(address);
            stylingText.setSpan(new TwoColorSpan(Application.resources().getColor(R.color.main_yellow), Application.resources().getColor(R.color.text_dark)), 0, defaultTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.address.setText(stylingText);
        } else {
            holder.address.setText(consignee.getProvince() + consignee.getCity() + consignee.getDistrict() + consignee.getAddress());
        }
        holder.nameTel.setText(consignee.getName() + " " + consignee.getMobile());
        // A new listener is set on every bind so that a reused row reports its current consignee,
        // not the one it showed before.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onEditAddressClick(consignee);
                }
            }
        });
        // In picker mode only the row whose id equals mSelected's id is ticked. Outside picker
        // mode the checkbox is removed and the empty view takes its place.
        holder.selected.setChecked(mSelected != null && mSelected.getId() == consignee.getId());
        holder.selected.setVisibility(mSelected != null ? View.VISIBLE : View.GONE);
        holder.empty.setVisibility(mSelected != null ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Keeps the row's widgets so a reused row skips the id lookups;
     * AddressListAdapter$ViewHolder$$ViewBinder fills the fields.
     */
    static class ViewHolder {
        @Bind(R.id.tv_default)
        TextView def;
        @Bind(R.id.tv_name_tel)
        TextView nameTel;
        @Bind(R.id.tv_address)
        TextView address;
        @Bind(R.id.tv_edit)
        View edit;
        @Bind(R.id.cb_select)
        CheckBox selected;
        @Bind(R.id.empty)
        View empty;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
