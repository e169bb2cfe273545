/*
 * Supplies ViewPager2 with a fragment list given by the caller, and updateFragments replaces the
 * whole list at once. Item ids are fragment hash codes. containsItem checks an id against the
 * current list, so the pager can tell which of its stored fragments still belong to it.
 */
package ua.jalveria.dev.demolemur.projectactivity.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterTabs extends FragmentStateAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public AdapterTabs(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the fragment instance, so a fragment keeps its id when its position
        // changes. It must match what containsItem looks up.
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    public void updateFragments(List<Fragment> newFragments) {
            fragments.clear();
            fragments.addAll(newFragments);
        notifyDataSetChanged();
    }
}
