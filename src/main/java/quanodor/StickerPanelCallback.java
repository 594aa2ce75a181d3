package quanodor;

public class StickerPanelCallback {
}
