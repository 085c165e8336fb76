/*
 * Plain holder for one album row returned by MediaRepository's album query.
 */
package com.m1248.android.mobileim.ui.multi.common;

public class AlbumInfo {
	public String album;
	public int albumId;
	public String albumKey;
	public String albumArt;
	public String artist;
	public int numSongs;
}
