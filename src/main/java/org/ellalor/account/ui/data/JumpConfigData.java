/*
 * Immutable pair of a target component and its extras, with EMPTY as the value for no target. It
 * is Parcelable so it can travel in intents or bundles; the component is written and read first,
 * then the extras.
 */
package org.ellalor.account.ui.data;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Where to go after login: a screen and its extras (EMPTY: nowhere). */
public class JumpConfigData implements Parcelable {
    public static final JumpConfigData EMPTY = new JumpConfigData(null, null);

    public final ComponentName component;
    public final Bundle extras;

    public JumpConfigData(ComponentName component, Bundle extras) {
        this.component = component;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof JumpConfigData)) {
            return false;
        }
        JumpConfigData that = (JumpConfigData) other;
        // Components are compared by value, but extras only by whether each is null, so two
        // instances with different non-null bundles are equal. hashCode uses the component alone,
        // which keeps it consistent with this.
        return (component == null ? that.component == null : component.equals(that.component))
                && (extras == null) == (that.extras == null);
    }

    @Override
    public int hashCode() {
        return component == null ? 0 : component.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match createFromParcel: component first, then the bundle.
        out.writeParcelable(component, flags);
        out.writeBundle(extras);
    }

    public static final Creator<JumpConfigData> CREATOR = new Creator<JumpConfigData>() {
        @Override
        public JumpConfigData createFromParcel(Parcel in) {
            return new JumpConfigData(in.readParcelable(ComponentName.class.getClassLoader()), in.readBundle());
        }

        @Override
        public JumpConfigData[] newArray(int size) {
            return new JumpConfigData[size];
        }
    };
}
