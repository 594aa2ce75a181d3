/*
 * Opens a page showing ArtifactTabFragment in a plain container. start carries a source string in
 * the intent, and onCreate copies it into the fragment's arguments before adding the fragment.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import quanodor.StringDecryptor;

/** The signed-in user's own page: profile header and own posts and materials (ArtifactTabFragment). */
public class SelfProfileActivity extends AppCompatActivity {

    public static void start(Context activity, String source) {
        Intent intent = new Intent(activity, SelfProfileActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The generated id lets the fragment manager find the container again when it restores the
        // fragment.
        container.setId(View.generateViewId());
        setContentView(container);
        // After recreation the fragment manager restores the fragment on its own, so adding
        // another one here would put two on the page.
        if (savedInstanceState == null) {
            ArtifactTabFragment fragment = new ArtifactTabFragment();
            Bundle args = new Bundle();
            args.putString(StringDecryptor.decrypt(""), getIntent().getStringExtra(StringDecryptor.decrypt("")));
            fragment.setArguments(args);
            fragment.setHandler(new DefaultNavigator());
            fragment.setListener(new BaseTabFragment.Listener2() {
                @Override
                public void onAction() {
                    // not signed in: the page has nothing to show
                    finish();
                }

                @Override
                public void onLoginCompleted() {
                }
            });
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
