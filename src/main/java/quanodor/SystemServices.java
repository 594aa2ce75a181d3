/*
 * Looks up a named system service through the application context and returns it as an Object.
 */
package quanodor;

import android.content.Context;

public class SystemServices {

	public static Object getService(Context context, String name) {
		return context.getApplicationContext().getSystemService(name);
	}

}
