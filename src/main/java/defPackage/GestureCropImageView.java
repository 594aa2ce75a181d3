package defPackage;

public class GestureCropImageView {
}
