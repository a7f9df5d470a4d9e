package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of MusicPlaybackStub: each call writes the descriptor and its arguments, transacts
 * the stub's code and reads the reply in the order the stub writes it.
 */
class MusicPlaybackServiceProxy implements IMusicPlaybackService {
	private final IBinder remote;

	MusicPlaybackServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private static Parcel request() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(MusicPlaybackStub.DESCRIPTOR);
		return data;
	}

	/**
	 * Sends data (recycled here) and returns the reply past its exception header; the caller
	 * recycles the reply.
	 */
	private Parcel transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		return reply;
	}

	private void call(int code) throws RemoteException {
		transact(code, request()).recycle();
	}

	private long callLong(int code, Parcel data) throws RemoteException {
		Parcel reply = transact(code, data);
		try {
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	private int callInt(int code) throws RemoteException {
		Parcel reply = transact(code, request());
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	private String callString(int code) throws RemoteException {
		Parcel reply = transact(code, request());
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	private void callLongs(int code, long[] list) throws RemoteException {
		Parcel data = request();
		data.writeLongArray(list);
		transact(code, data).recycle();
	}

	private void callInt(int code, int value) throws RemoteException {
		Parcel data = request();
		data.writeInt(value);
		transact(code, data).recycle();
	}

	@Override
	public void open(long[] list, int position) throws RemoteException {
		Parcel data = request();
		data.writeLongArray(list);
		data.writeInt(position);
		transact(MusicPlaybackStub.TRANSACTION_open, data).recycle();
	}

	@Override
	public boolean isPlaying() throws RemoteException {
		return callInt(MusicPlaybackStub.TRANSACTION_isPlaying) != 0;
	}

	@Override
	public long[] getQueue() throws RemoteException {
		Parcel reply = transact(MusicPlaybackStub.TRANSACTION_getQueue, request());
		try {
			return reply.createLongArray();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getQueuePosition() throws RemoteException {
		return callInt(MusicPlaybackStub.TRANSACTION_getQueuePosition);
	}

	@Override
	public long getDuration() throws RemoteException {
		return callLong(MusicPlaybackStub.TRANSACTION_getDuration, request());
	}

	@Override
	public String getAlbumName() throws RemoteException {
		return callString(MusicPlaybackStub.TRANSACTION_getAlbumName);
	}

	@Override
	public void pause() throws RemoteException {
		call(MusicPlaybackStub.TRANSACTION_pause);
	}

	@Override
	public void setRepeatOne(boolean repeat) throws RemoteException {
		callInt(MusicPlaybackStub.TRANSACTION_setRepeatOne, repeat ? 1 : 0);
	}

	@Override
	public boolean isShuffle() throws RemoteException {
		return callInt(MusicPlaybackStub.TRANSACTION_isShuffle) != 0;
	}

	@Override
	public long getAlbumId() throws RemoteException {
		return callLong(MusicPlaybackStub.TRANSACTION_getAlbumId, request());
	}

	@Override
	public String getArtistName() throws RemoteException {
		return callString(MusicPlaybackStub.TRANSACTION_getArtistName);
	}

	@Override
	public void stop() throws RemoteException {
		call(MusicPlaybackStub.TRANSACTION_stop);
	}

	@Override
	public boolean isPaused() throws RemoteException {
		return callInt(MusicPlaybackStub.TRANSACTION_isPaused) != 0;
	}

	@Override
	public long getAudioId() throws RemoteException {
		return callLong(MusicPlaybackStub.TRANSACTION_getAudioId, request());
	}

	@Override
	public void next() throws RemoteException {
		call(MusicPlaybackStub.TRANSACTION_next);
	}

	@Override
	public String getPath() throws RemoteException {
		return callString(MusicPlaybackStub.TRANSACTION_getPath);
	}

	@Override
	public long getNextTrackId() throws RemoteException {
		return callLong(MusicPlaybackStub.TRANSACTION_getNextTrackId, request());
	}

	@Override
	public void previous() throws RemoteException {
		call(MusicPlaybackStub.TRANSACTION_previous);
	}

	@Override
	public void release() throws RemoteException {
		call(MusicPlaybackStub.TRANSACTION_release);
	}

	@Override
	public void clearQueue() throws RemoteException {
		call(MusicPlaybackStub.TRANSACTION_clearQueue);
	}

	@Override
	public void play() throws RemoteException {
		call(MusicPlaybackStub.TRANSACTION_play);
	}

	@Override
	public void enqueue(long[] list) throws RemoteException {
		callLongs(MusicPlaybackStub.TRANSACTION_enqueue, list);
	}

	@Override
	public long getPosition() throws RemoteException {
		return callLong(MusicPlaybackStub.TRANSACTION_getPosition, request());
	}

	@Override
	public int getRepeatMode() throws RemoteException {
		return callInt(MusicPlaybackStub.TRANSACTION_getRepeatMode);
	}

	@Override
	public void setShuffle(boolean shuffle) throws RemoteException {
		callInt(MusicPlaybackStub.TRANSACTION_setShuffle, shuffle ? 1 : 0);
	}

	@Override
	public long seek(long position) throws RemoteException {
		Parcel data = request();
		data.writeLong(position);
		return callLong(MusicPlaybackStub.TRANSACTION_seek, data);
	}

	@Override
	public String getTrackName() throws RemoteException {
		return callString(MusicPlaybackStub.TRANSACTION_getTrackName);
	}

	@Override
	public void setRepeatMode(int repeatmode) throws RemoteException {
		callInt(MusicPlaybackStub.TRANSACTION_setRepeatMode, repeatmode);
	}

	@Override
	public void removeTrack(long id) throws RemoteException {
		Parcel data = request();
		data.writeLong(id);
		transact(MusicPlaybackStub.TRANSACTION_removeTrack, data).recycle();
	}

	@Override
	public void setQueue(long[] list) throws RemoteException {
		callLongs(MusicPlaybackStub.TRANSACTION_setQueue, list);
	}
}
