package quanodor;

public class TexturePanel {
}
