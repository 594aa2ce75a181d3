package quanodor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ModeMapper {
	// Picks one of the two mapping tables below.
	public static final ImageOrientation toOrientation(ActionKind kind, boolean primary) {
		Intrinsics.checkParameterIsNotNull(kind, StringDecryptor.decrypt(""));

		ImageOrientation orientation;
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
		switch (kind) {
		case a:
			orientation = new ImageOrientation(Side.b, Corner.c);
			break;
		case c:
			orientation = new ImageOrientation(Side.b, Corner.a);
			break;
		case h:
			orientation = new ImageOrientation(Side.b, Corner.d);
			break;
		case f:
			orientation = new ImageOrientation(Side.b, Corner.b);
			break;
		case b:
			orientation = new ImageOrientation(Side.a, Corner.c);
			break;
		case d:
			orientation = new ImageOrientation(Side.a, Corner.a);
			break;
		case e:
			orientation = new ImageOrientation(Side.a, Corner.b);
			break;
		case g:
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
		switch (kind) {
		case a:
			orientation = new ImageOrientation(Side.a, Corner.a);
			break;
		case c:
			orientation = new ImageOrientation(Side.a, Corner.c);
			break;
		case h:
			orientation = new ImageOrientation(Side.a, Corner.b);
			break;
		case f:
			orientation = new ImageOrientation(Side.a, Corner.d);
			break;
		case b:
			orientation = new ImageOrientation(Side.b, Corner.a);
			break;
		case d:
			orientation = new ImageOrientation(Side.b, Corner.c);
			break;
		case e:
			orientation = new ImageOrientation(Side.b, Corner.d);
			break;
		case g:
			orientation = new ImageOrientation(Side.b, Corner.b);
			break;
		default:
			throw new NoWhenBranchMatchedException();
		}

		return orientation;
	}
}
