package fragment;

import android.app.Activity;

/**
 * An Activity that hands its fragment manager on as a FragmentHost.
 */
public class ThemedActivity extends Activity {

    public FragmentHost getFragmentHost() {
        return new FragmentHost(getFragmentManager());
    }
}
