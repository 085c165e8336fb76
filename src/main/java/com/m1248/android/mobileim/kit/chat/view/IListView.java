/*
 * Declares the operations a chat list view implements: cloud view visibility, the message loading
 * lifecycle (load, load more, finish, no more), positioning and auto-scroll toggling.
 */
package com.m1248.android.mobileim.kit.chat.view;

public interface IListView {
	public void hideCloudView();
	public void onInvisibleItemComing();
	public void showCloudView();
	public abstract void onLoadMsg();
	
	/**
	 * 正在加载更多消息
	 */
	public abstract void onloadMoreMsg();
	
	/**
	 * 加载结束
	 */
	public abstract void finishLoadMsg();
	
	/**
	 * 加载到头结束
	 */
	public abstract void onNoMoreMsg();
	
	public abstract void scollListToPosition(int position);
	public abstract void setListToPosition(int position);
	public void setListAutoScroll(boolean isAutoScroll);
}
