/*
 * Feeds a ViewPager from a list of fragments with optional tab titles. The fragment list alone
 * sets the page count and the pages, while titles are looked up by position separately, so the two
 * need not match in length.
 */
package lib.frame.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.frame.base.BaseFrameFragment;

/**
 * ViewPager 的 fragment 适配器, 可带标题
 */
public class AdapterBaseFm extends FragmentStatePagerAdapter {

    protected Context mContext;
    private List<BaseFrameFragment> mFragmentList = new ArrayList<>();
    private String[] mTitles;

    public AdapterBaseFm(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    public void setFragmentList(List<BaseFrameFragment> fragmentList) {
        mFragmentList = fragmentList;
        // Replacing the list notifies the pager; setting titles does not.
        notifyDataSetChanged();
    }

    public void setTitle(String[] titles) {
        mTitles = titles;
    }

    /**
     * Uses the context given to the constructor to resolve each string resource.
     */
    public void setTitle(int[] titleResIds) {
        mTitles = new String[titleResIds.length];
        for (int i = 0; i < titleResIds.length; i++) {
            mTitles[i] = mContext.getString(titleResIds[i]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title array or a position past its end gives a null title rather than an
        // exception.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
