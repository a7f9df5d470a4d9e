/*
 * Server side of the playback binder: a Binder that registers itself under DESCRIPTOR, decodes
 * each incoming transaction code into a call on the abstract IMusicPlaybackService methods, and
 * writes the result back. Subclasses supply the playback behaviour. Codes and parcel layout must
 * match MusicPlaybackServiceProxy exactly, because arguments are read by position with no field
 * names.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MusicPlaybackStub extends Binder
		implements IMusicPlaybackService {
	/**
	 * Interface token checked by enforceInterface in every method case and returned for
	 * INTERFACE_TRANSACTION; changing it breaks clients still sending the old token.
	 */
	static final String DESCRIPTOR = "com.sytadex.go.touchhelperex.theme.flatwp.music.IMusicPlaybackService";

	/**
	 * Wire values shared with the proxy: renumbering or reusing one routes calls to the wrong
	 * method. They start at 1, Binder's FIRST_CALL_TRANSACTION.
	 */
	static final int TRANSACTION_open = 1;
	static final int TRANSACTION_isPlaying = 2;
	static final int TRANSACTION_play = 3;
	static final int TRANSACTION_pause = 4;
	static final int TRANSACTION_stop = 5;
	static final int TRANSACTION_next = 6;
	static final int TRANSACTION_previous = 7;
	static final int TRANSACTION_getPosition = 8;
	static final int TRANSACTION_getDuration = 9;
	static final int TRANSACTION_seek = 10;
	static final int TRANSACTION_getTrackName = 11;
	static final int TRANSACTION_getAlbumName = 12;
	static final int TRANSACTION_getAlbumId = 13;
	static final int TRANSACTION_getArtistName = 14;
	static final int TRANSACTION_getPath = 15;
	static final int TRANSACTION_getAudioId = 16;
	static final int TRANSACTION_setShuffle = 17;
	static final int TRANSACTION_isShuffle = 18;
	static final int TRANSACTION_setRepeatMode = 19;
	static final int TRANSACTION_getRepeatMode = 20;
	static final int TRANSACTION_getQueuePosition = 21;
	static final int TRANSACTION_getQueue = 22;
	static final int TRANSACTION_enqueue = 23;
	static final int TRANSACTION_removeTrack = 24;
	static final int TRANSACTION_getNextTrackId = 25;
	static final int TRANSACTION_setRepeatOne = 26;
	static final int TRANSACTION_isPaused = 27;
	static final int TRANSACTION_clearQueue = 28;
	static final int TRANSACTION_release = 29;
	static final int TRANSACTION_setQueue = 30;

	public MusicPlaybackStub() {
		// attachInterface makes queryLocalInterface on this binder return the object itself, which
		// asInterface relies on for in-process callers.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an IMusicPlaybackService interface,
	 * generating a proxy if needed.
	 */
	public static IMusicPlaybackService asInterface(IBinder obj) {
		// Null in, null out; callers must check before use.
		if ((obj == null)) {
			return null;
		}
		// Non-null only when the binder lives in this process under DESCRIPTOR; calls then go
		// direct with no parceling.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IMusicPlaybackService))) {
			return ((IMusicPlaybackService) iin);
		}
		// Remote binders get a proxy that turns each call into a transaction.
		return new MusicPlaybackServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws android.os.RemoteException {
		// Each case calls enforceInterface, which throws SecurityException on a token mismatch,
		// reads arguments in the order the proxy wrote them, invokes the method, and writes the
		// no-exception header before any result so the reader can check it first. Returning true
		// marks the code handled.
		switch (code) {
		// The system's descriptor query carries no token, so it is answered without
		// enforceInterface.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_open: {
			data.enforceInterface(DESCRIPTOR);
			long[] _arg0;
			// createLongArray reads a length then the elements; a length of -1 gives null, so open
			// may receive a null list.
			_arg0 = data.createLongArray();
			int _arg1;
			_arg1 = data.readInt();
			this.open(_arg0, _arg1);
			// Void methods still write the no-exception header so the caller's exception check
			// passes.
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isPlaying: {
			data.enforceInterface(DESCRIPTOR);
			boolean _result = this.isPlaying();
			reply.writeNoException();
			// Booleans travel as ints, 1 for true and 0 for false.
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_play: {
			data.enforceInterface(DESCRIPTOR);
			this.play();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_pause: {
			data.enforceInterface(DESCRIPTOR);
			this.pause();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stop: {
			data.enforceInterface(DESCRIPTOR);
			this.stop();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_next: {
			data.enforceInterface(DESCRIPTOR);
			this.next();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_previous: {
			data.enforceInterface(DESCRIPTOR);
			this.previous();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getPosition: {
			data.enforceInterface(DESCRIPTOR);
			long _result = this.getPosition();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getDuration: {
			data.enforceInterface(DESCRIPTOR);
			long _result = this.getDuration();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_seek: {
			data.enforceInterface(DESCRIPTOR);
			long _arg0;
			_arg0 = data.readLong();
			long _result = this.seek(_arg0);
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getTrackName: {
			data.enforceInterface(DESCRIPTOR);
			String _result = this.getTrackName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getAlbumName: {
			data.enforceInterface(DESCRIPTOR);
			String _result = this.getAlbumName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getAlbumId: {
			data.enforceInterface(DESCRIPTOR);
			long _result = this.getAlbumId();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getArtistName: {
			data.enforceInterface(DESCRIPTOR);
			String _result = this.getArtistName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getPath: {
			data.enforceInterface(DESCRIPTOR);
			String _result = this.getPath();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getAudioId: {
			data.enforceInterface(DESCRIPTOR);
			long _result = this.getAudioId();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_setShuffle: {
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			// Any non-zero int becomes true, so 2 or -1 also enable shuffle.
			_arg0 = (0 != data.readInt());
			this.setShuffle(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isShuffle: {
			data.enforceInterface(DESCRIPTOR);
			boolean _result = this.isShuffle();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_setRepeatMode: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			this.setRepeatMode(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getRepeatMode: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getRepeatMode();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getQueuePosition: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getQueuePosition();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getQueue: {
			data.enforceInterface(DESCRIPTOR);
			long[] _result = this.getQueue();
			reply.writeNoException();
			// writeLongArray writes -1 for a null queue, keeping a null queue distinct from an
			// empty one.
			reply.writeLongArray(_result);
			return true;
		}
		case TRANSACTION_enqueue: {
			data.enforceInterface(DESCRIPTOR);
			long[] _arg0;
			_arg0 = data.createLongArray();
			this.enqueue(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_removeTrack: {
			data.enforceInterface(DESCRIPTOR);
			long _arg0;
			_arg0 = data.readLong();
			this.removeTrack(_arg0);
			reply.writeNoException();
			return true;
		}
		// Codes 25 to 30 follow the core set; a new method needs the next unused code, 31, on both
		// sides.
		case TRANSACTION_getNextTrackId : {
			data.enforceInterface(DESCRIPTOR);
			long _result = this.getNextTrackId();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_setRepeatOne : {
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			_arg0 = (0 != data.readInt());
			this.setRepeatOne(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isPaused : {
			data.enforceInterface(DESCRIPTOR);
			boolean _result = this.isPaused();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_clearQueue : {
			data.enforceInterface(DESCRIPTOR);
			this.clearQueue();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_release : {
			data.enforceInterface(DESCRIPTOR);
			this.release();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setQueue : {
			data.enforceInterface(DESCRIPTOR);
			long[] _arg0;
			_arg0 = data.createLongArray();
			this.setQueue(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		// Unknown codes go to Binder's default handling, which returns false for codes it does not
		// recognise, so the call fails instead of reaching a wrong method.
		return super.onTransact(code, data, reply, flags);
	}
}
