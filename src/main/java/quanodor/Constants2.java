package quanodor;

/** A loading placeholder row of the post detail list (view type 3 of MomentDetailAdapter). */
public final class Constants2 {
}
