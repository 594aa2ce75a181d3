/*
 * Album row view holding a check box, a text label and three picture thumbnails, which passes
 * check changes on to an album-selection listener. After inflation it binds its child views by id.
 * setSelectState pushes one selected flag to all three thumbnails. onCheckedChanged, when called
 * as a check listener, writes the new state into the album record and then notifies the listener.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

import quanodor.AlbumInfo;

public class AlbumItemView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private RelativeLayout selectLayout;
    private CheckBox checkBox;
    private TextView textView;
    private List<PictureItemView> pictureViews;
    public boolean selected = false;
    private AlbumInfo albumInfo = null;
    private OnAlbumSelectListener onAlbumSelectListener = null;

    public AlbumItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.selectLayout = (RelativeLayout) findViewById(R.id.q_);
        this.checkBox = (CheckBox) findViewById(R.id.q8);
        this.textView = (TextView) findViewById(R.id.qd);
        // The three thumbnails are added in a fixed order, and that order gives the indices 0 to 2
        // that setSelectState walks.
        this.pictureViews = new ArrayList(3);
        this.pictureViews.add((PictureItemView) findViewById(R.id.abh));
        this.pictureViews.add((PictureItemView) findViewById(R.id.abi));
        this.pictureViews.add((PictureItemView) findViewById(R.id.abj));
    }

    public void setSelectState(boolean z) {
        this.selected = z;
        // The loop bound is fixed at 3, so the list must already hold three views, which
        // onFinishInflate provides.
        for (int i = 0; i < 3; i++) {
            this.pictureViews.get(i).setSelectState(z);
        }
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        OnAlbumSelectListener onAlbumSelectListener = this.onAlbumSelectListener;
        // With no listener set, the change is dropped and albumInfo is not updated either.
        if (onAlbumSelectListener != null) {
            this.albumInfo.setSelected(z);
            this.onAlbumSelectListener.onSelectChanged(this.albumInfo, z);
        }
    }

    /**
     * Called with the album after its own selected flag already holds the new value.
     */
    public interface OnAlbumSelectListener {
        void onSelectChanged(AlbumInfo albumInfo, boolean z);
    }
}
