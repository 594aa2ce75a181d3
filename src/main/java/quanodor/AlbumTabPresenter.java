package quanodor;

/** What an AlbumTabFragment tells its editor: the sheet's drags, its type, the applied and the picked material. */
public interface AlbumTabPresenter extends Session {
    void onDragStateChanged(int state);

    void onDragSlide(int state, float slideOffset, int slideOffsetPixels);

    void setType(int type);

    void applyMaterial(MaterialItem2 item);

    void selectMaterial(MaterialItem2 item, AlbumTabFragment fragment);
}
