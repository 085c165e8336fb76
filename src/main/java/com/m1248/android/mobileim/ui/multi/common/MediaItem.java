/*
 * Mutable record for one image: id, file path, thumbnail path, orientation, date added and a
 * selection flag.
 */
package com.m1248.android.mobileim.ui.multi.common;

public class MediaItem {
	private String mediaId;
	private String path;
	private String thumbPath;
	/**
	 * Selection lives on the item itself. getAllItems copies the list but not the items, and
	 * buckets share the same objects, so a flag set through one list shows in every other.
	 */
	private boolean selected=false;
	private int orientation;
	public String dateAdded;
	public String getMediaId() {
		return mediaId;
	}
	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
	public String getThumbPath() {
		return thumbPath;
	}
	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getOrientation() {
		return orientation;
	}
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	public String getDateAdded() {
		return dateAdded;
	}
	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}
	
	
}
