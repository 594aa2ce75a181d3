/*
 * Callback through which FontColorAdapter hands over the int color of a clicked swatch.
 */
package defPackage;

public interface OnColorSelectedListener {
   void onColorSelected(int color);
}
