/*
 * Holds three float components and gives them equality, hashing and text form based on their
 * values.
 */
package quanodor;

public final class Vector3f {
	/**
	 * With no constructor declared, Java supplies a no-argument one, so a new instance starts at
	 * 0.0 in each component.
	 */
	private float x;
	private float y;
	private float z;

	public final float getX() {
		return this.x;
	}

	public final float getY() {
		return this.y;
	}

	public final float getZ() {
		return this.z;
	}

	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof Vector3f) {
				Vector3f other = (Vector3f)obj;
				// Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, which
				// matches the Float.hashCode values below.
				if (Float.compare(this.x, other.x) == 0 && Float.compare(this.y, other.y) == 0 && Float.compare(this.z, other.z) == 0) {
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
		return ((Float.hashCode(this.x) * 31 + Float.hashCode(this.y)) * 31 + Float.hashCode(this.z));
	}

	@Override
	public String toString() {
		return StringDecryptor.decrypt("") + this.x + StringDecryptor.decrypt("") + this.y + StringDecryptor.decrypt("") + this.z + StringDecryptor.decrypt("");
	}
}
