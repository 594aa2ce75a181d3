/*
 * Hands out two independent increasing int sequences, one starting at 0 and one at 100000, under
 * the class lock.
 */
package defPackage;

public class IdGenerator {
    private static int idCounter = 0;
    private static int altIdCounter = 100000;

    public static synchronized int nextId() {
        return idCounter++;
    }

    public static synchronized int nextAltId() {
        return altIdCounter++;
    }
}
