package com.galtedex.easycontrol.setting.entity;

/**
 * There are no defaults. Every field is null until a constructor or setter assigns it, and all
 * values are strings.
 */
public class VideoFrameratecapEntity {
    private String framerate;
    private String current;
    private String result;

    public VideoFrameratecapEntity() {

    }

    /**
     * Only framerate is set; current and result stay null.
     */
    public VideoFrameratecapEntity(String framerate) {
        this.framerate = framerate;
    }

    /**
     * All three arguments are strings in the order framerate, current, result. Swapping them still
     * compiles.
     */
    public VideoFrameratecapEntity(String framerate, String current, String result) {
        this.framerate = framerate;
        this.current = current;
        this.result = result;
    }

    /**
     * @Title: getCurrent
     * @Description: 当前帧率
     * @return
     */
    public String getCurrent() {
        return current;
    }

    /**
     * @return the framerate
     */
    public String getFramerate() {
        return framerate;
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
     * @Description: 设置当前帧率
     * @param current
     */
    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * @param framerate the framerate to set
     */
    public void setFramerate(String framerate) {
        this.framerate = framerate;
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
