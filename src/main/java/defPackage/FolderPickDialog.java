/*
 * Shows a full-width dialog listing photo items from PhotoListAdapter2 and reports the folder of
 * the tapped item to a FolderPickListener. The adapter and list are built in onCreate, so taps are
 * handled only after the dialog is created, and the title stored by setTitle is pushed into the
 * header in onStart. A tap sends false, the trimmed folder path and the request code, and the
 * listener's answer decides whether to dismiss. A back press sends true and null, then dismisses.
 */
package defPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.PhotoListAdapter2;
import quanodor.PhotoItem;
import quanodor.StringDecryptor;

public class FolderPickDialog extends Dialog {
    private static final String TAG = StringDecryptor.decrypt("");
    private String selectedPath;
    private String title;
    private int requestCode;
    private FolderPickListener listener;
    private PhotoListAdapter2 adapter;
    private ListView listView;
    private View.OnClickListener dismissListener;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Receives a pick: the first argument is true only for a back-press cancel, the second is the
     * folder path (null on cancel or when the path holds no separator), the third is the stored
     * request code; the return value is read only for item taps, where true dismisses.
     */
    public interface FolderPickListener {
        boolean onPick(boolean z, String str, int i);
    }

    /**
     * The listener and request code start unset (-1), and only setCallback assigns them, so taps
     * dismiss without reporting until it is called.
     */
    public FolderPickDialog(Context context, FolderPickListener pickListener, int requestCode) {
        super(context);
        this.listener = null;
        this.adapter = null;
        this.listView = null;
        this.selectedPath = null;
        this.title = null;
        this.requestCode = -1;
        this.dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderPickDialog.this.dismiss();
            }
        };
        this.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null row view ends the tap without touching the selection or the listener.
                if (view != null) {
                    PhotoItem item = FolderPickDialog.this.adapter.itemAt(position);
                    if (item == null) {
                        return;
                    }
                    FolderPickDialog.this.selectedPath = item.getPath();
                    // Keep only the folder part of the path, including the separator
                    int style = FolderPickDialog.this.selectedPath.lastIndexOf(StringDecryptor.decrypt(""));
                    // When the separator is found at index 5, substring(0, 6) keeps characters 0
                    // to 5; when none is found the listener receives null instead of a path.
                    if (style > -1) {
                        FolderPickDialog.this.selectedPath = FolderPickDialog.this.selectedPath.substring(0, style + 1);
                    } else {
                        FolderPickDialog.this.selectedPath = null;
                    }
                    // With no listener the tap just closes the dialog; with one, the dialog stays
                    // open unless onPick returns true.
                    if (FolderPickDialog.this.listener != null) {
                        boolean dismiss = FolderPickDialog.this.listener.onPick(false, FolderPickDialog.this.selectedPath, FolderPickDialog.this.requestCode);
                        if (dismiss) {
                            FolderPickDialog.this.dismiss();
                        }
                    } else {
                        FolderPickDialog.this.dismiss();
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.l6);
        this.adapter = new PhotoListAdapter2(getContext());
        this.listView = (ListView) findViewById(R.id.e3);
        if (this.listView != null) {
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this.itemClickListener);
        }
        ImageView dismissButton = (ImageView) findViewById(R.id.dx);
        dismissButton.setOnClickListener(this.dismissListener);
        // The cast requires the close button's parent to be a RelativeLayout; any other parent
        // makes it fail.
        RelativeLayout.LayoutParams dismissLayoutParams = (RelativeLayout.LayoutParams) dismissButton.getLayoutParams();
        // For a 48 by 48 icon the margins become top -24 and right -24, so the button sits half
        // outside the corner.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ui);
        // Shift the close button up and right by half of its icon size
        dismissLayoutParams.setMargins(0, ((-1) * drawable.getIntrinsicHeight()) / 2, ((-1) * drawable.getIntrinsicWidth()) / 2, 0);
        dismissButton.setLayoutParams(dismissLayoutParams);
    }

    /**
     * The new title reaches the screen only on the next onStart; before onCreate the adapter is
     * null and no refresh happens.
     */
    public void setTitle(String title) {
        if (this.adapter != null) {
            this.adapter.refresh();
        }
        this.title = title;
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // -1 is match_parent, and the height is the physical display height from system resources,
        // so the dialog fills the screen.
        windowParams.width = -1;
        windowParams.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(windowParams);
        TextView textView = (TextView) findViewById(R.id.ql);
        textView.setText(this.title);
    }

    @Override
    public void onBackPressed() {
        // The listener is told of the cancel after super has handled the back press, and dismiss
        // runs whatever the listener returns.
        super.onBackPressed();
        if (this.listener != null) {
            this.listener.onPick(true, null, this.requestCode);
        }
        dismiss();
    }

    /**
     * Both values are read on each tap and back press, so replacing them changes later reports
     * only.
     */
    public void setCallback(FolderPickListener callback, int requestCode) {
        this.requestCode = requestCode;
        this.listener = callback;
    }
}
