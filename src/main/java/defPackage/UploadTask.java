/*
 * Runs ReportUploader.uploadAll off the main thread, then on the main thread replaces the dialog
 * with a result dialog: type 3 on success, 4 otherwise.
 */
package defPackage;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Process;

import quanodor.PrefsHelper2;
import quanodor.StringDecryptor;

class UploadTask extends AsyncTask<Void, Void, Boolean> {
    private Activity activity;
    private ReportConfig config;

    UploadTask(Activity activity, ReportConfig reportConfig) {
        this.activity = activity;
        this.config = reportConfig;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return runUpload(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected Boolean runUpload(Void... voids) {
        // A fresh uploader is built for each run, using the activity as its context.
        return Boolean.valueOf(new ReportUploader(this.activity, this.config).uploadAll());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * On success the PrefsHelper2 flag set by the upload button is turned off. A finishing
     * activity, as after Hide, gets the process killed instead of a dialog. Any exception here
     * finishes the activity and kills the process.
     */
    protected void handleResult(Boolean success) {
        super.onPostExecute(success);
        try {
            int intValue = success.booleanValue() ? 3 : 4;
            if (success.booleanValue()) {
                PrefsHelper2.setEnabled(this.activity, false);
            }
            if (this.activity.isFinishing()) {
                Process.killProcess(Process.myPid());
                return;
            }
            Fragment findFragmentByTag = this.activity.getFragmentManager().findFragmentByTag(StringDecryptor.decrypt(""));
            // Dismisses any UploadDialogFragment under the StringDecryptor tag before the result
            // stage is shown.
            if (!(findFragmentByTag == null || findFragmentByTag == null || !(findFragmentByTag instanceof UploadDialogFragment))) {
                ((UploadDialogFragment) findFragmentByTag).dismiss();
            }
            UploadDialogFragment.showDialog(this.activity, intValue, this.config);
        } catch (Exception e) {
            this.activity.finish();
            Process.killProcess(Process.myPid());
        }
    }
}
