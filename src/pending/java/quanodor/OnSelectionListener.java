package quanodor;

public interface OnSelectionListener {
    void onSelected(QuickMaterialHolder holder);
}
