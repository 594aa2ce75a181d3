/*
 * Hosts the square index fragment, gives it a data loader from ArtifactActionPresenter, and keeps
 * it in step with the login state. The login state is captured in onCreate and checked again in
 * onResume and after a result for request code 1001. On a change, the fragment gets
 * handleLoginResult(9100), and the presenter's finishPendingLike is told the outcome on every
 * check. Callers can also show and hide a reusable loading dialog through showLoadingDialog and
 * isReady.
 */
package defPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.square.fragment.SquareMainIndexFragment;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.ArtifactActionPresenter;
import quanodor.BaseActivity;
import quanodor.DialogUtils;
import quanodor.LoadingDialog;
import quanodor.SquareShareManager;
import quanodor.StatsReporter;
import quanodor.StringDecryptor;

public class SquareActivity extends BaseActivity {
    private static final String tag = StringDecryptor.decrypt("");
    private LoadingDialog loadingDialog;
    private boolean loggedIn;
    private ArtifactActionPresenter presenter;
    private String source, fallbackSource;
    private SquareMainIndexFragment squareFragment;

    @Override
    public int getLayoutId() {
        return R.layout.square_main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            this.source = intent.getStringExtra(StringDecryptor.decrypt(""));
            this.fallbackSource = intent.getStringExtra(StringDecryptor.decrypt(""));
        }
        // fallbackSource falls back to source when its own extra is absent, so both report fields
        // are filled when only the first extra is given.
        if (this.fallbackSource == null) {
            this.fallbackSource = this.source;
        }

        // Snapshot that onResume and onActivityResult compare against to detect a login or logout
        // made on another screen.
        this.loggedIn = AccountManager2.INSTANCE.isLoggedIn();

        initToolbar();

        // The fragment comes from the layout. The cast and the calls below assume it is present
        // and is a SquareMainIndexFragment.
        this.squareFragment = (SquareMainIndexFragment)getSupportFragmentManager().findFragmentById(R.id.square_main_index_fragment);
        this.presenter = new ArtifactActionPresenter(this);
        this.squareFragment.setDataLoader(this.presenter.getListener());
        this.squareFragment.setKeyword(StringDecryptor.decrypt(""));

        StatsReporter.forwardFiveFields(StringDecryptor.decrypt(""), (String)this.source, (String)this.fallbackSource, (String)null, (String)null);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isLoggedIn =  AccountManager2.INSTANCE.isLoggedIn();
        onLoginStateChanged(isLoggedIn != this.loggedIn, isLoggedIn);
    }

    /**
     * For example, with the snapshot false and the state now true, the fragment handles the login
     * result, the presenter gets (true, true) and the snapshot becomes true. With no change, the
     * presenter still gets (false, state).
     */
    private void onLoginStateChanged(boolean loginStateChanged, boolean isLoggedIn) {
        if (loginStateChanged && this.squareFragment != null) {
            this.squareFragment.handleLoginResult(9100);
        }
        if (this.presenter != null) {
            this.presenter.finishPendingLike(loginStateChanged, isLoggedIn);
        }
        this.loggedIn = isLoggedIn;
    }

    private void initToolbar() {
        TitleBar toolbar = (TitleBar)findViewById(R.id.title_bar);
        toolbar.setBackClickListener(view -> {this.onBackClicked(view);});
        toolbar.setMenuClickListener(view -> {this.onMenuClicked((View)view);});
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onMenuClicked(View view) {
        SquareShareManager.getActionHandler().onPage(this, StringDecryptor.decrypt(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // The fragment sees every result first, whatever the request code.
        this.squareFragment.onActivityResult(requestCode, resultCode, result);
        if (1001 == requestCode && result != null) {
            // Login is judged only by resultCode being 1001, and any other code counts as logged
            // out. Because this updates the snapshot, the onResume that follows finds no change
            // and does not call handleLoginResult again.
            boolean isLoggedIn = 1001 == resultCode;
            onLoginStateChanged(this.loggedIn != isLoggedIn, isLoggedIn);
        }
    }

    public SquareMainIndexFragment onFinished() {
        return this.squareFragment;
    }

    public void showLoadingDialog(String message) {
        // Creates the dialog on first use. If it is already showing, the new message is ignored
        // and the dialog stays as it is.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }
        if (this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.setMessage(message);
        DialogUtils.show(this.loadingDialog);
    }

    /**
     * Dismisses and drops the dialog only if it is showing, so the next showLoadingDialog builds a
     * fresh one. An existing dialog that is not showing is kept.
     */
    public void isReady() {
        if (this.loadingDialog == null) {
            return;
        }
        if (this.loadingDialog.isShowing()) {
            DialogUtils.dismiss(this.loadingDialog);
            this.loadingDialog = null;
        }
    }
}
