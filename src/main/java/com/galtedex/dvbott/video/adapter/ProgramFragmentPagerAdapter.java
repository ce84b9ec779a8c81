/*
 * Backs a ViewPager with a fragment list the caller owns: position n shows the n-th fragment, and
 * the page count is the list size.
 */
package com.galtedex.dvbott.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the given fragments, in list order.
 */
public class ProgramFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Kept as given, not copied, so the pager sees later changes to the list only after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Fragment> fragmentsList;

	public ProgramFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
		super(fm);
		this.fragmentsList = fragmentsList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
