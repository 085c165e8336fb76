/*
 * One image folder as grouped by MediaRepository: bucket id as key, display name, its items and a
 * count.
 */
package com.m1248.android.mobileim.ui.multi.common;

import java.util.List;

public class MediaBucket {
	private String name;
	private String key;
	private List<MediaItem> items;
	/**
	 * Kept separately from items; loadMedia increments it per added item, and setItems does not
	 * change it.
	 */
	private int count=0;
	
	
	public int getCount() {
		return count;
	}


	public void setCount(int count) {
		this.count = count;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public List<MediaItem> getItems() {
		return items;
	}


	public void setItems(List<MediaItem> items) {
		this.items = items;
	}


	public String getKey() {
		return key;
	}


	public void setKey(String key) {
		this.key = key;
	}
	
	
}
