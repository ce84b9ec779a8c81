/*
 * Contract for a view that reports whether it is visible and shows or hides itself, with or
 * without animation.
 */
package com.galtedex.dvbott.video.widget.interfaces;

public interface IViewInterface {
	boolean isVisible();
	
	void animateHide() ;
	
	void animateShow() ;
	
	void hide() ;
	
	void show() ;
}
