/*
 * Callback that receives the ARGB color a picker confirms.
 */
package kr.Torveza;

public interface ColorChangeListener {
	public abstract void onColorSelected(int argb);
}
