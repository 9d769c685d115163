package zalreno.statushindi.status.Activity.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of a tabbed screen with their titles. FragmentPagerAdapter calls setMenuVisibility on
 * the page shown, which the pages use to refresh.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] pages;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager, Fragment[] pages, String[] titles) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
