/*
 * One share channel: share() starts it and may throw, and results arrive through onActivityResult.
 */
package quanodor;

import android.content.Intent;

public interface ShareHandler {
	void share() throws Exception;
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
