/*
 * Feeds a view pager from two public parallel lists that callers fill directly: the fragment at
 * index i is the page and the string at index i is its tab title. The page count comes from the
 * fragments list alone, so titles needs an entry for every fragment or getPageTitle fails.
 */
package app.a1c.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    public int getCount() {
        return this.fragments.size();
    }

    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    // Pages are always recreated when the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
