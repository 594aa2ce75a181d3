package defPackage;

public class ExitDialogFragment {
}
