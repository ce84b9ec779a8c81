package com.galtedex.easycontrol.setting.entity;

/**
 *   
 * Class name: VideoResolutionEntity 
 * Description: 输出的分辨率
 */ 
public class VideoResolutionEntity {
	/**
	 * resolution defaults to "720p" and current to "" rather than null. result starts null.
	 */
	private String resolution = "720p";
	private String current = "";
	private String result;

	public VideoResolutionEntity() {
	}

	/**
	 * current keeps its "" default and result stays null.
	 */
	public VideoResolutionEntity(String resolution) {
		this.resolution = resolution;
	}

	/**
	 * result is left null; only the three-argument constructor or setResult sets it.
	 */
	public VideoResolutionEntity(String resolution, String current) {
		this.resolution = resolution;
		this.current = current;
	}

	public VideoResolutionEntity(String resolution, String current,
			String result) {
		this.resolution = resolution;
		this.current = current;
		this.result = result;
	}

	/**
	 * @Title: getCurrent
	 * @Description: 当前分辨率
	 * @return
	 */
	public String getCurrent() {
		return current;
	}

	/**
	 * @Title: getResolution
	 * @Description: 分辨率
	 * @return
	 */
	public String getResolution() {
		return resolution;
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
	 * @Description: 设置当前分辨率
	 * @param current
	 */
	public void setCurrent(String current) {
		this.current = current;
	}

	/**
	 * @Title: setResolution
	 * @Description: 分辨率
	 * @param resolution
	 */
	public void setResolution(String resolution) {
		this.resolution = resolution;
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
