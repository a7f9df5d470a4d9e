package com.sytadex.go.touchhelperex.theme.flatwp.music;

/**
 * Binder facade that forwards every call to service. owner is used only by pauseFromUser to save
 * the position.
 */
class ServiceStubImpl extends MusicPlaybackStub {

	TouchHelperMusicPlaybackService service;
	final TouchHelperMusicPlaybackService owner;
	ServiceStubImpl(TouchHelperMusicPlaybackService ownerService, TouchHelperMusicPlaybackService mService) {
		owner = ownerService;
		service = mService;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void open(long queue[], int pos) {
        // open maps to setQueueAt, so it goes through the same path as a local queue change.
        service.setQueueAt(queue, pos);
    }
    
    @Override
    public boolean isPlaying() {
        return service.isPlaying();
    }

    @Override
    public void pauseFromUser() {
    	// The flag is set before pausing so that a later focus gain does not resume playback.
    	TouchHelperMusicPlaybackService.pausedByUser = true;
        service.userPause();
        // The position is saved on owner, which may differ from service.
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
    public String getTrackTitle() {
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
    public String getTrackPath() {
        return service.getTrackPath();
    }

    @Override
    public long getAudioId() {
        return service.getAudioId();
    }

    @Override
    public long getQueueId() {
        return service.getQueueId();
    }

    @Override
    public long getAlbumId() {
        return service.getAlbumId();
    }

    @Override
    public long seekTo(long pos) {
        return service.seekTo(pos);
    }

    @Override
    public void setShuffle(boolean choice) {
        service.setShuffle(choice);
    }

    @Override
    public boolean isRepeating() {
        return service.isRepeating();
    }

    @Override
    public void setRepeatMode(int rp) {
        service.setRepeatMode(rp);
    }

    @Override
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
    public void setQueue(long q[]) {
        service.setQueue(q);
    }

    @Override
    public void setPosition(long pos) {
        // The argument is passed through unchanged; no clamping happens here.
        service.setPosition(pos);
    }

    @Override
    public long getAudioSessionId() {
        return service.getAudioSessionId();
    }

    @Override
    public void setRepeat(boolean b) {
        service.setRepeat(b);
    }

    @Override
    public boolean isShuffling() {
        return service.isShuffling();
    }

    @Override
    public void rewind() {
        service.rewind();
    }

    @Override
    public void stop() {
        service.stop();
    }
}
