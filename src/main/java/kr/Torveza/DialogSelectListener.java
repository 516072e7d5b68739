/*
 * Forwards a color picked in a SelectionDialog to that dialog's callback, then closes the dialog.
 */
package kr.Torveza;

final class DialogSelectListener implements ColorChangeListener {
	private SelectionDialog dialog;

	DialogSelectListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}

	public final void onColorSelected(int argb) {
		dialog.callback.onColorSelected(argb);
		dialog.dismiss();
	}
}
