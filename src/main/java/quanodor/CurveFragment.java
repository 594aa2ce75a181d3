package quanodor;

public class CurveFragment {
}
