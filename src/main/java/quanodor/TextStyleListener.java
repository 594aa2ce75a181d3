package quanodor;

public class TextStyleListener {
}
