package quanodor;

/** An item a layer is made from (a watermark or sticker of the menus): its key and its picture file. */
public interface LayerItem {
    String getKey();

    String getPath();
}
