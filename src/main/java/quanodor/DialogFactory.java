/*
 * Builds the bottom-sheet variant whenever an UnlockDialog is requested here.
 */
package quanodor;

public final class DialogFactory {
    public static final UnlockDialog createUnlockDialog() {
        return new BottomUnlockDialog();
    }
}
