/*
 * Receives the new text after an edit and a notice of dismissal.
 */
package quanodor;

public interface TextDialogListener {
    void onTextChanged(String newText);
    void onDismissed();
}
