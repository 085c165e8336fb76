/*
 * Shows a paged comment list for one goods item on the goods detail screen. initView reads the
 * goods id from the host activity, attaches the adapter and starts a first-page load. The
 * presenter answers through showComments, which clears or appends items and sets the adapter
 * footer state, and through resetLoadState. Likes are applied locally and recorded in Application,
 * unlikes go through the presenter, and a successful reply reloads from page one.
 */
package com.m1248.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.R;
import com.m1248.android.activity.CommentNavigator;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.adapter.GoodsDetailCommentAdapter;
import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.api.result.GetGoodsDetailResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseMvpFragment;
import com.m1248.android.mvp.goodscomment.GoodsCommentPresenter;
import com.m1248.android.mvp.goodscomment.GoodsCommentPresenterImpl;
import com.m1248.android.mvp.goodscomment.GoodsCommentView;
import com.m1248.android.model.Comment;

public class GoodsDetailComment extends BaseMvpFragment implements GoodsDetailCommentAdapter.CommentActionListener, GoodsCommentView {
    /**
     * Request code for the reply screen; onActivityResult reloads only when this code comes back.
     */
    private final static int REQUEST_CODE_COMMENT=0x01;

    @Bind(R.id.list_comment)
    ListView mLvComment;

    GoodsDetailCommentAdapter commentAdapter;
    /**
     * Page last requested. loadData resets it to 1 and loadMore pre-increments it, so after a
     * refresh the next loadMore asks for page 2, then 3.
     */
    private int currentPage=1;
    private long goodsId;
    private GetGoodsDetailResult goodsDetail;
    private AbsListView.OnScrollListener scrollListener=new CommentScrollListener(this);

    public GoodsDetailComment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_comment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The host must be a GoodsDetailActivity, otherwise this cast throws ClassCastException.
        goodsId=((GoodsDetailActivity)getActivity()).getGoodsId();
        mLvComment.setDividerHeight(0);
        mLvComment.setOnScrollListener(scrollListener);
        commentAdapter=new GoodsDetailCommentAdapter(this);
        mLvComment.setAdapter(commentAdapter);
        // Runs after the adapter is set because showComments writes into commentAdapter.
        loadData(true);
    }

    public void setGoodsDetail(GetGoodsDetailResult goodsDetail){
        this.goodsDetail=goodsDetail;
    }

    @Override
    protected void loadData(boolean blockView){
        // loadState is 1 for a first-page load, 2 for loadMore and 0 after resetLoadState. The
        // assignment currentPage=1 inside the call both resets the counter and passes page 1.
        loadState=1;
        ((GoodsCommentPresenter)presenter).loadComments(blockView,goodsId,0,false,currentPage=1);
    }

    final void loadMore(){
        // Pre-increment moves the counter before the request, for example from 1 to 2, and that
        // new value is the page asked for.
        loadState=2;
        ((GoodsCommentPresenter)presenter).loadComments(false,goodsId,0,false,++currentPage);
    }

    @Override
    public void showComments(GetGoodsCommentResult data){
        // A first page replaces the list: items are cleared, then the footer is 4 if it is also
        // the last page, else 1.
        if(data.isFirstPage()){
            commentAdapter.clear();
            if(data.isLastPage()){
                commentAdapter.setFooterState(4);
            }else{
                commentAdapter.setFooterState(1);
            }
        }else{
            // Later pages are appended, with footer 2 once the last page arrives and 1 while more
            // remain.
            if(data.isLastPage()){
                if(data.isFirstPage()){
                    commentAdapter.setFooterState(4);
                }else{
                    commentAdapter.setFooterState(2);
                }

            }else{
                commentAdapter.setFooterState(1);
            }
        }
        // In every branch the items are added after the footer is chosen, and notifyDataSetChanged
        // redraws the list.
        commentAdapter.addItems(data.getList());
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetLoadState(){
        loadState=0;
    }

    @Override
    public void likeComment(Comment comment) {
        // The like is applied to the model at once, raising the count by one (5 becomes 6) without
        // a presenter call, and the id is kept in Application.
        comment.setLike(true);
        comment.setLikedCount(comment.getLikedCount()+1);
        commentAdapter.notifyDataSetChanged();
        Application.addLikeCommentId(comment.getId());
    }

    @Override
    public void unlikeComment(Comment comment) {
        ((GoodsCommentPresenter)presenter).unlikeComment(comment);
    }

    @Override
    public void replyComment(Comment comment) {
        // Without an access token the user is sent to login instead of the reply screen.
        if (!Application.hasAccessToken()) {
            CommentNavigator.goLogin(getActivity());
        } else {
            CommentNavigator.goReplyComment(this, comment.getId(), REQUEST_CODE_COMMENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with REQUEST_CODE_COMMENT reloads, without blocking the view and starting
        // again from page one.
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==REQUEST_CODE_COMMENT){
                loadData(false);
            }
        }
    }

    /**
     * loadData and loadMore cast presenter to GoodsCommentPresenter, so an override must return
     * that type.
     */
    public GoodsCommentPresenter newPresenter(){
        return new GoodsCommentPresenterImpl();
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }
}
