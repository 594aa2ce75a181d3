/*
 * Turns an ActionKind into an ImageOrientation pair of Side and Corner, using one of two fixed
 * eight-entry tables. toOrientation only routes to toPrimaryOrientation or toSecondaryOrientation,
 * and every call builds a fresh ImageOrientation. Across the two tables each kind gets the
 * opposite Side, while the rotation kinds also trade corners (NORMAL c becomes a, ROTATE_90 d
 * becomes b). The kind must be non-null, which each method checks first.
 */
package quanodor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ModeMapper {
	// Picks one of the two mapping tables below.
	public static final ImageOrientation toOrientation(ActionKind kind, boolean primary) {
		Intrinsics.checkParameterIsNotNull(kind, StringDecryptor.decrypt(""));

		ImageOrientation orientation;
		// The flag alone chooses the table; for example, ROTATE_90 with primary true yields
		// (Side.b, Corner.d), and with false yields (Side.a, Corner.b).
		if (primary) {
			orientation = toPrimaryOrientation(kind);
		} else {
			orientation = toSecondaryOrientation(kind);
		}

		return orientation;
	}

	public static final ImageOrientation toPrimaryOrientation(ActionKind kind) {
		Intrinsics.checkParameterIsNotNull(kind, StringDecryptor.decrypt(""));
		ImageOrientation orientation;
		// The four rotation kinds share Side.b and the flip and transpose kinds share Side.a, so
		// Side tells rotations from mirrorings here; any kind outside these eight cases throws.
		switch (kind) {
		case NORMAL:
			orientation = new ImageOrientation(Side.b, Corner.c);
			break;
		case ROTATE_180:
			orientation = new ImageOrientation(Side.b, Corner.a);
			break;
		case ROTATE_90:
			orientation = new ImageOrientation(Side.b, Corner.d);
			break;
		case ROTATE_270:
			orientation = new ImageOrientation(Side.b, Corner.b);
			break;
		case FLIP_HORIZONTAL:
			orientation = new ImageOrientation(Side.a, Corner.c);
			break;
		case FLIP_VERTICAL:
			orientation = new ImageOrientation(Side.a, Corner.a);
			break;
		case TRANSPOSE:
			orientation = new ImageOrientation(Side.a, Corner.b);
			break;
		case TRANSVERSE:
			orientation = new ImageOrientation(Side.a, Corner.d);
			break;
		default:
			throw new NoWhenBranchMatchedException();
		}

		return orientation;
	}

	public static final ImageOrientation toSecondaryOrientation(ActionKind kind) {
		Intrinsics.checkParameterIsNotNull(kind, StringDecryptor.decrypt(""));
		ImageOrientation orientation;
		// This table mirrors the primary one: rotations take Side.a and mirrorings take Side.b,
		// and the corner assignments differ again, so swapping the tables changes results.
		switch (kind) {
		case NORMAL:
			orientation = new ImageOrientation(Side.a, Corner.a);
			break;
		case ROTATE_180:
			orientation = new ImageOrientation(Side.a, Corner.c);
			break;
		case ROTATE_90:
			orientation = new ImageOrientation(Side.a, Corner.b);
			break;
		case ROTATE_270:
			orientation = new ImageOrientation(Side.a, Corner.d);
			break;
		case FLIP_HORIZONTAL:
			orientation = new ImageOrientation(Side.b, Corner.a);
			break;
		case FLIP_VERTICAL:
			orientation = new ImageOrientation(Side.b, Corner.c);
			break;
		case TRANSPOSE:
			orientation = new ImageOrientation(Side.b, Corner.d);
			break;
		case TRANSVERSE:
			orientation = new ImageOrientation(Side.b, Corner.b);
			break;
		default:
			throw new NoWhenBranchMatchedException();
		}

		return orientation;
	}
}
