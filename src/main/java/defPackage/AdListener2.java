package defPackage;

/**
 * The app's six hidden settings handed to the ad SDK at start-up. Callers read the first three
 * under the names of their use.
 */
public interface AdListener2 extends quanodor.AdListener2 {
    String getValue1();

    String getValue2();

    String getValue3();

    String getValue4();

    String getValue5();

    String getValue6();

    default String getString() {
        return getValue1();
    }

    default String getPrimaryDefault() {
        return getValue2();
    }

    default String getBackupDefault() {
        return getValue3();
    }
}
