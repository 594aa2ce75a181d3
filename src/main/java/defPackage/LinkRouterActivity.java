/*
 * Routes links to screens. The activity resolves its incoming intent through DeepLinkRouter and
 * hands the result to the nested Router. Static helpers let other code open a link string directly
 * or wrap it in a PendingIntent. Router decides whether the target should sit on top of
 * MainActivity: for any component that isSelfTarget rejects, MainActivity and the target are
 * started together so the main screen lies underneath. Starting goes through
 * startActivityForResult when the context is an Activity, and otherwise through the application
 * context with the new-task flag. A link that does not resolve starts nothing: the activity
 * finishes with a cancelled result, openLink returns false and createPendingIntent returns null.
 */
package defPackage;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belsaren.quanodor.free.activity.MainActivity;

import quanodor.DeepLinkRouter;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class LinkRouterActivity extends AppCompatActivity {
    private static final String linkExtraKey = StringDecryptor.decrypt("");
    public static final String targetExtraKey = StringDecryptor.decrypt("");
    private static final String fallbackKey = StringDecryptor.decrypt("");
    /**
     * A single shared Router with no state of its own, used by onCreate and by the static helpers.
     */
    public static final Router router = new Router(null);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = this;
        Intent resolved = DeepLinkRouter.instance.resolveIntent(context, getIntent());
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK; the check reads it from the intent that
        // launched this activity.
        boolean flag = (getIntent().getFlags() & 0x10000000) != 0;
        if (resolved == null) {
            // Result code 0 is RESULT_CANCELED; the activity closes without starting anything.
            setResult(0);
            finish();
            return;
        }
        // Outside a new task, the result goes back to the original caller.
        if (!flag) {
            // 33554432 is Intent.FLAG_ACTIVITY_FORWARD_RESULT.
            resolved.addFlags(33554432);
        }
        // Passes request code -1 with both booleans true. startIntent therefore takes its branch
        // without a try, and it stacks MainActivity under any target that isSelfTarget rejects.
        Router.launch(router, context, resolved, -1, true, true);
        // Finishing right after the start keeps this routing activity out of the back stack.
        finish();
    }

    /**
     * Static entry point for the shared Router; it returns null when the link does not resolve.
     */
    public static final PendingIntent createPendingIntent(Context context, String str, int i, int i2, String str2) {
        return router.createPendingIntent(context, str, i, i2, str2);
    }

    public static final boolean openLink(Context context, String str, int i, String str2, boolean z) {
        return router.openLink(context, str, i, str2, z);
    }

    public static final class Router {
        private Router() {
        }

        /**
         * The argument is ignored; the router field calls this with null.
         */
        public Router(Object constructorMarker) {
            this();
        }

        // Fills in the defaults for the parameters flagged in the mask.
        public static boolean openLink$default(Router router, Context context, String str, int i, String str2, boolean z, int i2, Object obj) {
            // Example: a mask of 12 (4 | 8) sets i to -1 and str2 to null, while z keeps the
            // passed value; bit 16 alone resets z to false.
            if ((i2 & 4) != 0) {
                i = -1;
            }
            if ((i2 & 8) != 0) {
                str2 = null;
            }
            if ((i2 & 16) != 0) {
                z = false;
            }
            return router.openLink(context, str, i, str2, z);
        }

        public static final boolean launch(Router router, Context context, Intent intent, int i, boolean z, boolean z2) {
            return router.startIntent(context, intent, i, z, z2);
        }

        private final Intent mainIntent(Context context) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            return intent;
        }

        /**
         * Builds an intent with a fixed action, the parsed URI as data, and an extra whose value
         * is a fixed prefix followed by str2, or by a fixed default when str2 is null or blank.
         * DeepLinkRouter is asked first. If it returns null, the same intent pinned to one fixed
         * package is tried, and then any activity that handles it. The boolean given to
         * startIntent is true for a DeepLinkRouter or package-pinned match and false only for the
         * general fallback. Only that fallback is started inside a try, so a start failure there
         * returns false.
         */
        public final boolean openLink(Context context, String str, int i, String str2, boolean z) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            boolean resolveActivity;
            PackageManager packageManager = context.getPackageManager();
            boolean z2 = true;
            Intent intent = null;
            Intent intent2 = new Intent();
            intent2.setAction(StringDecryptor.decrypt(""));
            intent2.setData(Uri.parse(str));
            String decrypt = StringDecryptor.decrypt("");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecryptor.decrypt(""));
            CharSequence charSequence = str2;
            String str3 = str2;
            // z2 starts true and is cleared here, so it ends up meaning that str2 has non-blank
            // text; for example "  " falls back to the default suffix.
            if (charSequence == null || StringsKt.isBlank(charSequence)) {
                z2 = false;
            }
            if (!z2) {
                str3 = StringDecryptor.decrypt("");
            }
            stringBuilder.append(str3);
            intent2.putExtra(decrypt, stringBuilder.toString());
            Intent resolveIntent = DeepLinkRouter.instance.resolveIntent(context, intent2);
            if (resolveIntent == null) {
                boolean z3;
                // Copies the intent so that pinning the package leaves intent2 untouched, because
                // intent2 is still needed for the unpinned lookup below.
                Intent intent3 = new Intent(intent2);
                Intent setPackage = intent3.setPackage(StringDecryptor.decrypt(""));
                ComponentName resolveActivity2 = setPackage.resolveActivity(packageManager);
                if (resolveActivity2 == null) {
                    resolveActivity2 = intent2.resolveActivity(packageManager);
                    z3 = false;
                    if (resolveActivity2 != null) {
                        // setComponent returns the same intent, so intent becomes intent2 made
                        // explicit. When nothing resolves, intent stays null and openLink returns
                        // false.
                        intent = intent2.setComponent(resolveActivity2);
                    }
                } else {
                    intent = intent3.setComponent(resolveActivity2);
                    z3 = true;
                }
                resolveIntent = intent;
                resolveActivity = z3;
            } else {
                resolveActivity = true;
            }
            if (resolveIntent != null) {
                return startIntent(context, resolveIntent, i, resolveActivity, z);
            }
            return false;
        }

        /**
         * Resolves a data-only intent through DeepLinkRouter and returns null if it does not
         * resolve. The extra follows the same prefix-plus-str2-or-default rule as openLink. A self
         * target is wrapped alone. Any other target is wrapped after MainActivity, so firing the
         * PendingIntent rebuilds a stack with the main screen under the target. i is the request
         * code and i2 the PendingIntent flags.
         */
        public final PendingIntent createPendingIntent(Context context, String str, int i, int i2, String str2) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            DeepLinkRouter deepLinkRouter = DeepLinkRouter.instance;
            Intent data = new Intent().setData(Uri.parse(str));
            Intrinsics.checkNotNullExpressionValue(data, StringDecryptor.decrypt(""));
            Intent resolved = deepLinkRouter.resolveIntent(context, data);
            if (resolved == null) {
                return null;
            }
            resolved.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (str2 == null || StringsKt.isBlank(str2) ? StringDecryptor.decrypt("") : str2));
            if (isSelfTarget(resolved)) {
                return PendingIntent.getActivity(context, i, resolved, i2);
            }
            return PendingIntent.getActivities(context, i, new Intent[]{mainIntent(context), resolved}, i2);
        }

        /**
         * z marks an intent that is already resolved to a known handler and is started without a
         * try. z2 allows MainActivity to be stacked under a target that isSelfTarget rejects. When
         * z is false, any exception from the start is turned into a false return.
         */
        private final boolean startIntent(Context context, Intent intent, int i, boolean z, boolean z2) {
            if (z) {
                boolean z3;
                Intent mainIntent = null;
                if (z2) {
                    if (!isSelfTarget(intent)) {
                        // The pair is started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK (268435456) on the first intent.
                        mainIntent = mainIntent(context).addFlags(268435456);
                        z3 = true;
                    } else {
                        z3 = false;
                    }
                } else {
                    z3 = false;
                }
                if (z3) {
                    // Keep the main screen underneath the opened target.
                    Context applicationContext = context.getApplicationContext();
                    applicationContext.startActivities(new Intent[]{mainIntent, intent});
                } else {
                    // A self target, or any target when z2 is false, is started on its own with
                    // request code i.
                    startActivityCompat(context, intent, i);
                }
                return true;
            }
            try {
                startActivityCompat(context, intent, i);
                return true;
            } catch (Exception unused) {
                return false;
            }
        }

        private final void startActivityCompat(Context context, Intent intent, int i) {
            // An Activity context can receive a result for request code i; a negative code, such
            // as the -1 from onCreate, delivers no result.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, i);
                return;
            }
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; the flag
            // is added to the caller's own intent object.
            intent.addFlags(268435456);
            Context applicationContext = context.getApplicationContext();
            applicationContext.startActivity(intent);
        }

        /**
         * Returns true when the intent's explicit component class name equals MainActivity's or
         * one other fixed name.
         */
        private final boolean isSelfTarget(Intent intent) {
            String str = null;
            ComponentName component = intent.getComponent();
            if (component != null) {
                str = component.getClassName();
            }
            if (Intrinsics.areEqual(str, MainActivity.class.getName())) {
                return true;
            }
            return Intrinsics.areEqual(str, StringDecryptor.decrypt(""));
        }
    }
}
