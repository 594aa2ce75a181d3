package defPackage;

public class RotateView {
}
