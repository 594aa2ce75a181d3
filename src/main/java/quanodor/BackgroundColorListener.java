package quanodor;

public class BackgroundColorListener {
}
