package quanodor;

public class LocalImageLoader {
}
