package quanodor;

/** Told by a content page (ContentListFragment) which item its reload or selection points at. */
public interface PageStateCallback {
    void onItemSelected(MaterialItem2 item);
}
