package defPackage;

public class CropParams {
}
