/*
 * Service base whose getSharedPreferences delegates to the application context instead of the
 * service's own.
 */
package quanodor;

import android.app.Service;
import android.content.SharedPreferences;

public abstract class BaseService extends Service {

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return getApplicationContext().getSharedPreferences(name, mode);
    }
}
