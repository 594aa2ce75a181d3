/*
 * Sends the builder's combined text through ContactUtils.sendSms, does nothing when that text is
 * empty, and ignores activity results.
 */
package quanodor;

import android.content.Intent;
import android.text.TextUtils;

public class SmsShareHandler implements ShareHandler {

	ShareLauncher3.ShareBuilder params;
	public SmsShareHandler(ShareLauncher3.ShareBuilder params) {
		this.params=params;
	}

    @Override
	public void share() throws Exception{
		String text=params.buildText();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		ContactUtils.sendSms(params.context, text, null);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
