/*
 * Mutable, non-serializable holder of one media stream's figures: type, height, bitrate, duration,
 * channels, sample rate, bit depth and index.
 */
package renterix.me.media.model;

public final class StreamInfo {

    /**
     * bitrate and channels are not parameters, so they stay 0 until their setters run.
     */
    public StreamInfo(int streamType, int height, long duration, int sampleRate, int bitDepth, int streamIndex) {
        super();
        this.streamType = streamType;
        this.height = height;
        this.duration = duration;
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
        this.streamIndex = streamIndex;
    }

    /**
     * Leaves every field 0, including streamType, which only the six-argument constructor sets.
     */
    public StreamInfo() {
        super();
    }

    private int streamType;

    private int height;

    private int bitrate;

    /**
     * duration is the only long field; every other figure is an int.
     */
    private long duration;

    private int channels;

    private int sampleRate;

    private int bitDepth;

    private int streamIndex;

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public final int getChannels() {
        return channels;
    }

    public final void setChannels(int channels) {
        this.channels = channels;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final int getSampleRate() {
        return sampleRate;
    }

    public final void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public final int getBitDepth() {
        return bitDepth;
    }

    public final void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public final int getStreamIndex() {
        return streamIndex;
    }

    public final void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

}
