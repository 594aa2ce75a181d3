/*
 * Shares the builder's text through a standard Android send intent, either through a system
 * chooser or directly to one named package.
 */
package quanodor;

import android.content.Intent;
import android.text.TextUtils;

public class IntentShareHandler implements ShareHandler {

	ShareLauncher3.ShareBuilder params;
	public IntentShareHandler(ShareLauncher3.ShareBuilder params) {
		this.params=params;
	}

    @Override
    public void share() throws Exception {
	    // Every exception inside is swallowed, so share() returns normally even when starting the
	    // activity fails, and a caller's catch-based fallback never runs.
	    try {
            String text = params.buildText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            final Intent intent = new Intent(StringDecryptor.decrypt(""));

            if (TextUtils.isEmpty(params.mimeType)) {
                intent.setType(StringDecryptor.decrypt(""));
            } else {
                intent.setType(params.mimeType);
            }

            intent.putExtra(StringDecryptor.decrypt(""), params.title);

            intent.putExtra(StringDecryptor.decrypt(""), text);

            if (params.imageUri!=null) {
                intent.putExtra(StringDecryptor.decrypt(""), params.imageUri);
            }

	        // NEW_TASK is needed because params.context may not be an Activity, and starting an
	        // activity from such a context requires the flag.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // With no package the user picks a target from a chooser titled with the share string;
            // with a package, the intent goes only to that package.
            if (TextUtils.isEmpty(params.packageName)) {
                String title=params.context.getString(ResourceIds6.StringRes.share);
                params.context.startActivity(Intent.createChooser(intent, title));
            } else {
                intent.setPackage(params.packageName);
                params.context.startActivity(intent);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
