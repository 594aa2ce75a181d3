/*
 * Builds the gallery help dialog with a title, the gallery help text and one OK button.
 */
package defPackage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.belsaren.quanodor.free.lenovo.R;

/** The gallery's help, opened by a help link. */
public class GuideDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.a11)
                .setMessage(R.string.gallery_help)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
