/*
 * Fragment whose view is a black ImageView, built in code, that fits one photo loaded by Glide
 * from the path in the fragment arguments. With no arguments or no path, the view stays empty
 * black. handleBackPressed always reports the back press as consumed.
 */
package defPackage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import quanodor.StringDecryptor;

/** One photo of the gallery shown over the grid; back closes it. */
public class PhotoDetailFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bundle args = getArguments();
        // Missing arguments are tolerated: the path becomes null and no load is started.
        String path = args == null ? null : args.getString(StringDecryptor.decrypt(""));
        if (path != null) {
            Glide.with(this).load(path).into(imageView);
        }
        return imageView;
    }

    /** Back closes the photo. */
    public boolean handleBackPressed() {
        return true;
    }
}
