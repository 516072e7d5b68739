package kr.Torveza;

final class DialogSelectListener implements OnSelectListener {
	private SelectionDialog dialog;

	DialogSelectListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}

	public final void onSelect(int index) {
		dialog.callback.onSelect(index);
		dialog.dismiss();
	}
}
