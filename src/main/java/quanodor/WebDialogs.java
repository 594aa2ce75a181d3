/*
 * Builds the dialogs a WebView client shows for page requests: media permissions, geolocation,
 * JavaScript alert and confirm, and SSL errors. The permission and geolocation prompts use
 * WebPermissionDialog, whose buttons report through ActionListener. The others use AlertDialog and
 * map each button and cancel to the JsResult or SslErrorListener.
 */
package quanodor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.Enumeration;
import java.util.Vector;

public class WebDialogs {

    /**
     * A null request does nothing. Only three resource kinds are collected, and any others are
     * neither listed nor granted. If none match, the method returns without answering the request.
     */
    public static final void showPermissionRequest(Activity activity, final PermissionRequest request) {
        if (request == null) {
            return;
        }

        Vector<String> permissions = new Vector<>();
        final Vector<String> resources = new Vector<>();

        for (String resource : request.getResources()) {
            if (resource.equals(StringDecryptor.decrypt(""))) {
                permissions.add(activity.getResources().getString(R.string.resource_video_capture));
                resources.add(resource);
            } else if (resource.equals(StringDecryptor.decrypt(""))) {
                permissions.add(activity.getResources().getString(R.string.resource_audio_capture));
                resources.add(resource);
            } else if (resource.equals(StringDecryptor.decrypt(""))) {
                permissions.add(activity.getResources().getString(R.string.resource_protected_media_id));
                resources.add(resource);
            }
        }

        if (permissions.isEmpty()) {
            return;
        }

        Enumeration<String> enu = permissions.elements();
        // The first label is taken before the loop; this is safe because the list was checked
        // non-empty. Two labels become label1 + separator + label2.
        StringBuilder permissionString = new StringBuilder(enu.nextElement());
        while (enu.hasMoreElements()) {
            permissionString.append(StringDecryptor.decrypt("")).append(enu.nextElement());
        }
        // The origin is joined directly to the labels with nothing added between them.
        String message = request.getOrigin() + permissionString.toString();

        final WebPermissionDialog dialog = new WebPermissionDialog(activity);
        // show() must come first: WebPermissionDialog finds its views in onCreate, which runs on
        // show, so the setters would hit null fields earlier.
        dialog.show();
        dialog.setDescription(message);
        dialog.setConfirmText(R.string.common_accept);
        dialog.setCancelText(R.string.common_decline);
        dialog.setDialogWidth();
        dialog.setCanceledOnTouchOutside(false);
        // Back dismisses and denies; returning false lets the default key handling continue.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    request.deny();
                }
                return false;
            }
        });
        dialog.setListener(new WebPermissionDialog.ActionListener() {
            @Override
            public void onDeny() {
                request.deny();
            }

            @Override
            public void onAllow() {
                // Only the recognised resources are granted, in the same order as their labels.
                request.grant(resources.toArray(new String[0]));
            }
        });
    }

    /**
     * Same call order as the permission prompt. Allow passes allow=true and retain=true so the
     * choice is remembered, while deny and back pass false for both. A null callback is tolerated.
     */
    public static final void showGeolocationPrompt(Activity activity, final String origin, final GeolocationPermissions.Callback geoCallback) {
        final WebPermissionDialog dialog = new WebPermissionDialog(activity);
        dialog.show();
        dialog.setDescription(origin + " " + activity.getResources().getString(R.string.geolocation_permissions_prompt_message));
        dialog.setConfirmText(R.string.geolocation_permissions_prompt_share);
        dialog.setCancelText(R.string.geolocation_permissions_prompt_dont_share);
        dialog.setDialogWidth();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (geoCallback != null) {
                        geoCallback.invoke(origin, false, false);
                    }
                }
                return false;
            }
        });
        dialog.setListener(new WebPermissionDialog.ActionListener() {
            @Override
            public void onDeny() {
                if (geoCallback != null) {
                    geoCallback.invoke(origin, false, false);
                }
            }

            @Override
            public void onAllow() {
                if (geoCallback != null) {
                    geoCallback.invoke(origin, true, true);
                }
            }
        });
    }

    /**
     * Title and message are set only when non-empty. OK confirms, and a cancel such as back or an
     * outside tap cancels, so the JsResult is answered on either route.
     */
    public static void showJsAlert(Context context, String title, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();
    }

    /**
     * OK, Cancel and dismissal map to the listener's three methods; listener must be non-null.
     */
    public static void showSslError(Context context, final SslErrorListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.ssl_dialog_error_title));
        builder.setMessage(context.getString(R.string.ssl_dialog_error_message));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onProceed();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDecline();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDismissed();
            }
        });
        builder.show();
    }

    /**
     * Yes confirms, while No and dismissal both cancel.
     */
    public final static void showJsConfirm(Context context, String title, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();
    }

    /**
     * onDismissed is separate from onDecline, so callers can tell a dismissed dialog from a
     * pressed cancel button.
     */
    public interface SslErrorListener {
        void onProceed();

        void onDecline();

        void onDismissed();
    }
}
