package quanodor;

public class CropRatioView {
}
