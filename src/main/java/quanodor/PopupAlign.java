package quanodor;

/** How PopupView lays out its content: DEFAULT fills the screen (the content places itself by the anchor). */
public enum PopupAlign {
    DEFAULT
}
