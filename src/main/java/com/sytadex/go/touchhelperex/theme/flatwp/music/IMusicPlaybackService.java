/*
 * Declares the playback control contract that can be called across processes: MusicPlaybackStub
 * implements the receiving side, and its asInterface hands callers either the local object or a
 * proxy. Every method may throw RemoteException because a call can cross a binder. Tracks are
 * identified by long ids, and queues are exchanged as long arrays.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Extending IInterface obliges implementations to supply asBinder, which the stub answers with
 * itself.
 */
public interface IMusicPlaybackService extends IInterface {
	/**
	 * Declaration order here does not set wire codes; those are the TRANSACTION_ constants in
	 * MusicPlaybackStub.
	 */
	public void open(long[] list, int position) throws RemoteException;
	public boolean isPlaying() throws RemoteException;
	public long[] getQueue() throws RemoteException;
	public int getQueuePosition() throws RemoteException;
	public long getDuration() throws RemoteException;
	public String getAlbumName() throws RemoteException;
	public void pause() throws RemoteException;
	public void setRepeatOne(boolean repeat) throws RemoteException;
	public boolean isShuffle() throws RemoteException;
	public long getAlbumId() throws RemoteException;
	public String getArtistName() throws RemoteException;
	public void stop() throws RemoteException;
	public boolean isPaused() throws RemoteException;
	public long getAudioId() throws RemoteException;
	public void next() throws RemoteException;
	public String getPath() throws RemoteException;
	public long getNextTrackId() throws RemoteException;
	public void previous() throws RemoteException;
	public void release() throws RemoteException;
	public void clearQueue() throws RemoteException;
	public void play() throws RemoteException;
	public void enqueue(long[] list) throws RemoteException;
	public long getPosition() throws RemoteException;
	public int getRepeatMode() throws RemoteException;
	public void setShuffle(boolean shuffle) throws RemoteException;
	public long seek(long position) throws RemoteException;
	public String getTrackName() throws RemoteException;
	public void setRepeatMode(int repeatmode) throws RemoteException;
	public void removeTrack(long id) throws RemoteException;
	public void setQueue(long[] list) throws RemoteException;
}
