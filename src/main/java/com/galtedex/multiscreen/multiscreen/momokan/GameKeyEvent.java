/*
 * Mutable value object for a game input event, holding a touch position, a pressed flag and a
 * finger number. Each constructor sets a subset of these, and unset fields keep the defaults 0, 0f
 * or false.
 */
package com.galtedex.multiscreen.multiscreen.momokan;

/**
 * 游戏按键事件类
 */
public class GameKeyEvent{
	
	private float x;
	private float y;
	private boolean pressState;
	private int fingerNum;
	
	public GameKeyEvent(){
		
	}
	
	public GameKeyEvent(float x, float y){
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Leaves fingerNum at 0.
	 */
	public GameKeyEvent(float x, float y, boolean pressState){
		this.x = x;
		this.y = y;
		this.pressState = pressState;
	}
	
	/**
	 * Leaves pressState false.
	 */
	public GameKeyEvent(float x, float y, int fingerNum){
		this.x = x;
		this.y = y;
		this.fingerNum = fingerNum;
	}
	
	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setFingerNum(int fingerNum) {
		this.fingerNum = fingerNum;
	}
	

	public void setPressState(boolean pressState) {
		this.pressState = pressState;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getFingerNum() {
		return fingerNum;
	}

	/**
	 * Boolean getter named isPress, returning pressState.
	 */
	public boolean isPress() {
		return pressState;
	}
	
}
