/*
 * A cancelable loading dialog that shows a message from its arguments above a line progress bar.
 * If the host activity implements DismissListener, it is notified when the fragment detaches
 * without dismissDialog having run. dismissDialog removes the fragment itself and then asks a
 * BaseActivity host to refresh its immersive state. Both show and dismissDialog commit with state
 * loss allowed, so they can run after the host has saved its state.
 */
package defPackage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseActivity;
import quanodor.StringDecryptor;

//加载Dialog界面
public class LoadingDialogFragment extends DialogFragment {
    private FrameLayout contentContainer;
    private String message;
    private TextView textView;
    private LineProgress progressBar;
    private CircleProgress progressView;
    private AnimationSet animation;
    private View topView;
    private View bottomView;
    /**
     * Remains null unless onAttach finds the activity implements DismissListener.
     */
    private DismissListener listener = null;
    /**
     * Set by dismissDialog so that onDetach can tell a programmatic dismissal from a cancellation.
     */
    private boolean dismissed = false;

    private static final String TAG = StringDecryptor.decrypt("");

    public interface DismissListener {
        void onDismiss();
    }

    public LoadingDialogFragment() {
        //设置可取消
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which is why it is
        // called while the view is being created.
        final View view = inflater.inflate(R.layout.lv, container);
        //隐藏标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        animation = (AnimationSet) AnimationLoader.load(getContext(), R.anim.av);
        contentContainer = (FrameLayout) view.findViewById(R.id.af4);
        progressView = (CircleProgress) view.findViewById(R.id.af5);
        // setPaintColor gets a resource id, while setBarColor below gets a resolved color value.
        progressView.setPaintColor(R.color.gw);
        progressView.setLineWidth(2);
        progressBar = (LineProgress) view.findViewById(R.id.a75);
        progressBar.setBarColor(getContext().getResources().getColor(R.color.gw));
        topView = contentContainer.findViewById(R.id.a1g);
        bottomView = contentContainer.findViewById(R.id.a1h);
        textView = (TextView) view.findViewById(R.id.am_);
        // getArguments() must be non-null, so callers must set arguments with the message key
        // before showing.
        message = getArguments().getString(StringDecryptor.decrypt(""));
        textView.setText(message);
        // The dialog always opens in progress mode, with the bar shown and the content container
        // hidden.
        showProgress();
        return view;
    }

     //Settings Dialog属性
    @Override
    public void onStart() {
        super.onStart();
        // The back key can still cancel because of setCancelable(true), but touches outside the
        // dialog cannot.
        getDialog().setCanceledOnTouchOutside(false);
    }

    //显示进度条
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast throws ClassCastException for activities that don't implement the
            // interface, and the catch then leaves listener null. A listener that is already set
            // is kept.
            if (listener == null && isCancelable()) {
                listener = (DismissListener) activity;
            }
        } catch (Exception ignored) {
        }
    }

    //移除对话框，并通知BaseActivity刷新界面
    public void dismissDialog() {
        dismissed = true;
        // Transition 8194 is TRANSIT_FRAGMENT_CLOSE. getActivity() is dereferenced before the null
        // check below, so this must be called while attached.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).setTransition(8194).commitAllowingStateLoss();
        FragmentActivity topActivity = getActivity();
        if (topActivity == null) {
            return;
        }
            if (!(topActivity instanceof BaseActivity)){
                return;
            }
            BaseActivity activity = (BaseActivity) topActivity;
            activity.refreshImmersive();
    }

    @Override
    public void onDetach() {
        // Only a detach that dismissDialog did not cause, such as a user cancellation, reaches the
        // listener.
        if (!dismissed && isCancelable()) {
            //对话框被取消时通知监听者
            if (listener != null) {
                listener.onDismiss();
            }
        }
        super.onDetach();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Replaces the default show with an add that allows state loss. An IllegalStateException
        // is swallowed, and the dialog then simply isn't shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }
}
