/*
 * Dialog button listener whose click handler has an empty body, so clicks run no extra code.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    private OrderMenu menu;

    NoOpDialogListener(OrderMenu orderMenu) {
        this.menu = orderMenu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
