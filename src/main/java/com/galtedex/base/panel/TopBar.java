/*
 * Plain value object that describes how TopBarPanel.setActionBar should set up the top bar: three
 * optional texts and five PanelView settings. The no-argument constructor leaves the texts null
 * and all five settings at PanelView.GONE. setActionBar reads the fields through the getters and
 * passes each setting's getValue to the matching view's setVisibility.
 */
package com.galtedex.base.panel;

import com.galtedex.enums.PanelView;

public class TopBar {

	/**
	 * These three are the text contents for TopBarPanel's text views, not views themselves.
	 */
	private String commonTitleTextView;
	private String tvNameView;
	private String backTitleTextView;

	/**
	 * Each of the five settings defaults to GONE, so a bar built with the no-argument constructor
	 * asks for those views to be hidden.
	 */
	private PanelView topImageView = PanelView.GONE;
	private PanelView personButton = PanelView.GONE;
	private PanelView searchButton = PanelView.GONE;
	private PanelView bookButton = PanelView.GONE;
	private PanelView backBtnButton = PanelView.GONE;

	public TopBar() {
	}

	/**
	 * The parameter order differs from the field order: the back title text comes last, after the
	 * five PanelView settings.
	 */
	public TopBar(String commonTitleTextView, String tvNameView,
			PanelView topImageView, PanelView personButton,
			PanelView searchButton, PanelView bookButton,
			PanelView backBtnButton, String backTitleTextView) {
		super();
		this.commonTitleTextView = commonTitleTextView;
		this.tvNameView = tvNameView;
		// The full constructor stores whatever is passed, null included, and that replaces the
		// GONE defaults.
		this.topImageView = topImageView;
		this.personButton = personButton;
		this.searchButton = searchButton;
		this.bookButton = bookButton;
		this.backBtnButton = backBtnButton;
		this.backTitleTextView = backTitleTextView;
	}

	public String getCommonTitleTextView() {
		return commonTitleTextView;
	}

	public void setCommonTitleTextView(String commonTitleTextView) {
		this.commonTitleTextView = commonTitleTextView;
	}

	public String getTvNameView() {
		return tvNameView;
	}

	public void setTvNameView(String tvNameView) {
		this.tvNameView = tvNameView;
	}

	public PanelView getTopImageView() {
		return topImageView;
	}

	public void setTopImageView(PanelView topImageView) {
		this.topImageView = topImageView;
	}

	public PanelView getPersonButton() {
		return personButton;
	}

	public void setPersonButton(PanelView personButton) {
		this.personButton = personButton;
	}

	public PanelView getSearchButton() {
		return searchButton;
	}

	public void setSearchButton(PanelView searchButton) {
		this.searchButton = searchButton;
	}

	public PanelView getBookButton() {
		return bookButton;
	}

	public void setBookButton(PanelView bookButton) {
		this.bookButton = bookButton;
	}

	public PanelView getBackBtnButton() {
		return backBtnButton;
	}

	public void setBackBtnButton(PanelView backBtnButton) {
		this.backBtnButton = backBtnButton;
	}

	public String getBackTitleTextView() {
		return backTitleTextView;
	}

	public void setBackTitleTextView(String backTitleTextView) {
		this.backTitleTextView = backTitleTextView;
	}

}
