package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Dispatched-orders tab (배차): lists the orders the driver has taken (RA, refreshed with UT) in
 * AppCore.orderSlots, completes the selected order (CO) and opens an order's detail on a double
 * tap (OrderIngItemClickListener). Replies arrive through OrderIngHandler.
 */
public class OrderIng extends Activity implements View.OnClickListener {
	/**
	 * Replaced with an OrderIngHandler in onCreate.
	 */
	Handler handler = new Handler();
	/**
	 * Window progress value; Activity.setProgress takes 0 to 10000.
	 */
	int progress = 0;
	boolean progressRunning = false;
	ListView listView;
	RecordListAdapter adapter;
	/**
	 * -1 means no row is waiting for a second click.
	 */
	int lastClickedPosition = -1;
	/**
	 * Times of the first and second click in milliseconds, for the one-second double-tap window.
	 */
	long clickStartTime = 0;
	long clickEndTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		// Published before the views and handler below are set.
		AppCore.orderIngScreen = this;
		setContentView(R.layout.order_ing);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);
		handler = new OrderIngHandler(this);
		listView = (ListView) findViewById(R.id.Order_list);
		listView.setOnItemClickListener(new OrderIngItemClickListener(this));
		bindButtons((LinearLayout) findViewById(R.id.layout));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getParent() != null)
			getParent().setTitle("Torveza 두번 클릭시 배차 오더 상세조회가능");
		// Detail screens opened from here work in dispatched mode (the mirror of OrderCom).
		AppCore.isOrderSound = false;
		AppCore.isVoiceOn = false;
		AppCore.volumeLevel = 70;
		// Example: displayWidth 480 and volumeLevel 70 give 205 for all four indexes.
		AppCore.lastOrderIndex = AppCore.lastAreaIndex = (AppCore.displayWidth - AppCore.volumeLevel) / 2;
		AppCore.lastZoneIndex = AppCore.lastClothesIndex = (AppCore.displayWidth - AppCore.volumeLevel) / 2;
		// No list request while the exit question is up; OrderMenu sets isUpdateNeeded until "아니오"
		// clears it.
		if (!AppCore.isUpdateNeeded)
			sendRequest("RA");
	}

	/**
	 * Recurses into nested groups, so buttons at any depth reach onClick.
	 */
	private void bindButtons(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			if (view instanceof Button)
				view.setOnClickListener(this);
			else if (view instanceof ViewGroup)
				bindButtons((ViewGroup) view);
		}
	}

	/** RA (list) and UT (refresh) carry centre and driver code and a trailing "0", as RC does. */
	private void sendRequest(String type) {
		// Progress restarts before the packet goes out, so the bar runs during the request.
		startProgress();
		AppCore.currentData = AppCore.buildPacket(type, AppCore.companyName + AppCore.deviceCode + "0");
		AppCore.startConnectManager();
	}

	private void startProgress() {
		progress = 0;
		setProgress(0);
		progressRunning = true;
		// Each call starts another progress thread.
		new Thread(new OrderIngProgressTask(this)).start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bottom1:
			sendRequest("RA");
			break;
		case R.id.btn_bottom2:
			sendRequest("UT");
			break;
		case R.id.btn_bottom3:
			// Completes the order selected in the list; without one the button does nothing.
			if (AppCore.currentOrder == null)
				break;
			// The memo is the third "|" field of the order item.
			new AlertDialog.Builder(this).setTitle("Torveza")
					.setMessage(AppCore.currentOrder.getMemo() + "\n오더를 완료 하시겠습니까?")
					.setPositiveButton("완료", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							completeOrder();
						}
					}).setNeutralButton("아니오", null).show();
			break;
		}
	}

	/** CO: centre + driver code + order day + "|" + order number + "|". */
	private void completeOrder() {
		startProgress();
		// The title holds the 8-character day and the address the 4-character order number.
		AppCore.currentData = AppCore.buildPacket("CO", AppCore.companyName + AppCore.deviceCode
				+ AppCore.currentOrder.getTitle() + "|" + AppCore.currentOrder.getAddress() + "|");
		AppCore.startConnectManager();
	}

	/**
	 * The RA reply: result code at index 8, from index 10 the orders, each followed by a quote:
	 * level(1) kind(1) flag(1) number(4) day(8), one skipped character, then time|arrival|departure|.
	 * This is the order item of the OG list, so the rows hold the same fields as OrderList's.
	 */
	final void handleResult(Message msg) {
		AppCore.currentPacket = null;
		// The reply must be at least 10 characters, or charAt and substring throw.
		char resultCode = ((String) msg.obj).charAt(8);
		String body = ((String) msg.obj).substring(10);
		// Selection and slots are cleared before parsing, so a failed reply leaves an empty list.
		AppCore.currentOrder = null;
		AppCore.sessionMode = 0;
		lastClickedPosition = -1;
		// At most 500 orders are kept; later items are dropped.
		AppCore.orderSlots = new RecordData[500];
		AppCore.orderSlotCount = 0;
		adapter = new RecordListAdapter(this);
		if (resultCode == '0') {
			int start = 0;
			int end;
			// Parsing stops when no quote follows or at the first empty item (two quotes in a
			// row).
			while ((end = body.indexOf("'", start)) > start && AppCore.orderSlotCount < 500) {
				// Example: item "ABC004212345678x10:30|P|Q|" gives detail A, phone B, date C,
				// number 0042, day 12345678, time 10:30, state P, memo Q.
				String item = body.substring(start, end);
				RecordData order = new RecordData();
				order.setDetail(item.substring(0, 1));
				order.setPhone(item.substring(1, 2));
				order.setDate(item.substring(2, 3));
				order.setAddress(item.substring(3, 7));
				order.setTitle(item.substring(7, 15));
				// The item needs at least 16 characters and three "|" fields, or the indexing
				// below throws.
				String[] fields = AppUtils.splitString(item.substring(16), "|");
				order.setTime(fields[0]);
				order.setState(fields[1]);
				order.setMemo(fields[2]);
				AppCore.orderSlots[AppCore.orderSlotCount++] = order;
				adapter.addItem(new StringRecord(order.getMemo(), order.getState(), order.getTime()));
				start = end + 1;
			}
		} else {
			Message reply = new Message();
			// Code '2' becomes what 2 and every other failure what 1; the body goes along as the
			// text.
			reply.what = resultCode == '2' ? 2 : 1;
			reply.obj = body;
			handler.sendMessage(reply);
		}
		// Set even on failure, so the old rows disappear.
		listView.setAdapter(adapter);
	}

	/** The UT reply has the RA layout. */
	final void handleRefresh(Message msg) {
		handleResult(msg);
	}

	final void showMessage(Message msg) {
		new AlertDialog.Builder(this).setTitle("Torveza").setMessage((String) msg.obj)
				.setNeutralButton("닫기", new OrderIngRefreshClick(this, msg.what)).show();
	}
}
