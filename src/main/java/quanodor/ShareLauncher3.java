/*
 * Collects share parameters in a ShareBuilder, and send() picks a channel from the target package
 * name: a generic intent, FBShareActivity, SMS, or a not-installed notice. The chosen handler
 * stays in shareHandler so that onActivityResult can forward results to it. A handler that throws
 * is retried once through IntentShareHandler.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.n.share.sms.ui.FBShareActivity;

public class ShareLauncher3 {

	public ShareHandler shareHandler;
	public ShareBuilder builder;

	public ShareLauncher3(ShareBuilder builder) {
		this.builder=builder;
	}
	
	public static ShareBuilder newBuilder (Context context) {
		ShareBuilder builder= new ShareBuilder(context);
		return builder;
	}
	
	public static void share(ShareBuilder builder) {
		ShareLauncher3 launcher= new ShareLauncher3(builder);
		launcher.send();
	}

	public void send() {
        if (builder == null) {
            return;
        }

        if (builder.context == null) {
            return;
        }

        // Branch order matters: an empty package takes the intent path, a match on either of the
        // first two names with its flag set goes to launchFacebookShare, and only after those does
        // a match on the third name create SmsShareHandler.
        if (TextUtils.isEmpty(builder.packageName)) {
            shareHandler = new IntentShareHandler(builder);
        }
        else if (StringDecryptor.decrypt("").equals(builder.packageName) && ShareConfig2.getInstance(builder.context).isFlagOneSet()) {
            launchFacebookShare();
            return;
        }
        else if (StringDecryptor.decrypt("").equals(builder.packageName) && ShareConfig2.getInstance(builder.context).isFlagTwoSet()) {
            launchFacebookShare();
            return;
        }
        else if (StringDecryptor.decrypt("").equals(builder.packageName)) {
            shareHandler = new SmsShareHandler(builder);
        }
        else if (!PackageUtils.isPackageInstalled(builder.context, builder.packageName)) {
            SdkGlobals.getNotifier().showMessage(builder.context.getApplicationContext(), -4116, builder.context.getResources().getString(ResourceIds6.StringRes.invite_friend_no_app));
            if (builder.callback != null) {
                builder.callback.openUrl(builder.context.getApplicationContext(), builder.packageName);
            }
        }
        else {
            shareHandler = new IntentShareHandler(builder);
        }

        if (shareHandler != null) {
            try {
                shareHandler.share();
            } catch (Exception e) {
                // A failed handler is retried once as a plain intent share, and any failure of
                // that retry is dropped.
                try {
                    new IntentShareHandler(builder).share();
                } catch (Exception ex) {
                }
            }
        }
    }

    private void launchFacebookShare() {
        // Only when the package matches this name and the checked package is missing does the user
        // get the no-app notice and the callback get the package name; otherwise the activity path
        // runs.
        if (TextUtils.equals(builder.packageName, StringDecryptor.decrypt("")) && !PackageUtils.isPackageInstalled(builder.context, StringDecryptor.decrypt(""))) {
            SdkGlobals.getNotifier().showMessage(builder.context.getApplicationContext(), -4116, builder.context.getResources().getString(ResourceIds6.StringRes.invite_friend_no_app));
            if (builder.callback != null) {
                builder.callback.openUrl(builder.context.getApplicationContext(), builder.packageName);
            }

            return;
        }

        // The launcher is passed to FBShareActivity through a static setter before the activity is
        // started with builder.context.
        FBShareActivity.setShareLauncher(this);
        FBShareActivity.start(builder.context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (shareHandler!=null) {
			shareHandler.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public static class ShareBuilder {
		public String packageName;
		public String title;
		public String description;
		public String url;
		public String mimeType;
		public Uri imageUri;
		public NavigationHandler callback;
		public Context context;

		/**
		 * Private, so builders come only from newBuilder; the setters return this for chaining,
		 * while imageUri is assigned directly.
		 */
		private ShareBuilder(Context context) {
			this.context=context;
		}
		public ShareBuilder setPackageName(String packageName) {
			this.packageName=packageName;
			return this;
		}
		
		public ShareBuilder setTitle(String title) {
			this.title=title;
			return this;
		}
		
		public ShareBuilder setDescription(String description) {
			this.description= description;
			return this;
		}
		
		public ShareBuilder setMimeType(String type) {
			this.mimeType= type;
			return this;
		}
		
		public ShareBuilder setCallback(NavigationHandler callback) {
			this.callback= callback;
			return this;
		}
		
		public ShareBuilder setUrl(String url) {
			this.url=url;
			return this;
		}
		
		/**
		 * Joins the title and description with no separator, then appends the URL wrapped between
		 * two decrypted strings, skipping empty parts. For example, title A, description B and no
		 * URL give AB. If all parts are empty the result is an empty string, which the handlers
		 * treat as nothing to share.
		 */
		public String buildText() {
			StringBuilder sb= new StringBuilder();
			if (!TextUtils.isEmpty(title)) {
				sb.append(title);
			}
			
			if (!TextUtils.isEmpty(description)) {
				sb.append(description);
			}
			
			if (!TextUtils.isEmpty(url)) {
				sb.append(StringDecryptor.decrypt("")); 
				sb.append(url);
				sb.append(StringDecryptor.decrypt("")); 
			}
			
			return sb.toString();
		}
	}

}
