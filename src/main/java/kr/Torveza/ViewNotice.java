package kr.Torveza;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

/**
 * Notice board (BO): lists the notices; a tap shows one.
 */
public class ViewNotice extends Activity {

	Handler handler = new Handler();
	int progress = 0;
	View progressPoster;
	RecordListAdapter adapter;
	ListView listView;

	/**
	 * Fills the list from the BO reply in AppCore.currentPacket: status at index 8, then from
	 * index 10 records "date|title|text|" each closed by a quote, and one trailing character.
	 */
	static void refreshList(ViewNotice screen) {
		// The reply is read from the shared AppCore.currentPacket, not from a message.
		String packet = AppCore.currentPacket;
		// The packet must be at least 10 characters long, or substring throws.
		String body = packet.substring(10, packet.length() - 1);
		// '0' means success. '2' becomes message 2 and any other status becomes 1, with the body
		// as the text.
		if (packet.charAt(8) == '0') {
			screen.adapter = new RecordListAdapter(screen);
			String[] records = AppUtils.splitString(body, "'");
			for (int i = 0; i < records.length; i++) {
				String[] f = AppUtils.splitString(records[i], "|");
				// Records with fewer than three fields are left out.
				if (f.length >= 3) {
					screen.adapter.addItem(new StringRecord(AppUtils.formatDateDashed(f[0]), f[1], f[2]));
				}
			}
			AppCore.sessionMode = 0;
			screen.listView.setAdapter(screen.adapter);
		} else {
			Message reply = new Message();
			reply.what = packet.charAt(8) == '2' ? 2 : 1;
			reply.obj = body;
			screen.handler.sendMessage(reply);
		}
		// Setting 10000 ends the progress thread's loop on both the success and the error path.
		screen.progress = 10000;
		screen.setProgressBarVisibility(false);
	}

	/** Nothing is kept for a notice once it has been read. */
	static void clearNotice() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.view_notice);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);
		setTitle("Torveza 공지사항");
		AppCore.noticeScreen = this;
		handler = new ViewNoticeHandler(this);
		listView = (ListView) findViewById(R.id.Order_list);
		listView.setOnItemClickListener(new ViewNoticeItemClickListener(this));
		progressPoster = listView;

		// The notice list is requested as soon as the screen opens, with the progress bar running
		// from 0.
		progress = 0;
		setProgress(progress);
		new Thread(new ViewNoticeProgressRunnable(this)).start();
		AppCore.currentData = AppCore.buildPacket("BO", AppCore.companyName + AppCore.deviceCode);
		AppCore.startConnectManager();
	}
}
