/*
 * Opens a notice in an alert when its row is tapped and marks that row as selected.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class ViewNoticeItemClickListener implements AdapterView.OnItemClickListener {
	private ViewNotice viewNotice;

	ViewNoticeItemClickListener(ViewNotice viewNotice) {
		this.viewNotice = viewNotice;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Index 1 is the title and index 2 the body, so a record with fewer than three values
		// throws.
		String[] data = ((StringRecord) this.viewNotice.adapter.getItem(position)).getValues();
		
		AppCore.logDebug("data[2]", "data[2]=>" + data[2]);
		String title = data[1];
		// CRLF pairs become single line feeds before the body reaches the alert.
		String message = AppUtils.replaceAll(data[2], "\r\n", "\n");
		new AlertDialog.Builder(this.viewNotice).setTitle(title)
				.setMessage(AppUtils.replaceAll(message, "\r\n", "\n"))
				.setNeutralButton("\ud655\uc778", new ViewNoticeConfirmListener(this.viewNotice)).show();
		// Counted from 1, so the first row gives 1.
		AppCore.sessionMode = (position + 1);
		((ItemView) view).styleAllCells(AppCore.lastAreaIndex, AppCore.rowHeight, AppCore.fontSize + 2, "YELLOW", "DKGRAY");
		this.viewNotice.listView.setAdapter(this.viewNotice.adapter);
	}
}
