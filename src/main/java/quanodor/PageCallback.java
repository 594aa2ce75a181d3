package quanodor;

/** Told which material the user picked in a resource list: its position, the list's type and group. */
public interface PageCallback {
    void onItemClick(int position, int type, String groupId, MaterialItem2 item);
}
