/*
 * Holds the parameters of a screen-mirroring handshake as plain mutable fields: a video port,
 * codec names, transport protocol and mode, stream format, resolution, bitrate, display size and a
 * version number. Every field starts with a default, and each constructor overwrites only its own
 * subset, so the other fields keep those defaults. The class does no validation or conversion, and
 * the getters return exactly what was last stored.
 */
package com.galtedex.easycontrol.screenmirror.entity;

public class HandshakeScreenEntity {
    private String result;
    private int port = 1234; // 视频port号
    private String video = "h.264";
    private String audio = "none";
    private String playUrl;
    private String protocol = "udp";
    private String transferMode = "unicast";
    private String streamFormat = "ts";
    /**
     * Resolution and displayMetric are stored separately, and changing one never updates the
     * other, so a caller that changes the picture size must set both.
     */
    private String resolution = "720p";
    private int videoBitrate = 1536;
    private String displayMetric = "1280*720";
    /**
     * No constructor takes a version, so every new instance starts at 1 until setVersion is
     * called.
     */
    private int version = 1;

    public HandshakeScreenEntity() {

    }

    /**
     * Sets only the transport and encoding fields. Result, playUrl, video, audio, displayMetric
     * and version keep their defaults, and a null argument is stored as null rather than falling
     * back to the default.
     */
    public HandshakeScreenEntity(int port, String protocol, String transMode, String streamFormat, String resolution,
            int videoBitrate) {
        this.port = port;
        this.protocol = protocol;
        this.transferMode = transMode;
        this.streamFormat = streamFormat;
        this.resolution = resolution;
        this.videoBitrate = videoBitrate;

    }

    /**
     * Sets the reply-style fields but not the port, so an instance built here reports port 1234
     * unless setPort is called afterward. DisplayMetric and version also stay at their defaults.
     */
    public HandshakeScreenEntity(String result, String playUrl, String video, String audio, String protocol,
            String transferMode, String streamFormat,
            String resolution, int videoBitrat) {
        this.result = result;
        this.playUrl = playUrl;
        this.video = video;
        this.audio = audio;
        this.protocol = protocol;
        this.transferMode = transferMode;
        this.streamFormat = streamFormat;
        this.resolution = resolution;
        this.videoBitrate = videoBitrat;

    }

    public String getAudio() {
        return audio;
    }

    public String getDisplayMetric() {
        return displayMetric;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getResolution() {
        return resolution;
    }

    public String getResult() {
        return result;
    }

    public String getStreamFormat() {
        return streamFormat;
    }

    public String getTransferMode() {
        return transferMode;
    }

    public int getVersion() {
        return version;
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

    public void setDisplayMetric(String displayMetric) {
        this.displayMetric = displayMetric;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStreamFormat(String streamFormat) {
        this.streamFormat = streamFormat;
    }

    public void setTransferMode(String transferMode) {
        this.transferMode = transferMode;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

}
