package defPackage;

public class CropOverlayView2 {
}
