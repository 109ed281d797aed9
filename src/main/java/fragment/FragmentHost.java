package fragment;

import android.app.FragmentManager;

/**
 * The activity's fragment manager, as handed to a StatePagerAdapter.
 */
public class FragmentHost {

    private final FragmentManager fragmentManager;

    public FragmentHost(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
