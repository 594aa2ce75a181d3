package defPackage;

public class CurveView {
}
