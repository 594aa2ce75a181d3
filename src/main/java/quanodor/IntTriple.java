/*
 * Value holder for three ints whose equality and hash depend only on those three fields, so equal
 * triples behave as one key in hash-based collections.
 */
package quanodor;

public class IntTriple {
    private int x;

    private int y;

    private int z;

    /**
     * Comparing getClass rather than using instanceof means a subclass instance is never equal to
     * a plain IntTriple.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        IntTriple that = (IntTriple) other;

        if (this.x != that.x) {
            return false;
        }

        if (this.y != that.y) {
            return false;
        }

        if (this.z != that.z) {
            return false;
        }

        return true;
    }


    /**
     * Folds the fields with multiplier 31. For (1, 2, 3) the hash is (1*31+2)*31+3 = 1026.
     */
    @Override
    public int hashCode() {
        int hashCode = this.x;
        hashCode = hashCode * 31 + y;
        hashCode = hashCode * 31 + z;
        return hashCode;
    }
}
