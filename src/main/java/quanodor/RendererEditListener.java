package quanodor;

public class RendererEditListener {
}
