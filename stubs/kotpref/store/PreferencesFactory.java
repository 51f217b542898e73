// Stand-in for a preference-store provider interface that R8 merged into app.bmi.util.BmiCalculator: it hands out
// the named SharedPreferences.
package kotpref.store;

import android.content.Context;
import android.content.SharedPreferences;

public interface PreferencesFactory {
    SharedPreferences getSharedPreferences(Context context, String name);
}
