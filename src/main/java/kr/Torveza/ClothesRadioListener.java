/*
 * Radio-group listener for the clothes screen whose change callback takes no action; it only holds
 * the screen.
 */
package kr.Torveza;

import android.widget.RadioGroup;

final class ClothesRadioListener implements RadioGroup.OnCheckedChangeListener {
	private ViewClothes view;


	ClothesRadioListener( ViewClothes view) {
		this.view = view;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checked) {
	}
}
