package fragment;

import android.app.Fragment;

/**
 * The fragment that a StatePagerAdapter shows as one page.
 */
public class BaseFragment extends Fragment {
}
