package quanodor;

public class ResetFragment {
}
