package quanodor;

public class TransitionAnimator {
}
