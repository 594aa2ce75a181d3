package defPackage;

public class CropHandle {
}
