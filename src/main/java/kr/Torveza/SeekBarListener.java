package kr.Torveza;

import android.widget.SeekBar;

/**
 * The column-width row: the seekbar position is the width of column 1, column 2 gets what is left
 * beside the fixed column 3 (AppCore.volumeLevel). saveListSettings keeps the two widths.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private OrderList orderList;

	SeekBarListener(OrderList orderList) {
		this.orderList = orderList;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		AppCore.lastOrderIndex = AppCore.lastAreaIndex = progress;
		// Example: displayWidth 480, volumeLevel 100 and progress 200 give column 2 a width of
		// 180. The three columns always add up to displayWidth.
		AppCore.lastZoneIndex = AppCore.lastClothesIndex = AppCore.displayWidth - AppCore.volumeLevel - progress;
		// The adapter is reloaded on every step so the rows follow the drag at once.
		orderList.reloadAdapter();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
