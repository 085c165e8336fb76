/*
 * Shows the shopping cart as a flat list of items grouped visually by shop, with swipe-to-delete
 * on each row and an edit mode that replaces swiping with a visible delete control. The adapter
 * keeps its own items list instead of the base adapter's data, and setData, addData, removeItem,
 * clear and getDataSize all work on it. getRealView inflates a new row on every call, sets shop
 * header and divider visibility from the neighbouring items, and routes every tap to the
 * CartOperationDelegate. Each item's openOption flag records whether its swipe row is open, so
 * that state survives rebinding; closeAll, openAll and the edit mode switches rewrite it and
 * redraw.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.cart.CartItem;
import com.m1248.android.widget.PriceTextView;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends ListBaseAdapter {

    /**
     * Receives every row action; when it is null, taps do nothing.
     */
    private CartOperationDelegate mDelegate;

    /**
     * Backing list for every data method. setData replaces it by reference, and getAllItems hands
     * out this same live list.
     */
    private List<CartItem> items = new ArrayList<>();
    /**
     * When true, swiping is disabled, rows are forced closed and the tv_delete control is shown.
     */
    private boolean isEditMode = false;
    private static final String TAG = "cart";

    public CartAdapter(CartOperationDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getDataSize() {
        return items.size();
    }

    /**
     * Returns true at the first item whose goods status is anything other than 10; an empty cart
     * returns false.
     */
    public boolean hasErrorItemSize() {
        for (CartItem item : items) {
            if (item.getGoodsItem().getStatus() != 10) {//存在异常商品
                return true;
            }
        }
        return false;
    }

    @Override
    public void setData(ArrayList dt) {
        items = dt;
        notifyDataSetChanged();
    }

    public List<CartItem> getAllItems() {
        return items;
    }

    /**
     * On an empty cart this reads index -1 and throws IndexOutOfBoundsException.
     */
    public CartItem getLastItem() {
        return items.get(items.size() - 1);
    }

    @Override
    public void addData(List dt) {
        items.addAll(dt);
    }

    @Override
    public void removeItem(Object obj) {
        items.remove(obj);
    }

    @Override
    public void clear() {
        items.clear();
    }

    /**
     * Marks every item's swipe row as closed and redraws so that open rows collapse.
     */
    public void closeAll() {
        for (CartItem item : items) {
            item.setOpenOption(false);
        }
        notifyDataSetChanged();
    }

    public void openAll() {
        for (CartItem item : items) {
            item.setOpenOption(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode redraws every row, which re-applies the delete visibility, the
     * swipe lock and the forced close.
     */
    public void openEditMode() {
        isEditMode = true;
        notifyDataSetChanged();
    }

    public void closeEditMode() {
        isEditMode = false;
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and a new holder is bound on every call, ignoring convertView, so
        // the SwipeLayout listeners added below never pile up on a reused row.
        convertView = getConvertView(parent, R.layout.list_cell_cart);
        View v = convertView;
        final CartItem cartItem = items.get(position);
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        CartItem prev = null;
        // The shop header and its top line show only where a new shop run begins. For example,
        // items from shops A, A, B show the header on rows 0 and 2 and hide it on row 1.
        if (position - 1 >= 0 && position - 1 < getDataSize()) {
            prev = items.get(position - 1);
        }

        if (prev != null && prev.getShopInfo().getId() == cartItem.getShopInfo().getId()) {
            holder.lyShop.setVisibility(View.GONE);
            holder.shopLine.setVisibility(View.GONE);
        } else {
            holder.lyShop.setVisibility(View.VISIBLE);
            holder.shopLine.setVisibility(View.VISIBLE);
        }

        // The split divider is hidden when the next item belongs to the same shop, so it appears
        // only after the last item of each shop run. With shops A, A, B it shows on rows 1 and 2.
        CartItem next = null;
        if (position + 1 >= 0 && position + 1 < getDataSize()) {
            next = items.get(position + 1);
        }

        if (next != null && next.getShopInfo().getId() == cartItem.getShopInfo().getId()) {
            holder.split.setVisibility(View.GONE);
        } else {
            holder.split.setVisibility(View.VISIBLE);
        }

        // cbShop is a TextView, so the shop's state is shown through the view's selected state
        // rather than a checked state.
        holder.cbShop.setSelected(cartItem.getShopInfo().isSelected());
        // Each goods row shows its own item's checked flag.
        holder.cbGoods.setChecked(cartItem.getGoodsItem().isChecked());
        holder.name.setText(cartItem.getGoodsItem().getTitle());
        holder.shopName.setText(cartItem.getShopInfo().getName());
        holder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(cartItem.getGoodsItem().getThumbnail())));
        holder.price.setText(PriceFormatter.format(cartItem.getGoodsItem().getPrice()));
        holder.num.setText(cartItem.getGoodsItem().getQuantity() + "");
        holder.mTvSpec.setText(cartItem.getGoodsItem().getSpecInfo());
        // Any status other than 10 shows the tv_status label.
        boolean isErrorGoods = cartItem.getGoodsItem().getStatus() != 10;//非正常商品
        holder.status.setVisibility(isErrorGoods ? View.VISIBLE : View.GONE);
        // Both this edit-mode control and the swipe-revealed back view call onDeleteGoods.
        holder.del.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelegate != null) {
                    mDelegate.onDeleteGoods(cartItem);
                }
            }
        });
        // Edit mode also clears the stored open flag, so rows come back closed after edit mode
        // ends. Outside edit mode, the row is restored to its saved state without animation.
        if (isEditMode) {
            cartItem.setOpenOption(false);
            swipeLayout.close(false, false);
        } else {
            if (cartItem.isOpenOption()) swipeLayout.open(false, false);
            else swipeLayout.close(false, false);
        }

        holder.lyFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onGoodsClick(cartItem);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onDeleteGoods(cartItem);
                }
            }
        });

        holder.lyShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onShopClick(cartItem);
                }
            }
        });

        final CheckBox cbGoods = holder.cbGoods;
        // The adapter passes the negation of the current flag and does not change the item itself,
        // so the box shows the item's stored flag again on the next bind unless the delegate
        // updates it and redraws.
        holder.cbGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onGoodsSelectChanged(!cartItem.getGoodsItem().isChecked(), cartItem);
                }
            }
        });

        final TextView cbShop = holder.cbShop;
        // As with goods, this passes the opposite of the shop's current selected flag and leaves
        // the change to the delegate.
        holder.cbShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onShopSelectChanged(!cartItem.getShopInfo().isSelected(), cartItem);
                }
            }
        });

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onPlusNum(cartItem);
                }
            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onMinusNum(cartItem);
                }
            }
        });

        holder.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onEditNum(cartItem);
                }
            }
        });

        // The same restore runs again on each layout pass, because layout can happen after the
        // calls above; here the non-edit close is animated.
        swipeLayout.addOnLayoutListener(new SwipeLayout.OnLayout() {
            @Override
            public void onLayout(SwipeLayout v) {
                if (isEditMode) {
                    cartItem.setOpenOption(false);
                    v.close(false, false);
                } else {
                    if (cartItem.isOpenOption()) v.open(false, false);
                    else v.close(true, false);
                }
            }
        });

        // onOpen and onClose write the settled swipe state back into the item; the restore steps
        // above and closeAll and openAll all read it.
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                cartItem.setOpenOption(true);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                cartItem.setOpenOption(false);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        // With swiping off in edit mode, tv_delete is the only way to delete from the row.
        swipeLayout.setSwipeEnabled(!isEditMode);
        return v;
    }

    /**
     * Row actions. Every callback receives the row's CartItem, and the two select callbacks also
     * receive the requested new state.
     */
    public interface CartOperationDelegate {
        void onGoodsSelectChanged(boolean selected, CartItem cartItem);

        void onMinusNum(CartItem cartItem);

        void onPlusNum(CartItem cartItem);

        void onDeleteGoods(CartItem cartItem);

        void onGoodsClick(CartItem cartItem);

        void onShopClick(CartItem cartItem);

        void onShopSelectChanged(boolean selected, CartItem cartItem);

        void onEditNum(CartItem cartItem);
    }

    /**
     * Fields are filled by CartAdapter$ViewHolder$$ViewBinder when the holder is constructed.
     */
    static class ViewHolder {
        @Bind(R.id.tv_shop_name)
        TextView shopName;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_price)
        PriceTextView price;
        @Bind(R.id.tv_num)
        TextView num;
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_spec)
        TextView mTvSpec;
        @Bind(R.id.cb_shop)
        TextView cbShop;
        @Bind(R.id.cb_goods)
        CheckBox cbGoods;
        @Bind(R.id.ly_shop)
        View lyShop;
        @Bind(R.id.front)
        View lyFront;
        @Bind(R.id.back)
        View delete;
        @Bind(R.id.iv_plus)
        View plus;
        @Bind(R.id.iv_minus)
        View minus;
        @Bind(R.id.split)
        View split;
        @Bind(R.id.shop_line)
        View shopLine;
        @Bind(R.id.tv_status)
        TextView status;
        @Bind(R.id.tv_delete)
        View del;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
