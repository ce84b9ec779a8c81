package com.galtedex.easycontrol.setting.entity;

/**
 *   
 * Class name: FocusRectEntity 
 * Description: Action类型,角点坐标等参数实体类
 */ 
public class FocusRectEntity {
	/**
	 * TAG is not read anywhere in this class.
	 */
	private static final String TAG = FocusRectEntity.class.getSimpleName();
	/**
	 * Coordinates and sizes are kept as strings, so callers parse them before doing any
	 * arithmetic. Every field starts null.
	 */
	private String actionType;
	private String x;
	private String y;
	/**
	 * The accessors for w and h are named Width and Height, so their bean-style property names
	 * differ from the field names.
	 */
	private String w;
	private String h;
	private String result;

	public FocusRectEntity() {

	}

	/**
	 * Only the action type is set. The coordinates, size and result stay null.
	 */
	public FocusRectEntity(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * No constructor sets result; it stays null until setResult is called.
	 */
	public FocusRectEntity(String actionType, String x, String y, String w,
			String h) {
		this.actionType = actionType;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	/**
	 * @Title: getActionType
	 * @Description: action类型
	 * @return
	 */
	public String getActionType() {
		return actionType;
	}

	/**
	 * @Title: getHeight
	 * @Description: 高度
	 * @return
	 */
	public String getHeight() {
		return h;
	}

	/**
	 * @Title: getResult
	 * @Description: 返回结果 0:成功;500: 内部错误;495: 失败;
	 * @return
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @Title: getWidth
	 * @Description: 宽度
	 * @return
	 */
	public String getWidth() {
		return w;
	}

	/**
	 * @Title: getX
	 * @Description: 起始X坐标
	 * @return
	 */
	public String getX() {
		return x;
	}

	/**
	 * @Title: getY
	 * @Description: 起始Y坐标
	 * @return
	 */
	public String getY() {
		return y;
	}

	/**
	 * @Title: setActionType
	 * @Description: 设置action类型
	 * @param actionType
	 */
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * @Title: setHeight
	 * @Description: 设置高度
	 * @param h
	 */
	public void setHeight(String h) {
		this.h = h;
	}

	/**
	 * @Title: setResult
	 * @Description: 设置返回结果 0:成功;500: 内部错误;495: 失败;
	 * @param result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @Title: setWidth
	 * @Description: 设置宽度
	 * @param w
	 */
	public void setWidth(String w) {
		this.w = w;
	}

	/**
	 * @Title: setX
	 * @Description: 设置起始X坐标
	 * @param x
	 */
	public void setX(String x) {
		this.x = x;
	}

	/**
	 * @Title: setY
	 * @Description: 设置起始Y坐标
	 * @param y
	 */
	public void setY(String y) {
		this.y = y;
	}
}
