package org.n.account.ui.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import defPackage.CircleAvatarView;

/** The round avatar under the account screens' name. */
public class CircleImageView extends CircleAvatarView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
