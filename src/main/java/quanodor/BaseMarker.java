package quanodor;

public class BaseMarker {
}
