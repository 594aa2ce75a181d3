package quanodor;

/** What a {@link DownloadTabPage} tells its editor: paging, its mode, the picked item, save and close. */
public interface DownloadTabCallback extends Session {

    default void onScroll(int position, float positionOffset, int positionOffsetPixels) {
    }

    default void onPageSelected(int position) {
    }

    void setMode(int mode);

    void onItemClick(MaterialItem2 item);
}
