/*
 * Holds three immutable 16-bit components with value-based equality, hashing and text form.
 */
package quanodor;

public final class ShortVector3 {
	private final short x;
	private final short y;
	private final short z;

	public final short getX() {
		return this.x;
	}

	public final short getY() {
		return this.y;
	}

	public final short getZ() {
		return this.z;
	}

	public ShortVector3(short x, short y, short z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Casting to short keeps only the low 16 bits, so out-of-range ints wrap silently; for
	 * example, 70000 becomes 4464.
	 */
	public ShortVector3(int x, int y, int z) {
		this((short)x, (short)y, (short)z);
	}

	@Override
	public String toString() {
		return StringDecryptor.decrypt("") + this.x + StringDecryptor.decrypt("") + this.y + StringDecryptor.decrypt("") + this.z;
	}

	@Override
	public boolean equals(Object obj) {
		// Identity short-circuits to true; otherwise the other object must be a ShortVector3 whose
		// x, y and z all match.
		if (this != obj) {
			if (obj instanceof ShortVector3) {
				ShortVector3 other = (ShortVector3)obj;
				boolean same;
				if (this.x == other.x) {
					same = true;
				} else {
					same = false;
				}

				if (same && this.y == other.y) {
					same = true;
				} else {
					same = false;
				}

				if (same && this.z == other.z) {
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
		// Combines the three component hashes with multiplier 31, so equal vectors always hash
		// alike, as equals requires.
		return ((Short.hashCode(this.x) * 31 + Short.hashCode(this.y)) * 31 + Short.hashCode(this.z));
	}
}
