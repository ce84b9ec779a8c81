package com.galtedex.easycontrol.setting.entity;

/**
 * There are no defaults. Every field is null until a constructor or setter assigns it, and all
 * values are strings.
 */
public class VideoBitratecapEntity {
    private String videobitrate;
    private String current;
    private String result;

    public VideoBitratecapEntity() {

    }

    /**
     * Only videobitrate is set; current and result stay null.
     */
    public VideoBitratecapEntity(String videobitrate) {
        this.videobitrate = videobitrate;
    }

    /**
     * All three arguments are strings in the order videobitrate, current, result. Swapping them
     * still compiles.
     */
    public VideoBitratecapEntity(String videobitrate, String current, String result) {
        this.videobitrate = videobitrate;
        this.current = current;
        this.result = result;
    }

    /**
     * @Title: getCurrent
     * @Description: 当前码率
     * @return
     */
    public String getCurrent() {
        return current;
    }

    /**
     * @return the videobitrate
     */
    public String getVideobitrate() {
        return videobitrate;
    }

    /**
     * @Title: getResult
     * @Description: 结果 0:成功;500: 内部错误;490: 设备不存在
     * @return
     */
    public String getResult() {
        return result;
    }

    /**
     * @Title: setCurrent
     * @Description: 设置当前码率
     * @param current
     */
    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * @param videobitrate the videobitrate to set
     */
    public void setVideobitrate(String videobitrate) {
        this.videobitrate = videobitrate;
    }

    /**
     * @Title: setResult
     * @Description: 设置结果 0:成功;500: 内部错误;490: 设备不存在
     * @param result
     */
    public void setResult(String result) {
        this.result = result;
    }
}
