package quanodor;

public class LayerEditListener {
}
