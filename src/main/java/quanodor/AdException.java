package quanodor;

public class AdException {
}
