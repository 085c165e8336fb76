/*
 * Builds one comment-entry row per PublishCommentItem. Each row has a star rating, five image
 * upload slots and a text box, and edits are written straight back into the item. Text boxes are
 * re-created on each bind so that a reused row never carries a text listener of another item. The
 * index field remembers the last row the user tapped into, so that focus returns to that box after
 * the list redraws its rows.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.view.UploadImageView;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.PublishCommentItem;
import com.m1248.android.widget.CustomRatingBar;

public class PublishCommentAdapter extends ListBaseAdapter {
    private UploadImageView.UploadImageDelegate mUploadImageDelegate;
    /**
     * Position of the row whose text box was last touched. -1 means none yet.
     */
    private int index = -1;

    public PublishCommentAdapter(UploadImageView.UploadImageDelegate delegate) {
        this.mUploadImageDelegate = delegate;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup paramViewGroup) {
        final PublishCommentItem item = (PublishCommentItem) _data.get(position);
        if (convertView == null) {
            convertView = getConvertView(paramViewGroup, R.layout.list_cell_publish_comment);
        }
        CustomRatingBar ratingBar = (CustomRatingBar) convertView.findViewById(R.id.rb_bar);
        // The callback is replaced on each bind, so a recycled row updates its current item. The
        // score is cut to an int, so 3.5 stars is stored as 3.
        ratingBar.setOnScoreChanged(new CustomRatingBar.IRatingBarCallbacks() {
            @Override
            public void scoreChanged(float v) {
                item.setStar((int) v);
            }
        });
        SimpleDraweeView iconImg = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
        UploadImageView upload1 = (UploadImageView) convertView.findViewById(R.id.upload_1);
        UploadImageView upload2 = (UploadImageView) convertView.findViewById(R.id.upload_2);
        UploadImageView upload3 = (UploadImageView) convertView.findViewById(R.id.upload_3);
        UploadImageView upload4 = (UploadImageView) convertView.findViewById(R.id.upload_4);
        UploadImageView upload5 = (UploadImageView) convertView.findViewById(R.id.upload_5);
        // Each item's image list must hold at least five entries, one per slot, or get fails.
        upload1.setUploadInfo(item.getImages().get(0), mUploadImageDelegate);
        upload2.setUploadInfo(item.getImages().get(1), mUploadImageDelegate);
        upload3.setUploadInfo(item.getImages().get(2), mUploadImageDelegate);
        upload4.setUploadInfo(item.getImages().get(3), mUploadImageDelegate);
        upload5.setUploadInfo(item.getImages().get(4), mUploadImageDelegate);
        // The stored star count is applied after the callback is set, so the bar shows the item's
        // saved score.
        ratingBar.setScore(item.getStar());
        iconImg.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(item.getThunbnail())));

        LinearLayout inputContainer = (LinearLayout) convertView.findViewById(R.id.input_container);
        // Clearing the container and inflating a new input row discards the old EditText and its
        // TextWatcher. Adding a watcher to a reused box would also keep the earlier ones, and
        // typing would write into items shown in that row before.
        inputContainer.removeAllViews();
        LinearLayout inputView = (LinearLayout) getConvertView(paramViewGroup, R.layout.item_input);
        EditText etContent = (EditText) inputView.findViewById(R.id.et_content);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputContainer.addView(inputView, lp);
        // The text is set before the watcher is attached, so filling in the saved content does not
        // call setContent.
        etContent.setText(item.getContent());
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting records the row. Returning false lets the EditText
                // handle the touch as usual, including taking focus.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                }
                return false;
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke stores the whole current text in the item, so the content
                // survives when the row scrolls away and is rebuilt.
                item.setContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The new box never keeps focus by default. Only the row recorded in index asks for it
        // again. For example, after tapping row 2 and a redraw, row 2's new box is focused and the
        // others are not.
        etContent.clearFocus();
        if (index != -1 && index == position) {
            etContent.requestFocus();
        }
        return convertView;
    }
}
