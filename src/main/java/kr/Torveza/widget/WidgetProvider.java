/*
 * Widget provider that turns widget button broadcasts into changes of shared static state in
 * AppCore and UpdateService, then asks UpdateService to redraw. onReceive dispatches on the intent
 * action: custom actions set UpdateService.mode and AppCore flags, open the launcher or order
 * screens, or call onUpdate, and unlisted actions go to AppWidgetProvider's own handling. onUpdate
 * registers one shared screen on/off receiver and draws the blank layout itself when mode is 99.
 * It then starts UpdateService for the full redraw. Reject and select clicks pass the chosen row,
 * 1 to 3, to the order list screen through AppCore.sessionMode.
 */
package kr.Torveza.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import kr.Torveza.AppCore;
import kr.Torveza.Idriver;
import kr.Torveza.OrderList;
import kr.Torveza.R;
import kr.Torveza.ViewAreaInfo;
import kr.Torveza.launcher.IdriverLauncher;
import kr.Torveza.service.UpdateService;

public class WidgetProvider extends AppWidgetProvider {

	/**
	 * The single screen on/off receiver, created in onUpdate and unregistered in onDisabled. It is
	 * null while nothing is registered, and GPSCLICK checks this to decide whether onUpdate must
	 * run first.
	 */
	public static BroadcastReceiver screenReceiver = null;
	/**
	 * Set from the first context that reaches onUpdate and kept afterwards.
	 */
	public static Context appContext = null;	

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.d("WidgetProvider", "onDeleted");
		// Removing a widget marks it hidden and resets appType to "0" before stopping the update
		// service. The stop is sent once per deleted id.
		AppCore.isWidgetShown = false;
		AppCore.appType = "0";
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			context.stopService(new Intent("kr.Torveza.service.UpdateService.SERVICE"));
		}

	}

	@Override
	public void onDisabled(Context context) {
		Log.d("WidgetProvider", "onDisabled");
		// When the last widget goes away, UpdateService is disabled without killing the app. The
		// screen receiver is unregistered from the application context, where it was registered,
		// and cleared so a later onUpdate registers a fresh one.
		context.getPackageManager().setComponentEnabledSetting(
				new ComponentName(context, UpdateService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		if (screenReceiver != null) {
			context.getApplicationContext().unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
	}

	@Override
	public void onEnabled(Context context) {
		Log.d("WidgetProvider", "onEnabled");
		// Re-enables the service component so the startService call in onUpdate can reach it.
		context.getPackageManager().setComponentEnabledSetting(
				new ComponentName(context, UpdateService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("WidgetProvider", "intent=" + intent);
		final String action = intent.getAction();

		// System and screen actions are only logged; screen on/off arrive here through
		// ProviderReceiver.
		if (action.equals(Intent.ACTION_CALL)) {
			Log.d("WidgetProvider", "ACTION_CALL");

		} else if (action.equals(Intent.ACTION_CALL_BUTTON)) {
			Log.d("WidgetProvider", "ACTION_CALL_BUTTON");

		} else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			Log.d("WidgetProvider", "ACTION_BOOT_COMPLETED");

		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			Log.d("WidgetProvider", "ACTION_SCREEN_OFF");

		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			Log.d("WidgetProvider", "ACTION_SCREEN_ON");

		} else if (action.equals("kr.Torveza.widget.GPSCLICK")) {

			Log.d("WidgetProvider", "GPSCLICK");
			// With no receiver registered, for example after statics were reset, onUpdate runs
			// first to register it and start UpdateService.
			if (screenReceiver == null ) {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				ComponentName comp = new ComponentName(context, WidgetProvider.class);
				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);
				onUpdate(context, appWidgetManager, appWidgetIds);
			}
			
			// Debug mode opens the area info screen. Otherwise the widget is marked hidden and
			// control goes through IdriverLauncher, which brings forward the current driver
			// activity.
			if (AppCore.isDebugMode) {
				Intent address = new Intent(context, ViewAreaInfo.class);
				address.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(address);
			} else {
				AppCore.isWidgetShown = false;
				Intent intent1 = new Intent(context, IdriverLauncher.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
			
		} else if (action.equals("kr.Torveza.widget.MAINCLICK")) {
			Log.d("WidgetProvider", "MAINCLICK");
			AppCore.isWidgetShown = false;
			Intent intent1 = new Intent(context, IdriverLauncher.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent1);

		} else if (action.equals("kr.Torveza.widget.REJECT1")) {
			Log.d("WidgetProvider", "REJECT1");
			// 1번 거부
			if (AppCore.orderSlots[0] != null) {
				UpdateService.mode = 2;
				AppCore.sessionMode = 1;

				AppCore.orderListScreen.rejectCurrentOrder();
			}

		} else if (action.equals("kr.Torveza.widget.REJECT2")) {
			Log.d("WidgetProvider", "REJECT2");
			// 2번 거부
			if (AppCore.orderSlots[1] != null) {
				UpdateService.mode = 2;
				AppCore.sessionMode = 2;

				AppCore.orderListScreen.rejectCurrentOrder();
			}

		} else if (action.equals("kr.Torveza.widget.REJECT3")) {
			Log.d("WidgetProvider", "REJECT3");
			// 3번 거부
			if (AppCore.orderSlots[2] != null) {
				UpdateService.mode = 2;
				AppCore.sessionMode = 3;

				AppCore.orderListScreen.rejectCurrentOrder();
			}

		} else if (action.equals("kr.Torveza.widget.SELECT1")) {
			// A select click acts only on a filled slot. It marks the app offline, sets mode 3 and
			// the row in sessionMode, then has the order list screen check the order again.
			if (AppCore.orderSlots[0] != null) {
				AppCore.isOnline = false;
				UpdateService.mode = 3;
				AppCore.sessionMode = 1;

				AppCore.orderListScreen.retryOrderCheck();
			}

		} else if (action.equals("kr.Torveza.widget.SELECT2")) {
			if (AppCore.orderSlots[1] != null) {
				AppCore.isOnline = false;
				UpdateService.mode = 3;
				AppCore.sessionMode = 2;

				AppCore.orderListScreen.retryOrderCheck();
			}

		} else if (action.equals("kr.Torveza.widget.SELECT3")) {
			if (AppCore.orderSlots[2] != null) {
				AppCore.isOnline = false;
				UpdateService.mode = 3;
				AppCore.sessionMode = 3;

				AppCore.orderListScreen.retryOrderCheck();
			}

		} else if (action.equals("kr.Torveza.widget.LOGINCHK")) {
			Log.d("WidgetProvider", "LOGINCHK");
			
			// After a login check the widget counts as shown only in debug mode, and the redraw
			// follows.
			AppCore.isWidgetShown = AppCore.isDebugMode?true:false;
			
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName comp = new ComponentName(context, WidgetProvider.class);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);
			onUpdate(context, appWidgetManager, appWidgetIds);

		} else if (action.equals("kr.Torveza.widget.ORDERLIST")) {

			// Both extras default to 0 when absent, so an ORDERLIST broadcast without MODE selects
			// mode 0.
			int extraValue = intent.getIntExtra("MODE", 0);
			UpdateService.mode = extraValue;
			extraValue = intent.getIntExtra("LIST", 0);
			UpdateService.list = extraValue;

			AppCore.logDebug("UpdateService.nMode", UpdateService.mode + "");

			// For mode 99 the widget is marked hidden. The redraw below then blanks it, and
			// UpdateService stops itself.
			if (UpdateService.mode == 99) {
				

				AppCore.logDebug("UpdateService.nMode", UpdateService.mode + "");
				AppCore.isWidgetShown = false;

			} else if (UpdateService.mode == -1) {

				// Mode -1 opens Idriver and is then rewritten to 99, so the redraw below blanks
				// the widget and UpdateService never receives -1.
				Intent intent1 = new Intent(context, Idriver.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);

				AppCore.logDebug("UpdateService.nMode", UpdateService.mode + "");
				AppCore.isWidgetShown = false;
				UpdateService.mode = 99;

			}

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName comp = new ComponentName(context, WidgetProvider.class);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);
			onUpdate(context, appWidgetManager, appWidgetIds);

		} else if (action.equals("kr.Torveza.widget.ORDERGA")) {
			
			// Cancels the pending wait in OrderList before opening the launcher.
			OrderList.cancelPendingWait();
			Intent intent1 = new Intent(context, IdriverLauncher.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent1);

		} else if (action.equals("kr.Torveza.widget.SEARCH")) {

			// The MODE extra becomes the render mode; 33 and 44 select the search views in
			// UpdateService.
			int extraValue = intent.getIntExtra("MODE", 0);
			UpdateService.mode = extraValue;

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName comp = new ComponentName(context, WidgetProvider.class);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);
			onUpdate(context, appWidgetManager, appWidgetIds);

		} else if (action.equals("kr.Torveza.widget.RESTART")) {
			// Redraws with the current mode unchanged.
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName comp = new ComponentName(context, WidgetProvider.class);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);
			onUpdate(context, appWidgetManager, appWidgetIds);

		} else {
			// Standard widget broadcasts are handled here, and they call back into onUpdate,
			// onDeleted, onEnabled or onDisabled.
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.d("WidgetProvider", "onUpdate");

		IntentFilter screen = new IntentFilter();
		screen.addAction(Intent.ACTION_SCREEN_OFF);
		screen.addAction(Intent.ACTION_SCREEN_ON);

		if (appContext == null) {
			appContext = context;
		}
		
		// Screen on/off broadcasts reach only receivers registered at runtime. Registering on the
		// application context keeps the receiver alive beyond this short-lived provider object,
		// and ProviderReceiver hands each event back to onReceive.
		if (screenReceiver == null ) {
			screenReceiver = new ProviderReceiver(this);
			context.getApplicationContext().registerReceiver(screenReceiver, screen);
			AppCore.logDebug("mReceiver", "mReceiver 등록");
		}

		// In debug mode, any mode except 99, 33 and 44 marks the widget shown and online and sets
		// appType to "1". The search modes and the blank mode keep their flags.
		if (AppCore.isDebugMode && UpdateService.mode != 99 && UpdateService.mode != 33 && UpdateService.mode != 44) {
			AppCore.logDebug("onresume", "*********widget*********");
			AppCore.isWidgetShown = true;
			AppCore.isOnline = true;
			AppCore.appType = "1";
		}

		int N = appWidgetIds.length;


		AppCore.logDebug("appWidgetIds", "appWidgetIds.length >> " + N);

		// Only mode 99 draws per id here, blanking the header label and hiding the rows and search
		// views. Other modes leave the drawing to UpdateService.
		for (int i : appWidgetIds) {
			
			if (UpdateService.mode == 99) {				
				RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_provider);

				updateViews.setTextViewText(R.id.WidgetBtn_GPS, "\uc2dc \uc791");

				updateViews.setTextViewText(R.id.WidgetBtn_se1, "");
				updateViews.setTextViewText(R.id.WidgetBtn_se2, "");
				updateViews.setTextViewText(R.id.WidgetBtn_se3, "");

				updateViews.setViewVisibility(R.id.WidgetBtn_se1, View.GONE);
				updateViews.setViewVisibility(R.id.WidgetBtn_se2, View.GONE);
				updateViews.setViewVisibility(R.id.WidgetBtn_se3, View.GONE);

				updateViews.setViewVisibility(R.id.Widget_Search_Select, View.GONE);
				updateViews.setViewVisibility(R.id.Widget_Search_Selected, View.GONE);

				appWidgetManager.updateAppWidget(i, updateViews);
			}

		}

		// Runs on every update. UpdateService.onStart builds the views for the current mode, and
		// for mode 99 it then stops itself.
		context.startService(new Intent("kr.Torveza.service.UpdateService.SERVICE"));
	}
}
