/*
 * start builds the intent with the user id and the source. onCreate puts a FrameLayout with a
 * generated id on screen and, on a fresh start only, adds an ArtifactListFragment for the parsed
 * user id.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import quanodor.ArtifactListFragment;
import quanodor.StringDecryptor;

/** Another user's page: the posts that user published (ArtifactListFragment for the user's id). */
public class UserProfileActivity extends AppCompatActivity {
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_SOURCE = "source";

    public static void start(Context activity, String userId, String source) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_SOURCE, source);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            long uid;
            try {
                // A missing or non-numeric id, null included, throws NumberFormatException and
                // becomes -1.
                uid = Long.parseLong(getIntent().getStringExtra(EXTRA_USER_ID));
            } catch (NumberFormatException e) {
                uid = -1L;
            }
            ArtifactListFragment fragment = ArtifactListFragment.newInstance(uid, new DefaultNavigator());
            // the list loads only while shown to the user, as a pager page would be
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
