package kr.Torveza;

final class DialogSelectListener implements ColorChangeListener {
	private SelectionDialog dialog;

	DialogSelectListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}

	public final void onColorSelected(int index) {
		dialog.callback.onColorSelected(index);
		dialog.dismiss();
	}
}
