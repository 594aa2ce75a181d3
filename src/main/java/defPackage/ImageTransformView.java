package defPackage;

public class ImageTransformView {
}
