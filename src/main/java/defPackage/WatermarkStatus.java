package defPackage;

public class WatermarkStatus {
}
