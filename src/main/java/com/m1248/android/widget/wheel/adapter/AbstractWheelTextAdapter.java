package com.m1248.android.widget.wheel.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base of the wheel adapters: one text item per index, made from the item layout (or a plain
 * TextView when there is none) and kept for reuse. The item at the current index is drawn larger
 * and darker than the others.
 */
public abstract class AbstractWheelTextAdapter {

    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFF999999;
    private static final int SELECTED_EXTRA_SIZE = 3;

    protected final Context context;
    private final int itemResource;
    private final int itemTextResource;
    private int textSize = 16;
    private int currentIndex = -1;

    private final SparseArray<View> items = new SparseArray<>();
    private final ArrayList<View> itemViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /**
     * The view drawn for the item at index; made on first use and then kept.
     */
    public View getItem(int index) {
        View item = items.get(index);
        if (item == null) {
            TextView text;
            if (itemResource != 0) {
                // inflated against a frame so that the layout's own height is kept
                item = LayoutInflater.from(context).inflate(itemResource, new FrameLayout(context), false);
                View found = itemTextResource != 0 ? item.findViewById(itemTextResource) : null;
                text = found instanceof TextView ? (TextView) found : (TextView) item;
            } else {
                text = new TextView(context);
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                text.setPadding(0, padding, 0, padding);
                text.setGravity(Gravity.CENTER);
                text.setMaxLines(1);
                item = text;
            }
            text.setText(getItemText(index));
            styleText(text, index == currentIndex);
            items.put(index, item);
            itemViews.add(text);
        }
        return item;
    }

    /**
     * The text views made so far, in the order they were made.
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    /**
     * Text size in sp of the items that are not current.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        restyle();
    }

    /**
     * Marks the item at index as the current one.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        restyle();
    }

    private void restyle() {
        for (int i = 0; i < items.size(); i++) {
            View item = items.valueAt(i);
            View found = itemTextResource != 0 ? item.findViewById(itemTextResource) : null;
            TextView text = found instanceof TextView ? (TextView) found : (TextView) item;
            styleText(text, items.keyAt(i) == currentIndex);
        }
    }

    private void styleText(TextView text, boolean current) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? textSize + SELECTED_EXTRA_SIZE : textSize);
        text.setTextColor(current ? COLOR_CURRENT : COLOR_OTHER);
    }
}
