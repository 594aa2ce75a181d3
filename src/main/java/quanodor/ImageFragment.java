package quanodor;

public class ImageFragment {
}
