package quanodor;

public class CropHelper {
}
