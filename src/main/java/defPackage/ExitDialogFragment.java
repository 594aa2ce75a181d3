package defPackage;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belsaren.quanodor.free.lenovo.R;

/**
 * Told when the poster editor keeps its watermark for a user without a subscription: the subscription page, or
 * carry on with the watermark.
 */
public class ExitDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.watermark_vip)
                .setPositiveButton(R.string.watermark_subscribe, (dialog, which) ->
                        SubscribeActivity.Companion.startSubscribeForResult(requireActivity(), 1012, null, null, null, "", null))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
