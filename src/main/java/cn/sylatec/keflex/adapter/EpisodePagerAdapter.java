/*
 * Supplies a pager with one HomeAdFragment per HomeData entry, with the entry's title as the page
 * title; setEpisodes swaps the list and asks the pager to refresh.
 */
package cn.sylatec.keflex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylatec.keflex.entity.HomeData;
import cn.sylatec.keflex.fragment.HomeAdFragment;

import java.util.List;

public final class EpisodePagerAdapter extends FragmentStatePagerAdapter {
    private List<HomeData> episodes;

    public EpisodePagerAdapter(FragmentManager fm, List<HomeData> episodes) {
        super(fm);
        this.episodes = episodes;
    }

    public void setEpisodes(List<HomeData> episodes) {
        this.episodes = episodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Called for each page the pager makes; after setEpisodes every page is made again.
        return HomeAdFragment.newInstance(episodes.get(position));
    }

    /**
     * Reporting every page as POSITION_NONE makes the pager drop its existing fragments on
     * notifyDataSetChanged instead of keeping them by position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return episodes.get(position).title;
    }
}
