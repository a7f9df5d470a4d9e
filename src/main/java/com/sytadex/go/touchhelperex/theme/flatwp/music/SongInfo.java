/*
 * Mutable song record with a public id and private title, album and artist; only title and artist
 * have setters, so album stays null.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

public class SongInfo {
	public long id;
	private String title = null;
	private String album = null;
	private String artist = null;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

}
