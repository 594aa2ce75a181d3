package quanodor;

public interface TextDialogListener {
    void changeText(String newText);
    void onDismissed();
}
