/*
 * Wired to the three filter tabs of LevelListFragment with actions 0, 1 and 2. Every branch runs
 * the same guard first. It then scrolls the list back to the top and hands the new filter to
 * setFilterMode, which refilters existing data or reloads.
 */
package app.levels;

import android.view.View;

import java.lang.ref.Reference;

/**
 * Filter buttons: action 0 selects mode 1, action 1 selects mode 2, and any other action selects
 * mode 3. Each returns early if the recycler reference is cleared, fragmentRef is null or cleared,
 * or the activity is finishing.
 */
public final class FilterTabClickListener implements View.OnClickListener {
    public final LevelListFragment owner;
    public final int action;

    public FilterTabClickListener(LevelListFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Action 2, the won tab, has no case of its own and lands in default, and so does any
        // unexpected action.
        switch (this.action) {
            default: {
                // The recycler reference is checked before the fragment one. A released list view
                // therefore stops the click even while the fragment is still alive.
                if (owner.recyclerRef.get() == null) return;

                final Reference frag = owner.fragmentRef;
                if (frag == null) return;
                final LevelListFragment holder = (LevelListFragment) frag.get();

                if (holder == null || holder.requireActivity().isFinishing())
                    return; //return if the fragment is gone or its activity is finishing

                // The list is scrolled to the top before the filter changes.
                owner.recyclerView.scrollToPosition(0);
                // Filter 3 is the won filter, as updateFilterTabs reads it.
                owner.setFilterMode(3);

                return;
            }

            case 1: {
                if (owner.recyclerRef.get() == null) return;

                final Reference frag = owner.fragmentRef;
                if (frag == null) return;
                final LevelListFragment holder = (LevelListFragment) frag.get();

                if (holder == null || holder.requireActivity().isFinishing())
                    return; //return if the fragment is gone or its activity is finishing

                owner.recyclerView.scrollToPosition(0);
                // Filter 2 is unsolved. This branch calls the holder read from fragmentRef, which
                // onCreateView set to the same fragment that built this listener.
                holder.setFilterMode(2);

                return;
            }


            case 0: {
                if (owner.recyclerRef.get() == null) return;

                final Reference frag = owner.fragmentRef;
                if (frag == null) return;
                final LevelListFragment holder = (LevelListFragment) frag.get();

                if (holder == null || holder.requireActivity().isFinishing())
                    return; //return if the fragment is gone or its activity is finishing

                owner.recyclerView.scrollToPosition(0);
                owner.setFilterMode(1);

            }
        }
    }

}
