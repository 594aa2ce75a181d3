/*
 * Adapts the album list from DataManager to a list view, one row per PhotoItem with a thumbnail,
 * the name and the count. A new row stores a ViewHolder as its tag, and a recycled row reuses it.
 * refresh reloads the albums and redraws, and the constructor calls it once.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.GlideImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoListAdapter2 extends BaseAdapter {
  private static final String TAG = StringDecryptor.decrypt("");
  private List<PhotoItem> items = null;
  private Map<Integer, ViewHolder> holders = new HashMap<>();
  private Context context;

  public void refresh() {
    items = DataManager.getInstance().getAlbums();
    notifyDataSetChanged();
  }

  public PhotoListAdapter2(Context context) {
    this.context =context;
    refresh();
  }

  @Override
  public int getCount() {
    return items == null ? 0: items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids do not follow an album across refreshes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PhotoItem item = items.get(position);
    View form = null;
    ViewHolder holder;
    if (convertView == null) {
      form = LayoutInflater.from(context).inflate(R.layout.l7, null);
      GlideImageView thumView = (GlideImageView) form.findViewById(R.id.e5);
      TextView title = (TextView) form.findViewById(R.id.e4);
      TextView info = (TextView) form.findViewById(R.id.dz);
      holder = new ViewHolder(thumView, title, info, item.getPath());
      form.setTag(holder);
    } else {
      form = convertView;
      holder = (ViewHolder) form.getTag();
    }

    String path = item.getPath();
    // A thumbnail is loaded only for a non-empty path; otherwise a recycled row keeps the image it
    // showed before.
    if (path != null && path.length() > 0) {
      holder.thumbnail.setImage(item.getPath());
    }
    holder.title.setText(item.getName());
    holder.subtitle.setText("" + item.getCount() + StringDecryptor.decrypt(""));
    return form;
  }

  public PhotoItem itemAt(int position) {
    // Returns null for a missing list or a position past the end, where getItem would throw.
    if (items == null || position >= items.size()) return null;
    return items.get(position);
  }

  public class ViewHolder {
    public GlideImageView thumbnail;
    public TextView title;
    public TextView subtitle;
    public String folder;

    public ViewHolder(GlideImageView thumbnail, TextView title, TextView subtitle, String path) {
      this.thumbnail = thumbnail;
      this.title = title;
      this.subtitle = subtitle;

      // folder is the path up to and including the last separator string, or null when there is
      // none. It comes from the item the row was first built for, and path must not be null.
      int pos = path.lastIndexOf(StringDecryptor.decrypt(""));
      if (pos > -1) {
        folder = path.substring(0, pos + 1);
      } else {
        folder = null;
      }
    }
  }
}
