/*
 * Binder-side implementation that passes each remote call straight to the playback service held in
 * service; only pauseFromUser adds steps of its own. Several names differ from their targets: open
 * calls setQueueAt, getTrackName calls getTrackTitle, getPath calls getTrackPath, seek calls
 * seekTo, setRepeatOne calls setRepeat and isShuffle calls isShuffling.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

class ServiceStubImpl extends MusicPlaybackStub {

	/**
	 * Target of every forwarded call; owner is used only by pauseFromUser.
	 */
	TouchHelperMusicPlaybackService service;
	final TouchHelperMusicPlaybackService owner;
	ServiceStubImpl(TouchHelperMusicPlaybackService ownerService, TouchHelperMusicPlaybackService service) {
		owner = ownerService;
		this.service = service;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void open(long queue[], int pos) {
        // The queue array and start index go to setQueueAt together.
        service.setQueueAt(queue, pos);
    }
    
    @Override
    public boolean isPlaying() {
        return service.isPlaying();
    }

    /**
     * Sets the static user-pause flag first, so a later focus gain in PlaybackHandler does not
     * call play, then pauses and saves the position through owner.
     */
    public void pauseFromUser() {
    	TouchHelperMusicPlaybackService.pausedByUser = true;
        service.userPause();
        owner.rememberPosition();
    }

    @Override
    public void play() {
        service.play();
    }

    @Override
    public void previous() {
        service.previous();
    }

    @Override
    public void next() {
        service.next();
    }

    @Override
    public void pause() {
        service.pause();
    }

    @Override
    public String getTrackName() {
        return service.getTrackTitle();
    }

    @Override
    public String getArtistName() {
        return service.getArtistName();
    }

    @Override
    public long getDuration() {
        return service.getDuration();
    }

    @Override
    public String getAlbumName() {
        return service.getAlbumName();
    }

    @Override
    public String getPath() {
        return service.getTrackPath();
    }

    @Override
    public long getAudioId() {
        return service.getAudioId();
    }

    /**
     * getQueueId, getQueueIndex and getQueuePosition each forward to their own service method.
     */
    public long getQueueId() {
        return service.getQueueId();
    }

    @Override
    public long getAlbumId() {
        return service.getAlbumId();
    }

    @Override
    public long seek(long pos) {
        // Returns the service's seekTo result unchanged.
        return service.seekTo(pos);
    }

    @Override
    public void setShuffle(boolean choice) {
        service.setShuffle(choice);
    }

    public boolean isRepeating() {
        return service.isRepeating();
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        service.setRepeatMode(repeatMode);
    }

    public int getQueueIndex() {
        return service.getQueueIndex();
    }

    @Override
    public long[] getQueue() {
        return service.getQueue();
    }

    @Override
    public int getQueuePosition() {
        return service.getQueuePosition();
    }

    @Override
    public void setQueue(long list[]) {
        service.setQueue(list);
    }

    public void setPosition(long pos) {
        service.setPosition(pos);
    }

    public long getAudioSessionId() {
        return service.getAudioSessionId();
    }

    @Override
    public void setRepeatOne(boolean repeat) {
        // The boolean goes to setRepeat, while setRepeatMode takes an int mode; PlaybackHandler
        // replays the track on completion only when repeatMode is 1.
        service.setRepeat(repeat);
    }

    @Override
    public boolean isShuffle() {
        return service.isShuffling();
    }

    public void rewind() {
        service.rewind();
    }

    @Override
    public void stop() {
        service.stop();
    }

    @Override
    public boolean isPaused() {
        return service.isPaused();
    }

    @Override
    public long getNextTrackId() {
        return service.getNextTrackId();
    }

    @Override
    public void release() {
        service.release();
    }

    @Override
    public void clearQueue() {
        service.clearQueue();
    }

    @Override
    public void enqueue(long[] list) {
        service.enqueue(list);
    }

    @Override
    public long getPosition() {
        return service.getPosition();
    }

    @Override
    public int getRepeatMode() {
        return service.getRepeatMode();
    }

    @Override
    public void removeTrack(long id) {
        service.removeTrack(id);
    }
}
