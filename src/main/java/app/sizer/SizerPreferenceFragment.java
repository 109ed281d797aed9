/*
 * Settings screen built from R.xml.preferences that shows, as each list preference's summary, the
 * label matching its stored value. onResume registers for changes and sets both summaries once,
 * and onPause unregisters. onSharedPreferenceChanged maps a stored value back to its label through
 * paired array resources.
 */
package app.sizer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import java.util.HashMap;
import java.util.Map;

import ru.torsania.groovelife.R;

public class SizerPreferenceFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Looks up the entry label for a stored value using the "<name>" and "<name>_values" array resources.
    private String getPreferenceDisplayValue(String arrayName, String value) {
        // The arrays are resolved by name, so they must be called arrayName and arrayName_values.
        // Pairing is by index, and values must have at least as many entries as labels.
        int labelsId =
            getResources().getIdentifier(arrayName, "array", this.getActivity().getPackageName());

        String[] labels = this.getActivity()
            .getResources().getStringArray(labelsId);

        int valuesId = getResources().getIdentifier(arrayName + "_values", "array", this.getActivity().getPackageName());

        String[] values = this.getActivity()
            .getResources().getStringArray(valuesId);

        Map<String, String> labelsByValue = new HashMap<>();

        for(int i=0;i< labels.length;i++){
            labelsByValue.put(values[i], labels[i]);
        }

        // Null when the value matches no entry, such as the empty default for an unset key, which
        // leaves the preference with no summary.
        return labelsByValue.get(value);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        if (getActivity().getActionBar() != null){
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Listening stops while paused and restarts in onResume, where the summaries are set from the
     * stored values.
     */
    public void onPause()
    {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
            .unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onResume()
    {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        // Calling the listener directly fills the summaries from stored values, since no change
        // event fires for values that are already set.
        onSharedPreferenceChanged(getPreferenceScreen().getSharedPreferences(), "sizer_type");
        onSharedPreferenceChanged(getPreferenceScreen().getSharedPreferences(), "sizer_guide");
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Keys other than these two are ignored; each handled key reads its string with "" as the
        // default.
        switch (key) {
            default:
            return;
            case "sizer_type":
                findPreference(key)
                        .setSummary(getPreferenceDisplayValue("sizer_types", sharedPreferences.getString(key, "")));
            return;
            case "sizer_guide":
                findPreference(key)
                        .setSummary(getPreferenceDisplayValue("sizer_guides", sharedPreferences.getString(key, "")));
                return;
        }
    }
}
