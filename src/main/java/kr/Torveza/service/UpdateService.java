/*
 * Rebuilds the home-screen widget's RemoteViews each time the service is started, then pushes them
 * to the widget in one updateAppWidget call. The static mode field, written by WidgetProvider
 * before it starts this service, selects what is redrawn: 1 fills the three order rows from
 * AppCore.orderSlots, 33 and 44 switch between the two search views, 99 blanks the widget and
 * stops the service, and 0 starts an inquiry in debug mode. Click targets for the GPS, main, three
 * reject and three select buttons are attached on every pass, because each update replaces the
 * whole previous RemoteViews.
 */
package kr.Torveza.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import kr.Torveza.AppCore;
import kr.Torveza.OrderList;
import kr.Torveza.R;
import kr.Torveza.RecordData;
import kr.Torveza.widget.WidgetProvider;

public class UpdateService extends Service {

	/**
	 * Render selector read by onStart and written by WidgetProvider's broadcast handlers. Values
	 * the switch does not list, such as 2 and 3 set by reject and select clicks, fall to default
	 * and change only the header and click targets.
	 */
	public static int mode = 0;
	/**
	 * Holds the LIST extra from the last ORDERLIST broadcast.
	 */
	public static int list = 0;
	/**
	 * Sent as the "checked" extra on the GPS click broadcast.
	 */
	private static boolean gpsChecked = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {

		getResources();
		Log.d("UpdateService", "buildUpdate");
		RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.widget_provider);

		Intent active = new Intent("kr.Torveza.widget.GPSCLICK");
		active.putExtra("checked", gpsChecked);

		Intent main = new Intent("kr.Torveza.widget.MAINCLICK");

		Intent re1 = new Intent("kr.Torveza.widget.REJECT1");
		Intent re2 = new Intent("kr.Torveza.widget.REJECT2");
		Intent re3 = new Intent("kr.Torveza.widget.REJECT3");

		Intent se1 = new Intent("kr.Torveza.widget.SELECT1");
		Intent se2 = new Intent("kr.Torveza.widget.SELECT2");
		Intent se3 = new Intent("kr.Torveza.widget.SELECT3");

		// All eight broadcasts use request code 0, but their actions differ, so they stay separate
		// PendingIntents. FLAG_UPDATE_CURRENT replaces extras on an existing one, so the GPS
		// intent always carries the current gpsChecked.
		PendingIntent actionPendingIntent = PendingIntent.getBroadcast(this, 0,
				active, PendingIntent.FLAG_UPDATE_CURRENT);

		PendingIntent mainPendingIntent = PendingIntent.getBroadcast(this, 0,
				main, PendingIntent.FLAG_UPDATE_CURRENT);

		PendingIntent re1PendingIntent = PendingIntent.getBroadcast(this, 0,
				re1, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent re2PendingIntent = PendingIntent.getBroadcast(this, 0,
				re2, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent re3PendingIntent = PendingIntent.getBroadcast(this, 0,
				re3, PendingIntent.FLAG_UPDATE_CURRENT);

		PendingIntent se1PendingIntent = PendingIntent.getBroadcast(this, 0,
				se1, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent se2PendingIntent = PendingIntent.getBroadcast(this, 0,
				se2, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent se3PendingIntent = PendingIntent.getBroadcast(this, 0,
				se3, PendingIntent.FLAG_UPDATE_CURRENT);

		// 주소정보
		if (AppCore.isWidgetShown) {
			// With the widget active, the header shows the area summary and the app is marked
			// online. Otherwise the header gets a fixed label, and the order rows and both search
			// views are hidden and cleared.
			updateViews.setTextViewText(R.id.WidgetBtn_GPS, OrderList.getAreaSummary());
			AppCore.isOnline = true;
		} else {
			updateViews.setTextViewText(R.id.WidgetBtn_GPS, "\uc2dc \uc791");
			// 오더정보
			updateViews.setTextViewText(R.id.WidgetBtn_se1, "");
			updateViews.setTextViewText(R.id.WidgetBtn_se2, "");
			updateViews.setTextViewText(R.id.WidgetBtn_se3, "");

			updateViews.setViewVisibility(R.id.WidgetBtn_se1, View.GONE);
			updateViews.setViewVisibility(R.id.WidgetBtn_se2, View.GONE);
			updateViews.setViewVisibility(R.id.WidgetBtn_se3, View.GONE);
			updateViews.setViewVisibility(R.id.Widget_Search_Select, View.GONE);
			updateViews.setViewVisibility(R.id.Widget_Search_Selected, View.GONE);
		}

		AppCore.logDebug("nMODE", mode + "");

		// Each mode changes only the views it names, on top of the header state set above.
		switch (mode) {
			case 0:
				if (AppCore.isDebugMode) {
					// Mode 0 starts a new inquiry only in debug mode; AppCore.orderListScreen must
					// be non-null here.
					AppCore.orderListScreen.startInquiry();
				}
				break;

			case 1:
				// orderSlots is null when the last list could not be read (OrderList): no rows
				RecordData[] slots = AppCore.orderSlots != null ? AppCore.orderSlots : new RecordData[3];
				// Each filled slot shows time, "K ", memo, "->" and state. For example, time 5,
				// memo X and state Y gives "5K X->Y". An empty slot hides its row and clears its
				// text, so a stale order never stays visible.
				if (slots[0] != null) {
					RecordData record = slots[0];
					String str = record.getTime() + "K " + record.getMemo() + "->" + record.getState();
					updateViews.setViewVisibility(R.id.WidgetBtn_se1, View.VISIBLE);
					updateViews.setTextViewText(R.id.WidgetBtn_se1, str);
				} else {
					updateViews.setViewVisibility(R.id.WidgetBtn_se1, View.GONE);
					updateViews.setTextViewText(R.id.WidgetBtn_se1, "");
				}
				if (slots[1] != null) {
					RecordData record = slots[1];
					String str = record.getTime() + "K " + record.getMemo() + "->" + record.getState();
					updateViews.setViewVisibility(R.id.WidgetBtn_se2, View.VISIBLE);
					updateViews.setTextViewText(R.id.WidgetBtn_se2, str);
				} else {
					updateViews.setViewVisibility(R.id.WidgetBtn_se2, View.GONE);
					updateViews.setTextViewText(R.id.WidgetBtn_se2, "");
				}
				if (slots[2] != null) {
					RecordData record = slots[2];
					String str = record.getTime() + "K " + record.getMemo() + "->" + record.getState();
					updateViews.setViewVisibility(R.id.WidgetBtn_se3, View.VISIBLE);
					updateViews.setTextViewText(R.id.WidgetBtn_se3, str);
				} else {
					updateViews.setViewVisibility(R.id.WidgetBtn_se3, View.GONE);
					updateViews.setTextViewText(R.id.WidgetBtn_se3, "");
				}

				break;

			case 99:
				// Mode 99 resets the header text and clears all three rows.
				updateViews.setTextViewText(R.id.WidgetBtn_GPS,
						"\uc2dc \uc791");

				updateViews.setTextViewText(R.id.WidgetBtn_se1, "");
				updateViews.setTextViewText(R.id.WidgetBtn_se2, "");
				updateViews.setTextViewText(R.id.WidgetBtn_se3, "");

				updateViews.setViewVisibility(R.id.Widget_Search_Select,
						View.GONE);
				updateViews.setViewVisibility(R.id.Widget_Search_Selected,
						View.GONE);

				// Stops this service by its action string. The views built so far are still pushed
				// below, because this call does not end onStart.
				stopService(new Intent("kr.Torveza.service.UpdateService.SERVICE"));
				break;

			case 33:
				// Mode 33 shows the Select view and hides Selected, while 44 does the reverse, so
				// at most one search label is visible.
				updateViews.setViewVisibility(R.id.Widget_Search_Select,
						View.VISIBLE);
				updateViews.setViewVisibility(R.id.Widget_Search_Selected,
						View.GONE);
				updateViews.setTextViewText(R.id.Widget_Search_Select,
						"\uc870\ud68c");
				break;

			case 44:
				updateViews.setViewVisibility(R.id.Widget_Search_Select,
						View.GONE);
				updateViews.setViewVisibility(R.id.Widget_Search_Selected,
						View.VISIBLE);
				updateViews.setTextViewText(R.id.Widget_Search_Selected,
						"\uc870\ud68c\uc911");
				break;

			default:
				break;
		}

		// Rebinding every button here keeps clicks working after this update replaces the old
		// views.
		updateViews.setOnClickPendingIntent(R.id.WidgetBtn_GPS,actionPendingIntent);
		updateViews.setOnClickPendingIntent(R.id.WidgetBtn_MAIN,mainPendingIntent);
		updateViews.setOnClickPendingIntent(R.id.WidgetBtn_re1,re1PendingIntent);
		updateViews.setOnClickPendingIntent(R.id.WidgetBtn_re2,re2PendingIntent);
		updateViews.setOnClickPendingIntent(R.id.WidgetBtn_re3,re3PendingIntent);
		updateViews.setOnClickPendingIntent(R.id.WidgetBtn_se1,se1PendingIntent);
		updateViews.setOnClickPendingIntent(R.id.WidgetBtn_se2,se2PendingIntent);
		updateViews.setOnClickPendingIntent(R.id.WidgetBtn_se3,se3PendingIntent);

		// Addressing the provider class updates every placed widget instance with the same views.
		ComponentName thisWidget = new ComponentName(this, WidgetProvider.class);

		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		manager.updateAppWidget(thisWidget, updateViews);
	}
}
