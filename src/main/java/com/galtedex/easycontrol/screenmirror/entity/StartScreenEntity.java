/*
 * Holds the media description used when a screen-mirroring stream starts: a result, a play URL,
 * video and audio codec names, a resolution and a bitrate, all as plain mutable fields with
 * defaults. Each constructor fills only its own fields and leaves the rest at their defaults.
 */
package com.galtedex.easycontrol.screenmirror.entity;

public class StartScreenEntity {
    private String result;
    private String video = "h.264";
    private String audio = "none";
    private String playUrl;

    private String resolution = "720p";
    private int videoBitrate = 1536;

    public StartScreenEntity() {

    }

    /**
     * Sets only result, so playUrl stays null and the media fields keep their defaults.
     */
    public StartScreenEntity(String result) {
        this.result = result;
    }

    /**
     * Leaves result null, so getResult on an instance built here returns null until setResult is
     * called.
     */
    public StartScreenEntity(String playUrl, String video, String audio, String resolution, int videoBitrat) {
        this.playUrl = playUrl;
        this.video = video;
        this.audio = audio;
        this.resolution = resolution;
        this.videoBitrate = videoBitrat;

    }

    public String getAudio() {
        return audio;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getResolution() {
        return resolution;
    }

    public String getResult() {
        return result;
    }

    public String getVideo() {
        return video;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

}
