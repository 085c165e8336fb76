/*
 * Shows one row of up to four category labels; tapping a label opens the goods list for that
 * category. A down arrow can take the fourth slot's place, and its taps go to a listener set with
 * setDownClickListener. Each constructor inflates the row layout into this view and binds the
 * fields, so the fields are usable once construction ends. setLineData clears every slot before
 * filling the ones that are present.
 */
package com.m1248.android.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.model.category.CategoryLine;

public class CategoryLineView extends LinearLayout{

    @Bind(R.id.tv_ctg_1)
    TextView mTvCtg1;
    @Bind(R.id.tv_ctg_2)
    TextView mTvCtg2;
    @Bind(R.id.tv_ctg_3)
    TextView mTvCtg3;
    @Bind(R.id.tv_ctg_4)
    TextView mTvCtg4;
    @Bind(R.id.iv_down)
    ImageView down;
    @Bind(R.id.line_1)
    View line1;
    @Bind(R.id.line_2)
    View line2;
    @Bind(R.id.line_3)
    View line3;

    /**
     * Stays null until setDownClickListener is called, and clickDown checks for that.
     */
    private OnDownClickListener mListener;

    public CategoryLineView(Context context) {
        super(context);
        init(context);
    }

    public CategoryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(11)
    public CategoryLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public CategoryLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly, and binding has to
     * come after it because the ids are looked up among those children.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.view_category_line_4, this);
        ButterKnife.bind(this, view);
    }

    /**
     * categoryLine must not be null. The reset steps come first, so reusing this view for another
     * row leaves no stale text, separators or click handlers from the previous one.
     */
    public void setLineData(final CategoryLine categoryLine, boolean isNeedDown) {
        mTvCtg1.setText("");
        mTvCtg2.setText("");
        mTvCtg3.setText("");
        mTvCtg4.setText("");
        // INVISIBLE hides the separators but keeps their space, so the label columns stay where
        // they are.
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.INVISIBLE);
        mTvCtg1.setOnClickListener(null);
        mTvCtg2.setOnClickListener(null);
        mTvCtg3.setOnClickListener(null);
        mTvCtg4.setOnClickListener(null);
        // Separator N is shown only when slot N holds a category. Slot 4 has no separator of its
        // own.
        if(categoryLine.getCtg1() != null) {
            mTvCtg1.setText(categoryLine.getCtg1().getName());
            line1.setVisibility(View.VISIBLE);
            mTvCtg1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the captured categoryLine when the tap happens. For an
                    // "all" entry the list title is the top-level name; otherwise it is the
                    // category's own name.
                    Navigator.openCategoryGoodsList(v.getContext(),categoryLine.getCtg1().getId(),
                            categoryLine.getCtg1().isAll() ? categoryLine.getCtg1().getTopName() : categoryLine.getCtg1().getName());
                }
            });
        }
        if(categoryLine.getCtg2() != null) {
            mTvCtg2.setText(categoryLine.getCtg2().getName());
            line2.setVisibility(View.VISIBLE);
            mTvCtg2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openCategoryGoodsList(v.getContext(),categoryLine.getCtg2().getId(),
                            categoryLine.getCtg2().isAll() ? categoryLine.getCtg2().getTopName() : categoryLine.getCtg2().getName());
                }
            });
        }
        if(categoryLine.getCtg3() != null) {
            mTvCtg3.setText(categoryLine.getCtg3().getName());
            line3.setVisibility(View.VISIBLE);
            mTvCtg3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openCategoryGoodsList(v.getContext(),categoryLine.getCtg3().getId(),
                            categoryLine.getCtg3().isAll() ? categoryLine.getCtg3().getTopName() : categoryLine.getCtg3().getName());
                }
            });
        }
        // The fourth slot shows no separator even when a category is set.
        if(categoryLine.getCtg4() != null) {
            mTvCtg4.setText(categoryLine.getCtg4().getName());
            mTvCtg4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openCategoryGoodsList(v.getContext(),categoryLine.getCtg4().getId(),
                            categoryLine.getCtg4().isAll() ? categoryLine.getCtg4().getTopName() : categoryLine.getCtg4().getName());
                }
            });
        }
        // isNeedDown decides the fourth slot whether or not ctg4 is set. With four categories and
        // isNeedDown true, the row shows three labels and the arrow, and the fourth category is
        // hidden.
        mTvCtg4.setVisibility(isNeedDown ? View.GONE : View.VISIBLE);
        down.setVisibility(isNeedDown ? View.VISIBLE : View.GONE);
    }

    /**
     * Reached through the binder's debounced click on the arrow. Without a listener the tap does
     * nothing.
     */
    @OnClick(R.id.iv_down)
    void clickDown() {
        if(mListener != null) {
            mListener.onDropDown();
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns arrow taps off.
     */
    public void setDownClickListener(OnDownClickListener l) {
        mListener = l;
    }

    public static interface OnDownClickListener {
        public void onDropDown();
    }

}
