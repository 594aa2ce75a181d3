/*
 * Shows the stages of the crash upload flow from one fragment class, choosing the stage by a type
 * integer stored with the config in its argument Bundle. Type 1 asks to upload, 2 shows progress,
 * and any other value shows a result, where 3 means success. The upload button opens the progress
 * stage and starts UploadTask, whose result reopens this fragment as type 3 or 4. Cancel and both
 * result buttons end by killing the process; cancel first clears cached data through exitApp.
 */
package defPackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import quanodor.CacheStore2;
import quanodor.CrashLogCleaner;
import quanodor.PrefsHelper2;
import quanodor.ResourceIds4.CrashIds;
import quanodor.StringDecryptor;

public class UploadDialogFragment extends DialogFragment {
    private ReportConfig config;
    private int type;

    static void showUploadDialog(Activity activity, ReportConfig reportConfig) {
        showDialog(activity, 1, reportConfig);
    }

    static void showProgressDialog(Activity activity, ReportConfig reportConfig) {
        showDialog(activity, 2, reportConfig);
    }

    /**
     * getActivity must not be null when this runs; the activity finishes before the process is
     * killed.
     */
    private void finishAndKill() {
        getActivity().finish();
        Process.killProcess(Process.myPid());
    }

    /**
     * Does nothing for a null or finishing activity. The fragment tag ends with the type number,
     * so each stage is shown under its own tag.
     */
    static void showDialog(Activity activity, int i, ReportConfig reportConfig) {
        if (activity != null && !activity.isFinishing()) {
            UploadDialogFragment uploadDialogFragment = new UploadDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(StringDecryptor.decrypt(""), reportConfig);
            bundle.putInt(StringDecryptor.decrypt(""), i);
            uploadDialogFragment.setArguments(bundle);
            uploadDialogFragment.show(activity.getFragmentManager(), StringDecryptor.decrypt("") + i);
        }
    }

    /**
     * Works on a new thread: clears the cache directory when there is one, deletes logs, resets
     * the PrefsHelper2 counter, then waits two seconds and kills the process. An interrupt only
     * cuts the wait short.
     */
    public static void exitApp(final Context context, final CacheStore2 cacheStore) {
        new Thread(new Runnable() {
            public void run() {
                if (cacheStore != null) {
                    cacheStore.clearDirectory();
                }
                CrashLogCleaner.deleteAllLogs(context);
                PrefsHelper2.resetCounter(context);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                Process.killProcess(Process.myPid());
            }
        }).start();
    }

    /**
     * Without arguments, type stays 0, which onCreateDialog routes to the error result dialog.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.config = (ReportConfig) arguments.getSerializable(StringDecryptor.decrypt(""));
            this.type = arguments.getInt(StringDecryptor.decrypt(""));
        }
    }

    private Dialog createUploadDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(CrashIds.cr_title);
        builder.setMessage(getString(CrashIds.cr_upload_description, new Object[]{this.config.fileName}));
        builder.setPositiveButton(CrashIds.cr_btn_upload, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                UploadDialogFragment.this.dismiss();
                // The flag is enabled before the upload starts; UploadTask turns it off again only
                // on success.
                PrefsHelper2.setEnabled(UploadDialogFragment.this.getActivity(), true);
                UploadDialogFragment.showProgressDialog(activity, UploadDialogFragment.this.config);
                new UploadTask(activity, UploadDialogFragment.this.config).execute(new Void[0]);
            }
        });
        builder.setNeutralButton(getString(CrashIds.cr_btn_detail), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens PrivacyPolicyActivity with the file name as an extra and leaves this
                // dialog showing.
                Intent intent = new Intent(UploadDialogFragment.this.getActivity(), PrivacyPolicyActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), UploadDialogFragment.this.config.fileName);
                UploadDialogFragment.this.startActivity(intent);
            }
        });
        builder.setNegativeButton(CrashIds.cr_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                UploadDialogFragment.this.dismiss();
                // exitApp kills the process after about two seconds on its own thread, so the
                // activity finishes first.
                UploadDialogFragment.exitApp(activity, UploadDialogFragment.this.config.cacheStore);
                UploadDialogFragment.this.getActivity().finish();
            }
        });
        AlertDialog create = builder.create();
        return create;
    }

    /**
     * Hide only dismisses and finishes the activity; UploadTask keeps running, and if the activity
     * is finishing when it completes, it kills the process instead of showing a result.
     */
    private Dialog createProgressDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(CrashIds.cr_title);
        builder.setMessage(CrashIds.cr_upload_progress);
        builder.setNegativeButton(CrashIds.crash_button_hide, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                UploadDialogFragment.this.dismiss();
                UploadDialogFragment.this.getActivity().finish();
            }
        });
        AlertDialog create = builder.create();
        return create;
    }

    /**
     * z is true only for type 3 and picks the success or error message, each filled with the file
     * name. Both buttons end in finishAndKill.
     */
    private Dialog createResultDialog(boolean z) {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(CrashIds.cr_title);
        if (z) {
            builder.setMessage(getString(CrashIds.cr_upload_ok, new Object[]{this.config.fileName}));
        } else {
            builder.setMessage(getString(CrashIds.cr_upload_error, new Object[]{this.config.fileName}));
        }
        builder.setPositiveButton(CrashIds.cr_btn_start, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                UploadDialogFragment.this.dismiss();
                Context context = activity;
                try {
                    Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // 268435456 equals Intent.FLAG_ACTIVITY_NEW_TASK. A null launch intent or a
                    // failed start is swallowed, and the process is still killed.
                    launchIntentForPackage.setFlags(268435456);
                    context.startActivity(launchIntentForPackage);
                } catch (Exception e) {
                }
                UploadDialogFragment.this.finishAndKill();
            }
        });
        builder.setNegativeButton(CrashIds.cr_btn_nostart, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                UploadDialogFragment.this.dismiss();
                UploadDialogFragment.this.finishAndKill();
            }
        });
        AlertDialog create = builder.create();
        return create;
    }

    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog;
        if (1 == this.type) {
            dialog = createUploadDialog();
        } else if (2 == this.type) {
            dialog = createProgressDialog();
        } else {
            dialog = createResultDialog(3 == this.type);
        }
        // Non-cancelable, so back presses and outside taps cannot dismiss any stage.
        setCancelable(false);
        if (dialog == null) {
            // A null dialog occurs only without an activity; the VM exits rather than returning
            // null.
            System.exit(0);
        }
        return dialog;
    }
}
