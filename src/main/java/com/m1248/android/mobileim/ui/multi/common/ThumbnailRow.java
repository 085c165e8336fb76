/*
 * One thumbnail row; loadThumbnails maps its imageId, as a string, to its path.
 */
package com.m1248.android.mobileim.ui.multi.common;

public class ThumbnailRow {
	public int id;
	public int imageId;
	public String path;
}
