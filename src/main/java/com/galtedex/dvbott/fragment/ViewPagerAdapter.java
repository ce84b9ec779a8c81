package com.galtedex.dvbott.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of fragments that the caller fills and then hands to the ViewPager with
 * setAdapter. The pages are kept by position only while shown, so a new list under the same adapter
 * shows the new fragments. clear() tells the pager at once, so a screen may empty it and not hand it on.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

	public void addData(Fragment fragment) {
		fragments.add(fragment);
	}

	public void clear() {
		fragments = new ArrayList<Fragment>();
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
