/*
 * Fragment base that keeps the Context received in onAttach and returns it from getContext
 * whenever the framework's own value is null, dropping it again on detach.
 */
package defPackage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseContextFragment extends Fragment {

    protected Context fallbackContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.fallbackContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.fallbackContext = null;
    }

    @Nullable
    @Override
    public Context getContext() {
        Context context = super.getContext();
        return context != null ? context : fallbackContext;
    }

    /**
     * Subclasses override this to allow editing; the default is false.
     */
    public boolean isEditable() {
        return false;
    }
}
