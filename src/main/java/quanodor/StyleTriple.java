/*
 * Groups a WidgetType, a ProcessMode and a Level into a value whose equality, hash and text form
 * cover all three. The constructor rejects null for each part, and four shared static instances
 * give preset combinations. Equality and hashing are field-based, so instances work as map keys.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class StyleTriple {
	public static final Companion Companion = new Companion(null);
	private WidgetType type;
	private ProcessMode style;
	private Level level;
	/**
	 * DEFAULT, ALTERNATE and ACCENT share type b and style b and differ only in Level (b, c, a),
	 * while HIGHLIGHT uses a, a and f.
	 */
	public static final StyleTriple DEFAULT = new StyleTriple(WidgetType.b, ProcessMode.b, Level.b);
	public static final StyleTriple ALTERNATE = new StyleTriple(WidgetType.b, ProcessMode.b, Level.c);
	public static final StyleTriple HIGHLIGHT = new StyleTriple(WidgetType.a, ProcessMode.a, Level.f);
	public static final StyleTriple ACCENT = new StyleTriple(WidgetType.b, ProcessMode.b, Level.a);

	public final WidgetType getType() {
		return this.type;
	}

	public final ProcessMode getStyle() {
		return this.style;
	}

	public final Level getLevel() {
		return this.level;
	}

	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof StyleTriple) {
				StyleTriple other = (StyleTriple)obj;
				// Intrinsics.areEqual compares with equals and tolerates null, so two triples
				// match only when all three parts match.
				if (Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.style, other.style) && Intrinsics.areEqual(this.level, other.level)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		// A null part would hash as 0, though the constructor prevents nulls; the 31-based mix
		// keeps the hash consistent with equals.
		WidgetType type = this.type;
		int styleHash = 0;
		int typeHash;
		if (type != null) {
			typeHash = type.hashCode();
		} else {
			typeHash = 0;
		}

		ProcessMode style = this.style;
		if (style != null) {
			styleHash = style.hashCode();
		}

		Level level = this.level;
		int levelHash;
		if (level != null) {
			levelHash = level.hashCode();
		} else {
			levelHash = 0;
		}

		return (typeHash * 31 + styleHash) * 31 + levelHash;
	}

	@Override
	public String toString() {
		return StringDecryptor.decrypt("") + this.type + StringDecryptor.decrypt("") + this.style + StringDecryptor.decrypt("") + this.level + StringDecryptor.decrypt("");
	}

	/**
	 * Each checkParameterIsNotNull throws before any field is assigned, so a rejected call never
	 * leaves a partly built triple.
	 */
	public StyleTriple(WidgetType type, ProcessMode style, Level level) {
		Intrinsics.checkParameterIsNotNull(type, StringDecryptor.decrypt(""));
		Intrinsics.checkParameterIsNotNull(style, StringDecryptor.decrypt(""));
		Intrinsics.checkParameterIsNotNull(level, StringDecryptor.decrypt(""));
		this.type = type;
		this.style = style;
		this.level = level;
	}

	/**
	 * Has no members and serves only as the static Companion instance.
	 */
	public static final class Companion {
		private Companion() {
		}

		public Companion(Object marker) {
			this();
		}
	}
}
