package quanodor;

public class RendererManager {
}
