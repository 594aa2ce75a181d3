/*
 * Custom ConstraintLayout that inflates a winner card and fills it with a banner image, a profile
 * photo, a name text and a medal for rankings 1 to 3. Both constructors go through initViews,
 * which inflates the layout into this view and looks up the child views that bind later writes to.
 * Images load asynchronously through Glide, with placeholders shown while loading and on failure.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.belsaren.quanodor.ugc.bean.User;

import quanodor.ImageLoader2;
import quanodor.StringDecryptor;

public class WinnerView extends ConstraintLayout {
    private static final String TAG = StringDecryptor.decrypt("");
    private Context context;
    private ImageView bannerView;
    private ImageView profileView;
    private ImageView medalView;
    private TextView nameView;

    public WinnerView(Context context) {
        this(context, null);
    }

    public WinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly under it, which is
     * why findViewById on this view finds them.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.square_winner_view, this);
        bannerView = findViewById(R.id.moment_banner);
        profileView = findViewById(R.id.profile_photo);
        nameView = findViewById(R.id.profile_name);
        medalView = findViewById(R.id.medal_view);
    }

    public void bind(User user, String url, int ranking) {
        // A null user leaves the whole card unchanged, including the banner, even when url is
        // given.
        if (user == null) {
            return;
        }
        // The url passes through ImageLoader2.resolveUrl before loading. The same drawable serves
        // as placeholder and error image, and dontAnimate skips Glide's transition.
        Glide.with(context).load(ImageLoader2.resolveUrl(url))
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .centerCrop().dontAnimate().into(bannerView);
        Glide.with(context).load(ImageLoader2.resolveUrl(user.profileUrl))
                .placeholder(R.drawable.profile_photo_place_holder)
                .error(R.drawable.profile_photo_place_holder)
                .dontAnimate().into(profileView);
        nameView.setText(user.avatarUrl);
        // Rankings 1, 2 and 3 pick gold, silver and bronze. Any other value, including 0 or a
        // negative, hides the medal with GONE so it takes no layout space.
        if (ranking == 1) {
            medalView.setImageDrawable(context.getResources().getDrawable(R.drawable.square_mission_medal_gold));
            medalView.setVisibility(VISIBLE);
        } else if (ranking == 2) {
            medalView.setImageDrawable(context.getResources().getDrawable(R.drawable.square_mission_medal_silver));
            medalView.setVisibility(VISIBLE);
        } else if (ranking == 3) {
            medalView.setImageDrawable(context.getResources().getDrawable(R.drawable.square_mission_medal_bronze));
            medalView.setVisibility(VISIBLE);
        } else {
            medalView.setVisibility(GONE);
        }
    }
}
