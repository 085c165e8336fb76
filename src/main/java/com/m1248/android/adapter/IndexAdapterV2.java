/*
 * Builds the rows of a home index list from a mixed list of model objects, and lets
 * PinnedSectionListView keep section headers stuck at the top. getItemViewType maps each object's
 * class, or for IndexHeader its numeric type, to one of ten row types. getRealView then switches
 * on that type to fill either a reusable holder (navigation, category, topic, M8 recommend,
 * special, group buy) or a header view without a holder. Content binders look at the next row to
 * decide whether a divider is drawn below a run of similar rows. Taps go to Navigator, or to the
 * IndexDelegateV2 for one navigation case. A CountDownTicker owned by the adapter rewrites the
 * shared lessTime string every second and calls notifyDataSetChanged, so the special header shows
 * the time left until the next local midnight.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.activity.view.M8RecommendItemView;
import com.m1248.android.activity.view.SpecialGoodsItemView;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.NumberFormatUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Goods;
import com.m1248.android.model.groupon.GroupBuying;
import com.m1248.android.model.index.IndexCategory;
import com.m1248.android.model.index.IndexNavigation;
import com.m1248.android.model.index.SpecialItem;
import com.m1248.android.model.index.header.IndexHeader;
import com.m1248.android.model.index.item.IndexItemCategory;
import com.m1248.android.model.index.item.IndexItemM2Recommend;
import com.m1248.android.model.index.item.IndexItemNavigation;
import com.m1248.android.model.index.item.IndexItemSpecial;
import com.m1248.android.model.index.item.IndexItemTopic;
import com.m1248.android.widget.PinnedSectionListView;

import java.util.Calendar;
import java.util.List;

public class IndexAdapterV2 extends ListBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * The delegate may be null. The only place it is used checks for null before calling it.
     */
    public IndexAdapterV2(IndexDelegateV2 delegate) {
        mDelegate = delegate;
    }

    /**
     * Row type ids returned by getItemViewType. They run from 1 to 10 and must stay below
     * getViewTypeCount(), which is 14. The four header ids are private because only this class
     * uses them, for example for pinning.
     */
    public static final int TYPE_CONTENT_NAVIGATION = 1;
    public static final int TYPE_CONTENT_CATEGORY = 2;
    public static final int TYPE_CONTENT_TOPIC = 3;
    public static final int TYPE_CONTENT_M8 = 4;
    public static final int TYPE_CONTENT_SPECIAL = 5;
    public static final int TYPE_CONTENT_GROUPBUYING = 6;
    private static final int TYPE_HEADER_SPECIAL = 7;
    private static final int TYPE_HEADER_CATEGORY = 8;
    private static final int TYPE_HEADER_GROUPBUYING = 9;
    private static final int TYPE_HEADER_M8 = 10;
    /**
     * Last timestamp passed to setCountDownTime. The countdown's length is derived from it when
     * the timer is restarted.
     */
    private long countDownTime;
    /**
     * At most one ticker runs at a time, because setCountDownTime cancels the previous one before
     * creating a new one.
     */
    private CountDownTicker mTimer;
    /**
     * Shared between the ticker, which writes it each second, and the special header row, which
     * reads it in getRealView. It starts at all zeros, so the header shows that value until the
     * first tick.
     */
    private String lessTime = "00:00:00";

    public static interface IndexDelegateV2 {
        public void onTabToCategory();
    }

    private final IndexDelegateV2 mDelegate;

    private final int mImageWidth = (int) (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(24));
    private final int mImageHeight = mImageWidth / 2;

    /**
     * Returns the last row only when it is a special pair whose right slot is null. Returns null
     * when the list is empty, when the last row is another class, or when the pair is already
     * full.
     */
    public IndexItemSpecial getLastItem() {
        if (_data.size() > 0) {
            Object obj = _data.get(_data.size() - 1);
            if (obj instanceof IndexItemSpecial) {
                IndexItemSpecial lastItem = (IndexItemSpecial) obj;
                if (lastItem.getRight() == null) {
                    return lastItem;
                }
            }
        }
        return null;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        // The view type decides both the layout and how the row object at this position is cast.
        // For a new row class, getItemViewType and this switch must agree.
        int type = getItemViewType(position);
        switch (type) {
            // Header rows never check convertView or use a holder. Each call takes a view from
            // getConvertView for the header layout and fills it directly, which picks up the
            // latest lessTime on every refresh.
            case TYPE_HEADER_SPECIAL: {
                convertView = getConvertView(parent, R.layout.list_cell_index_cjfl_header);
                TextView tvLessTime = (TextView) convertView.findViewById(R.id.tv_time);
                tvLessTime.setText(lessTime);
                break;
            }
            case TYPE_CONTENT_NAVIGATION: {
                NavigationViewHodler holder;
                // A recycled view is reused only if its tag is a NavigationViewHodler. Otherwise a
                // fresh layout and holder are created and the holder is stored as the tag for the
                // next reuse. The other holder cases use the same check.
                if (convertView == null || !(convertView.getTag() instanceof NavigationViewHodler)) {
                    convertView = getConvertView(parent, R.layout.list_cell_index_v2_category);
                    holder = new NavigationViewHodler(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (NavigationViewHodler) convertView.getTag();
                }
                final IndexItemNavigation item = (IndexItemNavigation) _data.get(position);
                bindNavigationItem(holder, item);
                break;

            }
            case TYPE_CONTENT_M8: {
                M8ViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof M8ViewHolder)) {
                    convertView = getConvertView(parent, R.layout.list_cell_index_m8_recommend);
                    holder = new M8ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (M8ViewHolder) convertView.getTag();
                }
                // Looks one row ahead. At the last position there is no next row, so next stays
                // null.
                int nextPosition = position + 1;
                Object next = null;
                if (nextPosition < _data.size()) {
                    next = _data.get(nextPosition);
                }
                final IndexItemM2Recommend item = (IndexItemM2Recommend) _data.get(position);
                // The divider shows unless the next row is also an M8 recommendation, so only the
                // last row of a run draws it. Example: for rows [M8, M8, header], position 0 gives
                // false and position 1 gives true.
                boolean splitVisiable = !(next != null && next instanceof IndexItemM2Recommend);
                bindM8Item(holder, item, splitVisiable);
                break;
            }
            case TYPE_CONTENT_SPECIAL: {
                SpecialViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof SpecialViewHolder)) {
                    convertView = getConvertView(parent, R.layout.list_cell_index_special_recommend);
                    holder = new SpecialViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (SpecialViewHolder) convertView.getTag();
                }
                int nextPosition = position + 1;
                Object next = null;
                if (nextPosition < _data.size()) {
                    next = _data.get(nextPosition);
                }
                // Same rule for special pairs: the divider shows only when the following row is
                // not an IndexItemSpecial, including at the end of the list.
                boolean splitVisiable = !(next != null && next instanceof IndexItemSpecial);
                final IndexItemSpecial item = (IndexItemSpecial) _data.get(position);
                bindSpecialItem(holder, item, splitVisiable);
                break;
            }
            case TYPE_CONTENT_CATEGORY: {
                CategoryViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof CategoryViewHolder)) {
                    convertView = getConvertView(parent, R.layout.list_cell_index_goods_category);
                    holder = new CategoryViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (CategoryViewHolder) convertView.getTag();
                }
                int nextPosition = position + 1;
                Object next = null;
                if (nextPosition < _data.size()) {
                    next = _data.get(nextPosition);
                }
                // hasSplit is true when this is the last category row in a run, either at the end
                // of the list or before a row of another class. bindCategoryItem passes it on to
                // both item views.
                boolean hasSplit = false;
                if (next == null || !(next instanceof IndexItemCategory)) {
                    hasSplit = true;
                }
                final IndexItemCategory item = (IndexItemCategory) _data.get(position);
                bindCategoryItem(holder, item, hasSplit);
                break;
            }
            case TYPE_CONTENT_TOPIC: {
                TopicViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof TopicViewHolder)) {
                    convertView = getConvertView(parent, R.layout.list_cell_index_special_subject);
                    holder = new TopicViewHolder(convertView);
                    convertView.setTag(holder);
                    // The banner height is fixed at 4/15 of the screen width minus 16dp. For
                    // example, 1050 px gives 280 px. It is applied only when the holder is
                    // created, because a reused view already carries these layout params.
                    float screenWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(16);
                    int imageHeight = (int) (screenWidth * 4f / 15);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
                    holder.image.setLayoutParams(lp);
                } else {
                    holder = (TopicViewHolder) convertView.getTag();
                }
                int nextPosition = position + 1;
                Object next = null;
                if (nextPosition < _data.size()) {
                    next = _data.get(nextPosition);
                }
                // hasSplit here is true when the next row is also a topic, and in that case the
                // divider is hidden. The divider is therefore visible only below the last topic in
                // a run, or below a topic at the end of the list.
                boolean hasSplit = true;
                if (next == null || !(next instanceof IndexItemTopic)) {
                    hasSplit = false;
                }
                if (hasSplit) {
                    holder.split.setVisibility(View.GONE);
                } else {
                    holder.split.setVisibility(View.VISIBLE);
                }
                final IndexItemTopic topic = (IndexItemTopic) _data.get(position);
                holder.image.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(topic.getTopic().getImage())));
                // A new listener is set on every bind, so a recycled row always opens the topic
                // now in it. The listener captures topic as it is at bind time.
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the topic has no URL, the detail screen opens by id. Otherwise the
                        // URL goes to Navigator.handleInternalUri.
                        String url = topic.getTopic().getUrl();
                        if (TextUtils.isEmpty(url)) {
                            Navigator.openTopicDetail(v.getContext(), topic.getTopic().getId());
                        } else {
                            Navigator.handleInternalUri(v.getContext(), url);
                        }
                    }
                });
                break;
            }
            case TYPE_CONTENT_GROUPBUYING: {
                GroupBuyingViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof GroupBuyingViewHolder)) {
                    convertView = getConvertView(parent, R.layout.list_cell_index_group_buying_v2);
                    holder = new GroupBuyingViewHolder(convertView);
                    // The image and the status overlay get the same height, half of the screen
                    // width minus 16dp. For example, 1000 px gives 500 px, and the int cast drops
                    // any fraction. Giving both views the same height makes the status image cover
                    // the picture exactly. Like the topic banner, this is applied only when the
                    // holder is first created.
                    int height = (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(16)) / 2f);
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            height);
                    holder.image.setLayoutParams(imageParams);
                    RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            height);
                    holder.status.setLayoutParams(statusParams);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupBuyingViewHolder) convertView.getTag();
                }
                int nextPosition = position + 1;
                Object next = null;
                if (nextPosition < _data.size()) {
                    next = _data.get(nextPosition);
                }
                // The bottom divider is hidden when another group buy follows and shown after the
                // last one.
                if (next != null && next instanceof GroupBuying) {
                    holder.bottom.setVisibility(View.GONE);
                } else {
                    holder.bottom.setVisibility(View.VISIBLE);
                }
                final GroupBuying groupBuying = (GroupBuying) _data.get(position);
                bindGroupBuying(holder, groupBuying);
                break;
            }
            // The category header reads its name, icon and optional link text from
            // header.getArea(). The cast to IndexHeader matches getItemViewType, which returns
            // this type only for IndexHeader objects of type 3.
            case TYPE_HEADER_CATEGORY: {
                convertView = getConvertView(parent, R.layout.list_cell_index_category_header);
                TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
                SimpleDraweeView ivTitle = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
                final IndexHeader header = (IndexHeader) _data.get(position);
                tvName.setText(header.getArea().getProductAreaName());
                ivTitle.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(header.getArea().getProductAreaImage())));
                TextView tvMore = (TextView) convertView.findViewById(R.id.tv_all);
                // The click handler is attached only when the link text is non-empty. Otherwise
                // the text is made INVISIBLE, so it still takes up its place in the layout.
                if (!TextUtils.isEmpty(header.getArea().getMoreGoods())) {
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setText(header.getArea().getMoreGoods());
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCategoryGoodsList(v.getContext(), header.getArea().getProductAreaId(), header.getArea().getProductAreaName());
                        }
                    });

                } else {
                    tvMore.setVisibility(View.INVISIBLE);
                }
                break;
            }
            // The M8 header reads from header.getRecommend(), not getArea(). A tap opens the topic
            // detail with the recommend id, and only when the link text is present.
            case TYPE_HEADER_M8: {
                final IndexHeader header = (IndexHeader) _data.get(position);
                convertView = getConvertView(parent, R.layout.list_cell_index_m8_header);
                TextView tvMore = (TextView) convertView.findViewById(R.id.tv_all);
                if (!TextUtils.isEmpty(header.getRecommend().getMoreGoods())) {
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setText(header.getRecommend().getMoreGoods());
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openTopicDetail(v.getContext(), header.getRecommend().getId());
                        }
                    });
                } else {
                    tvMore.setVisibility(View.INVISIBLE);
                }
                break;
            }
            // The group-buying header has no data of its own. It is always clickable and opens the
            // group-buying list.
            case TYPE_HEADER_GROUPBUYING: {
                convertView = getConvertView(parent, R.layout.list_cell_index_groupbuying_header);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openGroupBuyingList(v.getContext());
                    }
                });
                break;
            }
        }
        return convertView;
    }


    /**
     * Holds eight navigation cells, each made of a clickable container, an icon and a label. The
     * numbers 1 to 8 match list indexes 0 to 7 in bindNavigationItem.
     */
    static class NavigationViewHodler {
        @Bind(R.id.ly_ctg_1)
        View ctg1;
        @Bind(R.id.ly_ctg_2)
        View ctg2;
        @Bind(R.id.ly_ctg_3)
        View ctg3;
        @Bind(R.id.ly_ctg_4)
        View ctg4;
        @Bind(R.id.ly_ctg_5)
        View ctg5;
        @Bind(R.id.ly_ctg_6)
        View ctg6;
        @Bind(R.id.ly_ctg_7)
        View ctg7;
        @Bind(R.id.ly_ctg_8)
        View ctg8;

        @Bind(R.id.iv_ctg_1)
        SimpleDraweeView ivCtg1;
        @Bind(R.id.iv_ctg_2)
        SimpleDraweeView ivCtg2;
        @Bind(R.id.iv_ctg_3)
        SimpleDraweeView ivCtg3;
        @Bind(R.id.iv_ctg_4)
        SimpleDraweeView ivCtg4;
        @Bind(R.id.iv_ctg_5)
        SimpleDraweeView ivCtg5;
        @Bind(R.id.iv_ctg_6)
        SimpleDraweeView ivCtg6;
        @Bind(R.id.iv_ctg_7)
        SimpleDraweeView ivCtg7;
        @Bind(R.id.iv_ctg_8)
        SimpleDraweeView ivCtg8;

        @Bind(R.id.tv_ctg_1)
        TextView tvCtg1;
        @Bind(R.id.tv_ctg_2)
        TextView tvCtg2;
        @Bind(R.id.tv_ctg_3)
        TextView tvCtg3;
        @Bind(R.id.tv_ctg_4)
        TextView tvCtg4;
        @Bind(R.id.tv_ctg_5)
        TextView tvCtg5;
        @Bind(R.id.tv_ctg_6)
        TextView tvCtg6;
        @Bind(R.id.tv_ctg_7)
        TextView tvCtg7;
        @Bind(R.id.tv_ctg_8)
        TextView tvCtg8;


        NavigationViewHodler(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Fills cell i+1 from navigations.get(i). The switch has no default, so entries past the
     * eighth are ignored, and cells with no matching entry are left as they are. Each listener
     * captures its own final nav, so cells open different categories.
     */
    private void bindNavigationItem(NavigationViewHodler hodler, IndexItemNavigation item) {
        List<IndexNavigation> navigations = item.getList();
        for (int i = 0, j = navigations.size(); i < j; i++) {
            final IndexNavigation nav = navigations.get(i);
            switch (i) {
                case 0: {
                    hodler.ivCtg1.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(nav.getImage())));
                    hodler.tvCtg1.setText(nav.getName());
                    hodler.ctg1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCategoryGoodsList(v.getContext(), nav.getId(), nav.getName());
                        }
                    });

                }
                break;
                case 1: {
                    hodler.ivCtg2.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(nav.getImage())));
                    hodler.tvCtg2.setText(nav.getName());
                    hodler.ctg2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCategoryGoodsList(v.getContext(), nav.getId(), nav.getName());
                        }
                    });

                }
                break;
                case 2: {
                    hodler.ivCtg3.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(nav.getImage())));
                    hodler.tvCtg3.setText(nav.getName());
                    hodler.ctg3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCategoryGoodsList(v.getContext(), nav.getId(), nav.getName());
                        }
                    });

                }
                break;
                case 3: {
                    hodler.ivCtg4.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(nav.getImage())));
                    hodler.tvCtg4.setText(nav.getName());
                    hodler.ctg4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCategoryGoodsList(v.getContext(), nav.getId(), nav.getName());
                        }
                    });

                }
                break;
                case 4: {
                    hodler.ivCtg5.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(nav.getImage())));
                    hodler.tvCtg5.setText(nav.getName());
                    hodler.ctg5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCategoryGoodsList(v.getContext(), nav.getId(), nav.getName());
                        }
                    });

                }
                break;
                case 5: {
                    hodler.ivCtg6.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(nav.getImage())));
                    hodler.tvCtg6.setText(nav.getName());
                    hodler.ctg6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCategoryGoodsList(v.getContext(), nav.getId(), nav.getName());
                        }
                    });

                }
                break;
                case 6: {
                    hodler.ivCtg7.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(nav.getImage())));
                    hodler.tvCtg7.setText(nav.getName());
                    hodler.ctg7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCategoryGoodsList(v.getContext(), nav.getId(), nav.getName());
                        }
                    });

                }
                break;
                case 7: {
                    hodler.ivCtg8.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(nav.getImage())));
                    hodler.tvCtg8.setText(nav.getName());
                    hodler.ctg8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only cell 8 has this branch. When its entry's name equals the
                            // literal "全部", the tap goes to the delegate instead of a category
                            // list, and does nothing if the delegate is null. Any other name opens
                            // the category list as the other cells do.
                            if ("全部".equals(nav.getName())) {
                                if (mDelegate != null) {
                                    mDelegate.onTabToCategory();
                                }
                            } else {
                                Navigator.openCategoryGoodsList(v.getContext(), nav.getId(), nav.getName());
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * The left item is always filled, so item.getLeft() must not be null. The right item is
     * optional. INVISIBLE rather than GONE keeps its width, so a lone left item still takes only
     * half the row. The divider flag is applied to both halves.
     */
    private void bindSpecialItem(SpecialViewHolder holder, final IndexItemSpecial item, boolean splitVisiable) {
        holder.left.setData(item.getLeft());
        holder.left.setSplitVisiable(splitVisiable);
        holder.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Special items open goods detail by getProductId(), while the M8 and category
                // rows use getId().
                Navigator.openGoodsDetail(v.getContext(), item.getLeft().getProductId());
            }
        });
        SpecialItem right = item.getRight();
        if (right != null) {
            holder.right.setVisibility(View.VISIBLE);
            holder.right.setData(right);
            holder.right.setSplitVisiable(splitVisiable);
            holder.right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGoodsDetail(v.getContext(), item.getRight().getProductId());
                }
            });

        } else {
            holder.right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same left-then-optional-right pattern as bindSpecialItem, but with Goods objects opened by
     * getId(). A missing right item is again made INVISIBLE.
     */
    private void bindM8Item(M8ViewHolder holder, final IndexItemM2Recommend item, boolean splitVisiable) {
        holder.left.setData(item.getLeft());
        holder.left.setSplitVisiable(splitVisiable);
        holder.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openGoodsDetail(v.getContext(), item.getLeft().getId());
            }
        });
        Goods right = item.getRight();
        if (right != null) {
            holder.right.setVisibility(View.VISIBLE);
            holder.right.setData(right);
            holder.right.setSplitVisiable(splitVisiable);
            holder.right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGoodsDetail(v.getContext(), item.getRight().getId());
                }
            });

        } else {
            holder.right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a pair of goods. When the right goods is missing, the right slot becomes a panel of up
     * to six category links instead.
     */
    private void bindCategoryItem(CategoryViewHolder holder, final IndexItemCategory item, boolean hasSplit) {
        holder.left.setData(item.getLeft());

        holder.left.setSplitVisiable(hasSplit);
        holder.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openGoodsDetail(v.getContext(), item.getLeft().getId());
            }
        });
        // With a right goods present, the category panel is hidden (GONE), so a recycled row that
        // earlier showed links does not show them next to two goods.
        Goods right = item.getRight();
        if (right != null) {
            holder.right.setVisibility(View.VISIBLE);
            holder.category.setVisibility(View.GONE);
            holder.right.setData(right);
            holder.right.setSplitVisiable(hasSplit);
            holder.right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGoodsDetail(v.getContext(), item.getRight().getId());
                }
            });
        } else {
            // Here the right item is GONE rather than INVISIBLE, so the category panel can take
            // its place.
            holder.right.setVisibility(View.GONE);
            if (item.getCategories() != null && item.getCategories().size() > 0) {
                holder.category.setVisibility(View.VISIBLE);
                int categorySize = item.getCategories().size();
                // All six labels and listeners are cleared first, because a recycled holder may
                // still carry an earlier row's links. Example: with 2 categories, ctg1 and ctg2
                // are filled, and ctg3 to ctg6 stay empty and do not respond to taps.
                holder.ctg1.setText("");
                holder.ctg1.setOnClickListener(null);
                holder.ctg2.setText("");
                holder.ctg2.setOnClickListener(null);
                holder.ctg3.setText("");
                holder.ctg3.setOnClickListener(null);
                holder.ctg4.setText("");
                holder.ctg4.setOnClickListener(null);
                holder.ctg5.setText("");
                holder.ctg5.setOnClickListener(null);
                holder.ctg6.setText("");
                holder.ctg6.setOnClickListener(null);
                for (int i = 0; i < categorySize; i++) {
                    final IndexCategory category = item.getCategories().get(i);
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCategoryGoodsList(v.getContext(), category.getId(), category.getName());
                        }
                    };
                    // Categories after the sixth have no case, so they are skipped.
                    switch (i) {
                        case 0: {
                            holder.ctg1.setText(category.getName());
                            holder.ctg1.setOnClickListener(listener);
                        }
                        break;
                        case 1: {
                            holder.ctg2.setText(category.getName());
                            holder.ctg2.setOnClickListener(listener);
                        }
                        break;
                        case 2: {
                            holder.ctg3.setText(category.getName());
                            holder.ctg3.setOnClickListener(listener);
                        }
                        break;
                        case 3: {
                            holder.ctg4.setText(category.getName());
                            holder.ctg4.setOnClickListener(listener);
                        }
                        break;
                        case 4: {
                            holder.ctg5.setText(category.getName());
                            holder.ctg5.setOnClickListener(listener);
                        }
                        break;
                        case 5: {
                            holder.ctg6.setText(category.getName());
                            holder.ctg6.setOnClickListener(listener);
                        }
                        break;
                    }
                }
            } else {
                // A null or empty category list leaves the panel INVISIBLE, so the row keeps its
                // layout with the right side blank.
                holder.category.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills a group-buy row from one GroupBuying. Counts and prices go through a fixed suffix,
     * NumberFormatUtils.formatTenths or PriceFormatter. A tap opens the detail screen with both
     * the group-buy id and the product id.
     */
    private void bindGroupBuying(GroupBuyingViewHolder holder, final GroupBuying groupBuying) {
        holder.count.setText(groupBuying.getLimitMemberCount() + "人团");
        // The image URI is built with ImageUrlUtils.appendSize500x250, while other rows use
        // ensureNonNull.
        holder.image.setImageURI(Uri.parse(ImageUrlUtils.appendSize500x250(groupBuying.getImage())));
        holder.title.setText(groupBuying.getName());
        holder.desc.setText(!TextUtils.isEmpty(groupBuying.getDescription()) ? Html.fromHtml(groupBuying.getDescription()) : "");
        holder.desc.setVisibility(View.GONE);
        holder.hasCount.setText("已成团" + groupBuying.getTeamCount() + "个");
        holder.discount.setText(NumberFormatUtils.formatTenths(groupBuying.getDiscount()) + "折");
        holder.price.setText(PriceFormatter.formatPrice(groupBuying.getPrice()));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openGroupBuyingDetail(v.getContext(), groupBuying.getId(), groupBuying.getProductId());
            }
        });

        // The status overlay depends on getStatus(). Status 10 uses one image, 30 or 100 use
        // another, and any other value hides the overlay. Because visibility is set in every
        // branch, a recycled row cannot keep a stale overlay.
        if (groupBuying.getStatus() == 10) {
            holder.status.setImageResource(R.mipmap.ic_groupon_notstart);
            holder.status.setVisibility(View.VISIBLE);
        } else if (groupBuying.getStatus() == 30 || groupBuying.getStatus() == 100) {
            holder.status.setImageResource(R.mipmap.ic_groupon_outofdate);
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }

        // Shown only when getNewGuyCount() is greater than zero.
        holder.newGuy.setVisibility(groupBuying.getNewGuyCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The holder for topic rows. getRealView sizes its image once, when the holder is created.
     */
    static class TopicViewHolder {
        @Bind(R.id.root)
        View root;
        @Bind(R.id.iv_image)
        SimpleDraweeView image;
        @Bind(R.id.split)
        View split;

        TopicViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds the goods pair plus the six-link category panel used when the right goods is absent.
     * The split field is bound but not changed in this class.
     */
    static class CategoryViewHolder {
        @Bind(R.id.left)
        M8RecommendItemView left;
        @Bind(R.id.right)
        M8RecommendItemView right;
        @Bind(R.id.ly_category)
        View category;
        @Bind(R.id.split)
        View split;
        @Bind(R.id.tv_ctg_1)
        TextView ctg1;
        @Bind(R.id.tv_ctg_2)
        TextView ctg2;
        @Bind(R.id.tv_ctg_3)
        TextView ctg3;
        @Bind(R.id.tv_ctg_4)
        TextView ctg4;
        @Bind(R.id.tv_ctg_5)
        TextView ctg5;
        @Bind(R.id.tv_ctg_6)
        TextView ctg6;

        CategoryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SpecialViewHolder {
        @Bind(R.id.left)
        SpecialGoodsItemView left;
        @Bind(R.id.right)
        SpecialGoodsItemView right;

        SpecialViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    static class M8ViewHolder {
        @Bind(R.id.left)
        M8RecommendItemView left;
        @Bind(R.id.right)
        M8RecommendItemView right;

        M8ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    static class GroupBuyingViewHolder {
        @Bind(R.id.root)
        View root;
        @Bind(R.id.split_bottom)
        View bottom;
        @Bind(R.id.tv_count)
        TextView count;
        @Bind(R.id.iv_image)
        SimpleDraweeView image;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_desc)
        TextView desc;
        @Bind(R.id.tv_price)
        TextView price;
        @Bind(R.id.tv_discount)
        TextView discount;
        @Bind(R.id.tv_has_count)
        TextView hasCount;
        @Bind(R.id.tv_new_guy)
        View newGuy;
        @Bind(R.id.iv_status)
        ImageView status;

        GroupBuyingViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Starts a countdown that ends at the next local midnight after countdownTime. today begins at
     * the same instant, is set to 00:00:00 of that date and then moved forward one day. Example:
     * 15:30:00 gives a span of 8 h 30 min, that is 30,600,000 ms.
     */
    public void setCountDownTime(long countdownTime) {
        countDownTime = countdownTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(countDownTime);
        Calendar today = Calendar.getInstance();
        // Because today starts from the same millis, its millisecond field matches calendar's.
        // set() does not clear that field, so the subtraction on the next lines works in whole
        // seconds.
        today.setTimeInMillis(countDownTime);
        today.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),0,0,0);
        today.add(Calendar.DATE, 1);
        // Cancels any earlier ticker first, so two timers never write lessTime at once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTicker(today.getTimeInMillis() - calendar.getTimeInMillis());
        mTimer.start();
    }

    // Stops the countdown, for the screen that owns the list when it is destroyed.
    public void cancelCountDown() {
        // Safe to call before any countdown was started, because the timer is null then.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * An inner class, so each tick writes the adapter's lessTime and refreshes the adapter's rows.
     * It ticks every 1000 ms until millisInFuture runs out.
     */
    class CountDownTicker extends CountDownTimer {
        private long days;
        private long hours;
        private long minutes;
        private long seconds;

        public CountDownTicker(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into parts. Example: 30,600,000 ms is 30,600 s, giving
            // days 0, hours 8, minutes (30600 − 28800) / 60 = 30 and seconds 0, shown as
            // "08:30:00". The days part is left out of the text.
            days = millisUntilFinished / 1000 / 60 / 60 / 24;
            hours = (millisUntilFinished / 1000 - days * 24 * 60 * 60) / 60 / 60;
            minutes = (millisUntilFinished / 1000 - days * 24 * 60 * 60 - hours * 60 * 60) / 60;
            seconds = (millisUntilFinished / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
            // Each part below 10 gets a leading zero, so the text is always HH:MM:SS, e.g. 5
            // minutes appears as "05".
            lessTime = (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" +
                    (seconds < 10 ? "0" + seconds : seconds);
            // Refreshing the whole list is how the special header re-renders with the new
            // lessTime, once per second.
            notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            // Resets the text to zeros once time runs out, so the header does not stay on the last
            // tick's value.
            lessTime = "00:00:00";
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the four header types stay pinned in PinnedSectionListView. All content rows scroll
        // normally.
        if (viewType == TYPE_HEADER_CATEGORY || viewType == TYPE_HEADER_GROUPBUYING || viewType == TYPE_HEADER_M8
                || viewType == TYPE_HEADER_SPECIAL) {
            return true;
        }
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest id returned by getItemViewType, which is 10. Types run
        // 1 to 10, so 14 leaves room.
        return 14;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's class decides its type. For IndexHeader the numeric getType() decides instead:
        // 1 is the group-buy header, 2 M8, 3 category and 4 special. Any other header type, any
        // other class, or a position past the end falls through to -1.
        if (position < _data.size()) {
            Object obj = _data.get(position);
            if (obj instanceof IndexHeader) {
                switch (((IndexHeader) obj).getType()) {
                    case 1:
                        return TYPE_HEADER_GROUPBUYING;
                    case 2:
                        return TYPE_HEADER_M8;
                    case 3:
                        return TYPE_HEADER_CATEGORY;
                    case 4:
                        return TYPE_HEADER_SPECIAL;
                }
            } else if (obj instanceof IndexItemNavigation) {
                return TYPE_CONTENT_NAVIGATION;
            } else if (obj instanceof IndexItemM2Recommend) {
                return TYPE_CONTENT_M8;
            } else if (obj instanceof IndexItemTopic) {
                return TYPE_CONTENT_TOPIC;
            } else if (obj instanceof IndexItemCategory) {
                return TYPE_CONTENT_CATEGORY;
            } else if (obj instanceof GroupBuying) {
                return TYPE_CONTENT_GROUPBUYING;
            } else if (obj instanceof IndexItemSpecial) {
                return TYPE_CONTENT_SPECIAL;
            }
        }
        // -1 matches the list view's value for view types that are not recycled. getRealView has
        // no case for it, so such a position gets convertView back unchanged.
        return -1;
    }
}
