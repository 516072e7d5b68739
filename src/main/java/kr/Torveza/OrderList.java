/*
 * Drives the driver's order list screen. It asks a server for nearby orders, parses the reply into
 * shared AppCore slot arrays, draws them as list rows, and lets the driver take, accept or reject
 * an order by tap, key or dialog. Requests are built as strings in AppCore.currentData and sent by
 * AppCore.startConnectManager. Replies come back as Message objects whose text carries a result
 * code at index 8 and a body from index 10, and the handle methods mostly turn them into UI
 * messages on this activity's handler. List packets flow through parseIncomingOrders into
 * AppCore.orderSlots and orderBackup, then through rebuildOrderList into orderRows, then through
 * updateOrderList into the adapter. The selected line is the 1-based AppCore.sessionMode, shared
 * by the key handlers, tryStartOrder, rejectCurrentOrder and removeCurrentOrder, and polling
 * starts and stops through startInquiry and stopInquiry around lifecycle and GPS changes.
 */
package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import kr.Torveza.widget.WidgetProvider;

/**
 * Receives clicks from every Button and TextView found by bindClickListeners. Its own
 * item-selection callbacks do nothing, because the spinner uses OrderListSpinnerListener instead.
 */
public class OrderList extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {


	private LinearLayout listLayout, seekbarLayout;
	private Button bottomButton, queryButton;
	private Spinner distanceSpinner;
	private Dialog popupDialog;
	private ViewGroup.LayoutParams listLayoutParams, seekbarLayoutParams, buttonLayoutParams;
	/**
	 * Order addresses of the previous list, cloned from currentKeys at the end of updateOrderList.
	 * While it is null, the next list counts as new and sounds the alert.
	 */
	private HashMap previousKeys;
	ListView orderListView;
	RecordListAdapter orderAdapter;
	GestureDetector orderGestureDetector;
	private String strNewDat;
	/**
	 * A plain Handler until onCreate replaces it with OrderListHandler, so messages sent before
	 * then reach a handler with no handling of its own.
	 */
	public Handler handler = new Handler();

	LocationManager locationManager = null;
	private LocationManager mgr = null;
	Location lastLocation = null;
	private Location startLocation = null;
	/**
	 * Rows as shown, in slot order. Entry n of the list (counting from 1) is orderRows.get(n - 1),
	 * which tryStartOrder and removeCurrentOrder rely on.
	 */
	private ArrayList orderRows = new ArrayList();
	private int savedPosition = 10;

	Timer gpsTimer = null;
	Timer gpsRetryTimer = null;

	private Timer waitTimer = null;
	private Timer idleTimer = null;

	private boolean initialized = true;
	private String[] tempKeys = null;

	boolean canSelect = true;
	private boolean requested = false;
	private AppUtils dbUtil = new AppUtils();
	private long lastTime = 0;
	private long lastActionTime = 0;

	private int pendingIndex = -1;
	/**
	 * Cancel time handed to the temporary order screen. It is parsed from the take reply, copied
	 * from autoDispatchCancelTime when a tentative order arrives in a list, and zeroed on take
	 * result "0".
	 */
	private int cancelTime = 0;

	/**
	 * Set to 2 when a successful take reply carries a cancel time of 4 or less, otherwise 0.
	 */
	int pendingStatus = 0;
	/**
	 * Together with orderReady, chooses the branch in startOrderScreen. Both turn true on take
	 * result "1" or on a tentative order in a list, and both turn false on result "0".
	 */
	private boolean hasOrder = false;
	private boolean orderReady = false;
	/**
	 * Counts taps where AppCore.bacha equals the caller's index; tryStartOrder proceeds only when
	 * the count reaches exactly 1. startInquiry and showErrorAlert reset it to 0, and the key and
	 * area handling also wait for 0.
	 */
	int busyCount = 0;
	private int timeoutCounter = 0;
	private int modeValue = 2;
	private int defaultTab = 1;

	private boolean pendingRefresh = false;
	private int areaCount = 0;

	private String titleText = "";
	private HashMap currentKeys = new HashMap();
	String gpsProvider = "";
	private GpsListener gpsLis = null;
	GpsListener currentListener = null;
	private ToggleButton gpsToggle = null;
	String gsAreaInfo = "";

	/**
	 * Title color state read by updateTitle: 0 for none, 2 for red while waiting for a fix, 1 for
	 * green once a fix is in use.
	 */
	int titleColorMode = 0;
	/**
	 * Read by tryStartOrder to decide what a tap on a summary row (address "0000") does;
	 * retryOrderCheck sets it to -1.
	 */
	int pendingMode = -1;
	/**
	 * Set just before the detail screen opens. notifyDispatched then stops polling instead of
	 * alerting, and onStop does not restart polling; onResume clears it.
	 */
	boolean autoReturn = false;

	private String addressPart = "";
	private String addressDetail = "";
	private boolean distanceVisible = false;
	/**
	 * Tentative orders seen in list packets since the last startInquiry. Only the first one opens
	 * the order screen, and onKeyUp goes back online only while this is 0.
	 */
	int nCnt = 0;
	Boolean bAutoExist = false;

	/**
	 * Last auto-dispatch record drawn by updateOrderList. It is accepted over the map path when
	 * the driver taps its lines.
	 */
	private RecordData autoOrder = null;
	private int savedCount = 0;
	private int seekProgress = 0;
	/**
	 * Set once a recent last-known fix is reused in gpsClicked. It keeps the fallback timer from
	 * starting and the fix time from being saved again.
	 */
	boolean bGpsOk = false;
	private Runnable listRefreshTask = new OrderListRefresher(this);
	Runnable addressGpsTask = new NoOpRunnable(this);


	/**
	 * Puts the query button back in its idle look and clears AppCore.isForeground. With the widget
	 * shown it also broadcasts MODE 33, the counterpart of MODE 44 in setQueryButtonPressed. The
	 * button is looked up once and then cached.
	 */
	private void resetQueryButton(int btn_id) {

		if (queryButton == null) {
			queryButton = (Button) findViewById(btn_id);
		}

		queryButton.setPressed(false);
		queryButton.setBackgroundResource(R.drawable.button_set_green);
		queryButton.setText("조회");
		AppCore.isForeground = false;

		if (AppCore.isWidgetShown) {
			Intent gintent = new Intent("kr.Torveza.widget.SEARCH");
			gintent.putExtra("MODE", 33);
			WidgetProvider.appContext.sendBroadcast(gintent);
		}

	}

	/**
	 * Shows the query button as active, sets AppCore.isForeground, and tells a shown widget with
	 * MODE 44. AppCore.isForeground is also written by the pickup-mode code in onClick and by
	 * resetPickupButton, and the query toggle in onClick reads it to pick its next state.
	 */
	public final void setQueryButtonPressed(int buttonId) {

		if (queryButton == null) {
			queryButton = (Button) findViewById(buttonId);
		}

		queryButton.setPressed(true);

		queryButton.setBackgroundResource(R.drawable.button_design_green_selected);
		queryButton.setText("조회중");
		AppCore.isForeground = true;

		if (AppCore.isWidgetShown) {
			Intent gintent = new Intent("kr.Torveza.widget.SEARCH");
			gintent.putExtra("MODE", 44);
			WidgetProvider.appContext.sendBroadcast(gintent);
		}

	}

	/**
	 * Opens the temporary order screen for an order the server granted. orderReady is tested
	 * first, so a take result "0", which clears both flags, shows the cancel notice as what 3.
	 * orderReady true with hasOrder false shows the refusal as what 2. Only with both true does it
	 * build the intent, carrying order number, destination, start, cash and cancel time.
	 */
	private void startOrderScreen(String out, String strPmwkNo, String strPmnt, String addrCash) {

		Intent intent = null;
		Message msg = new Message();

		if (!orderReady) {
			msg.what = 3;
			msg.obj = "취소 되었습니다";
			handler.sendMessage(msg);
		} else if (!hasOrder) {
			msg.what = 2;
			msg.obj = "오다를 접수 할 수 없습니다.";
			handler.sendMessage(msg);
		} else {
			AppCore.logDebug("가배차", "화면으로 이동 시작");

			// Reuses the concrete class of a registered temporary screen instance, or else the
			// default class. The context comes from AppCore.orderListScreen, which onCreate sets,
			// so that must have run first.
			if (AppCore.orderTempScreen != null) {
				intent = new Intent(AppCore.orderListScreen.getApplicationContext(), AppCore.orderTempScreen.getClass());
			} else {
				intent = new Intent(AppCore.orderListScreen.getApplicationContext(), OrderTemp.class);
			}

			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra("orderNo", out);
			intent.putExtra("sDest", strPmwkNo);
			intent.putExtra("sStart", strPmnt);
			intent.putExtra("sCash", addrCash);

			AppCore.logDebug("ordTyp", "StaticObj.bAutoOrdOk >> " + AppCore.isMapOn);

			// The cancel time comes from AppCore.autoDispatchCancelTime on the map path and from the field set
			// by the take reply otherwise.
			if (AppCore.isMapOn) {
				intent.putExtra("iOrderCancelTime", AppCore.autoDispatchCancelTime);
			} else {
				intent.putExtra("iOrderCancelTime", cancelTime);
			}

			// appType "2" means this screen is in front, as onResume sets it. Otherwise the screen
			// opens with extra task flags and the driver tabs switch to tab 1.
			if (AppCore.appType.equals("2")) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(intent);
				AppCore.driver.setCurrentTab(1);
			}

			AppCore.logDebug("가배차", "화면으로 이동 시작 끝");
		}
	}

	/**
	 * Tells whether the record's address field (characters 3 to 6, as parseOrder reads it) is
	 * among the first stepEnd entries of cpCodes, the history ring that removeCurrentOrder fills.
	 * With stepEnd 0 the loop does not run and the answer is false. The record must be at least 7
	 * characters long.
	 */
	private static boolean isRecentCode(String orderCode) {

		boolean isRec = false;
		String strRec = orderCode.substring(3, 7);

		for (int nCnt = 0; nCnt < AppCore.stepEnd; nCnt++) {

			if (strRec.compareTo(AppCore.cpCodes[nCnt]) == 0) {
				isRec = true;
				break;
			}

			// Ends on the last history index, the same point where the loop condition would stop.
			if (nCnt == (AppCore.stepEnd - 1)) {
				break;
			}

		}

		return isRec;

	}

	/**
	 * Turns one record of a list packet into a RecordData. The first 16 characters are fixed:
	 * detail at 0, phone at 1, date at 2, address at 3 to 6, title at 7 to 14, and one character
	 * at 15 that is skipped. The rest is '|' fields: time, state and memo. Example: the rest
	 * "12|X|$Y|" gives time "12", state "X" and memo "Y". Fewer than three '|' throw, which
	 * parseIncomingOrders catches.
	 */
	private RecordData parseOrder(String item) {
		RecordData code = new RecordData();
		code.setDetail(item.substring(0, 1));
		code.setPhone(item.substring(1, 2));

		// A tentative order (phone "4", detail other than "7") turns the alarm on and stops the
		// wait timer and polling while the record is still being parsed.
		if (code.getPhone().equals("4") && !code.getDetail().equals("7")) {
			AppCore.isAlarmOn = true;
			stopWaitTimer();
			cancelPendingWait();
		}

		code.setDate(item.substring(2, 3));
		code.setAddress(item.substring(3, 7));
		code.setTitle(item.substring(7, 15));

		String right = item.substring(16);
		// The search starts at index 1, so a '|' in the first position is not taken as the end of
		// the time field.
		int left = right.indexOf("|", 1);
		code.setTime(right.substring(0, left));

		left += 1;
		int right2 = right.indexOf("|", left);
		code.setState(right.substring(left, right2));

		right2 += 1;
		left = right.indexOf("|", right2);
		code.setMemo(right.substring(right2, left));

		// Each parsed record starts with remark "N".
		code.setRemark("N");
		if (code.getMemo().charAt(0) == '$') {
			code.setMemo(code.getMemo().substring(1));
		}

		// Address "0000" marks a summary row rather than an order. Except for detail "6", its time
		// gets a count suffix appended.
		if (code.getAddress().compareTo("0000") == 0 && code.getDetail().compareTo("6") != 0) {
			code.setTime(code.getTime() + "건");
		}

		return code;
	}

	/**
	 * Acts only when AppCore.isOnline is set: it clears the flag and stops the poll thread if one
	 * exists. When already offline it does nothing, even if a poll thread is still referenced.
	 */
	public static void cancelPendingWait() {

		if (AppCore.isOnline) {
			AppCore.isOnline = false;

			if (AppCore.pollThread != null) {
				AppCore.pollThread.stopRunning();
			}

		}
	}

	/**
	 * Keeps AppCore.streamVolume in 1..maxVolumeStep and plays a sample at the new level so the
	 * driver hears the change.
	 */
	private static void adjustVolume(boolean increase) {

		if (increase) {
			AppCore.streamVolume++;
			if (AppCore.streamVolume > AppCore.volumeMax)
				AppCore.streamVolume = AppCore.volumeMax;
		} else {
			AppCore.streamVolume--;
			if (AppCore.streamVolume <= 0)
				AppCore.streamVolume = 1;
		}


		AppUtils.playSound((float) (AppCore.streamVolume));
	}

	/**
	 * Ends the waiting state that a summary-row tap starts in tryStartOrder. It clears the online
	 * and driver flags, cancels the repeating WaitTask, and leaves the field null so a later tap
	 * can start a new one.
	 */
	private void stopWaitTimer() {

		AppCore.isOnline = false;
		AppCore.isDriverLoggedIn = false;

		if (waitTimer != null) {
			waitTimer.cancel();
			waitTimer = null;
		}

	}

	private void moveListPosition(boolean up) {

		if (up) {

			if (orderListView.getCount() > 0) {

				AppCore.sessionMode--;
				if (AppCore.sessionMode <= 0) {
					AppCore.sessionMode = 1;
				}

				AppCore.logDebug("화면 위로 이동", "StaticObj.nPosition=>" + AppCore.sessionMode);
				AppCore.orderCount = AppCore.sessionMode;
				updateOrderList(orderRows);
			}

		} else {

			if (orderListView.getCount() > 0) {
				AppCore.sessionMode++;

				if (AppCore.sessionMode > orderListView.getCount()) {
					AppCore.sessionMode = orderListView.getCount();
				}

				AppCore.logDebug("화면 아래 이동", "StaticObj.nPosition=>" + AppCore.sessionMode);
				AppCore.orderCount = AppCore.sessionMode;
				updateOrderList(orderRows);
			}

		}

	}

	/**
	 * Builds the area label for other screens from the shared wait place names. With cpStatus 0,
	 * the non-empty names 1 to 4 are joined by '/'. With cpStatus 1, 2 or 3, name 5 is added, only
	 * the last non-empty part after the first is kept, it is cut to 6 characters with "..", and
	 * the distance in km follows. Any other cpStatus gives an empty string.
	 */
	public static String getAreaSummary() {

		String areaText = "";

		if (AppCore.cpStatus == 0) {

			if (!AppCore.waitPlaceName1.equals("")) {
				areaText = AppCore.waitPlaceName1;
			}

			if (!AppCore.waitPlaceName2.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName2;
			}

			if (!AppCore.waitPlaceName3.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName3;
			}

			if (!AppCore.waitPlaceName4.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName4;
			}

		} else if (AppCore.cpStatus == 1 || AppCore.cpStatus == 2 || AppCore.cpStatus == 3) {

			if (!AppCore.waitPlaceName1.equals("")) {
				areaText = AppCore.waitPlaceName1;
			}

			if (!AppCore.waitPlaceName2.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName2;
			}

			if (!AppCore.waitPlaceName3.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName3;
			}

			if (!AppCore.waitPlaceName4.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName4;
			}

			if (!AppCore.waitPlaceName5.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName5;
			}

			String num[] = AppUtils.splitString(areaText, "/");

			for (int i = num.length - 1; i > 0; i--) {
				if (num[i] != "") {
					areaText = num[i];
					break;
				}
			}

			// distanceText holds meters as digits; 0 is reset to "01000" so the label shows 1.0
			// km. Example: "02500" gives 2.5 km. Non-digit text throws here.
			if (Integer.parseInt(AppCore.distanceText) == 0) {
				AppCore.distanceText = "01000";
			}

			return AppUtils.truncateWithSuffix(areaText, "..", 6) + Double.parseDouble(AppCore.distanceText) / 1000.0 + " km";
		}

		return areaText;
	}

	/**
	 * Persists the list settings (dispatch, login and route modes and the two saved seekbar
	 * positions) as one update on mysetTbl. A failure only ends the method, and the database is
	 * closed in finally either way.
	 */
	public static void saveListSettings() {

		AppUtils.database = AppCore.databaseHelper.getWritableDatabase();
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("strPickAlign = '" + AppCore.dispatchMode + "', ").append("strPickState = '" + AppCore.loginMode + "', ")
					.append("strPickJasa = '" + AppCore.routeMode + "', ").append("nOrderListWidth1 = " + AppCore.lastOrderIndex + ", ")
					.append("nOrderListWidth2 = " + AppCore.lastZoneIndex);
			AppUtils.updateRows("mysetTbl", builder.toString());
		} catch (Exception e) {
			return;
		} finally {
			AppUtils.database.close();
		}
	}

	/**
	 * Parses the list reply held in AppCore.currentPacket into the shared slot arrays, clearing
	 * the packet so it is used once. Returns false only when a tentative order was found in the
	 * list. It returns true in every other case, including packets that are not list replies and
	 * parse errors.
	 */
	final boolean parseIncomingOrders() {

		strNewDat = null;

		strNewDat = AppCore.currentPacket;

		try {

			AppCore.currentPacket = null;
			// Each call starts from new 500-entry arrays. orderSlots holds the rows to show;
			// orderBackup holds history matches and date "1" orders, which are shown only in
			// reject view.
			AppCore.orderSlots = new RecordData[500];
			AppCore.orderBackup = new RecordData[500];
			RecordData[] rcdBacah = new RecordData[500];

			for (int i = 0; i < 500; i++) {
				AppCore.orderSlots[i] = null;
				rcdBacah[i] = null;
				AppCore.orderBackup[i] = null;
			}

			AppCore.orderSlotCount = 0;
			AppCore.stepCount = 10;
			// stepIndex is reloaded from currentLevel here; startInquiryThreads starts the
			// countdown thread only when it is above 0.
			AppCore.stepIndex = AppCore.currentLevel;

			int nPos = 0;
			int nCnt = 0;
			int nBackah = 0;
			int nLast = 0;
			char CheckOrder = strNewDat.charAt(8);

			// Only replies of type OG or OA with result '0' or '4' are parsed. Any other packet
			// returns true and leaves the fresh empty arrays in place.
			if (strNewDat == null || !(CheckOrder == '0' || CheckOrder == '4')
					|| !(strNewDat.substring(2, 4).compareTo("OG") == 0 || strNewDat.substring(2, 4).compareTo("OA") == 0)) {
				return true;
			}

			// After the first '|', the body holds two address parts and a third field that is
			// passed over; what follows starts with a two-digit total.
			nPos = strNewDat.indexOf("|", 0) + 1;


			int nFirst = strNewDat.indexOf("|", nPos);
			addressPart = strNewDat.substring(nPos, nFirst);

			nPos = nFirst + 1;
			nLast = strNewDat.indexOf("|", nPos);
			addressDetail = strNewDat.substring(nPos, nLast);

			nPos = nLast + 1;
			strNewDat.indexOf("|", nPos);

			strNewDat = strNewDat.substring(nPos);
			AppCore.stepTotal = Integer.parseInt(strNewDat.substring(0, 2));

			// In GPS mode (cpStatus 3), the address parts plus "M" become wait place 5 and the
			// area label is redrawn.
			if (AppCore.cpStatus == 3) {
				AppCore.waitPlaceName5 = addressPart + " " + addressDetail + "M";
				refreshAreaText();
			}

			// Only result '0' carries records; result '4' updates just the total and the area.
			if (CheckOrder == '0') {

				// Skips the two-digit total and three more characters. What remains is a run of
				// records, each closed by a single quote, plus one trailing character.
				strNewDat = strNewDat.substring(5);

				AppCore.isWidgetLocked = false;
				// The loop ends when a closing quote sits at length - 2. Example: "A'B'x" has
				// length 5, so stepEnd is 3; the quote at 1 yields "A", and the quote at 3 yields
				// "B" and ends the loop. The loop also stops after 500 records.
				int stepEnd = strNewDat.length() - 2;
				int cpPos = -1;
				int cpPos2;

				do {

					cpPos2 = strNewDat.indexOf("'", cpPos + 1);

					// With no removed orders yet (stepStart 0), every record goes to the raw list.
					// Otherwise, records whose address is in the history ring go straight to
					// orderBackup.
					if (AppCore.stepStart <= 0) {
						rcdBacah[nCnt] = parseOrder(strNewDat.substring(cpPos + 1, cpPos2));
						nCnt++;
					}
					else {
						if (isRecentCode(strNewDat.substring(cpPos + 1, cpPos2))) {
							AppCore.orderBackup[nBackah] = parseOrder(strNewDat.substring(cpPos + 1, cpPos2));
							nBackah++;
						} else {
							rcdBacah[nCnt] = parseOrder(strNewDat.substring(cpPos + 1, cpPos2));
							nCnt++;
						}

					}

					if (stepEnd == cpPos2 || nCnt > 499) {
						break;
					}

					cpPos = cpPos2;

				} while (true);

				AppCore.orderSlotCount = nCnt;
				int nCodeCnt = 0;

				// The second pass sorts the raw records. Summary rows stay in the list and set
				// isWidgetLocked, detail "4" or "5" orders stay, other orders with date "1" move
				// to orderBackup, and the rest stay.
				for (int i = 0; i < AppCore.orderSlotCount; i++) {

					if (rcdBacah[i] == null) {
						continue;
					}

					if (rcdBacah[i].getAddress().compareTo("0000") != 0) {

						// A tentative order ends parsing at once. Only the first one since
						// startInquiry (this.nCnt reaching 1) announces it, stops waiting and
						// polling, and opens the order screen with autoDispatchCancelTime. The
						// early return skips the count updates at the end of this pass.
						if (rcdBacah[i].getPhone().equals("4") && !rcdBacah[i].getDetail().equals("7")) {

							this.nCnt++;

							if (this.nCnt == 1) {
								postStatusMessage("가배차된 오더가 있습니다.");
								stopWaitTimer();
								cancelPendingWait();

								AppCore.currentOrder = rcdBacah[i];

								orderReady = true;
								hasOrder = true;
								cancelTime = AppCore.autoDispatchCancelTime;

								if (!AppCore.isWidgetShown) {
									AppCore.appType.equals("2");
								}
								startOrderScreen(AppCore.currentOrder.getAddress(), AppCore.currentOrder.getState(), AppCore.currentOrder.getMemo(), AppCore.currentOrder.getTime());
							}

							return false;
						}

						if (rcdBacah[i].getDetail().compareTo("4") == 0 || rcdBacah[i].getDetail().compareTo("5") == 0) {
							AppCore.orderSlots[nCodeCnt] = rcdBacah[i];
							nCodeCnt++;
						} else {
							if (rcdBacah[i].getDate().compareTo("1") == 0) {
								AppCore.orderBackup[nBackah] = rcdBacah[i];
								nBackah++;
							} else {
								AppCore.orderSlots[nCodeCnt] = rcdBacah[i];
								nCodeCnt++;
							}
						}

					} else {

						AppCore.isWidgetLocked = true;
						AppCore.orderSlots[nCodeCnt] = rcdBacah[i];

						nCodeCnt++;
					}
				}

				// The slot and backup counts now match what was placed; widgetCount carries the
				// backup count.
				AppCore.orderSlotCount = nCodeCnt;
				AppCore.widgetCount = nBackah;

			}
			}
		catch(Exception e)
		{
			// A parse error leaves orderSlots null, which rebuildOrderList takes as nothing to
			// show.
			e.printStackTrace();
			AppCore.orderSlots = null;
		}


		return true;
	}

	/**
	 * Sends the accept request for AppCore.currentOrder, which must be set. The packet type is OT
	 * on the map path (isMapOn) and ET otherwise. The body is the device digit sum, route code,
	 * order phone flag, company name, device code, title, and the interleaved title and address.
	 * isRegistered keeps onStop from restarting polling until requestOrderList clears it.
	 */
	private static void sendOrderAccept() {

		AppCore.isRegistered = true;
		AppCore.logDebug("getorder", "StaticObj.bAutoOrdOk >> " + AppCore.isMapOn);
		AppCore.logDebug("getorder", "StaticObj.tmpOrder.getNum() >> " + AppCore.currentOrder.getAddress());

		AppCore.currentData = AppCore.buildPacket(AppCore.isMapOn.booleanValue() ? "OT" : "ET",
				String.valueOf(AppCore.sumDeviceDigits()) + AppCore.routeCode + AppCore.currentOrder.getPhone() + AppCore.companyName
						+ AppCore.deviceCode + AppCore.currentOrder.getTitle()
						+ AppCore.interleaveCodes(AppCore.currentOrder.getTitle(), AppCore.currentOrder.getAddress()));

		AppCore.startConnectManager();
	}

	/**
	 * Releases the pickup button: idle look, clickable again, and AppCore.isForeground cleared.
	 */
	private void resetPickupButton() {

		bottomButton = (Button) findViewById(R.id.btn_bottom3);
		bottomButton.setPressed(false);
		bottomButton.setBackgroundResource(R.drawable.button_set_green);
		AppCore.isForeground = false;
		bottomButton.setClickable(true);
	}

	/**
	 * Message what -2 goes to the shared AppCore.handler, not this activity's handler, so the
	 * text shows whichever screen is in front.
	 */
	private static void postStatusMessage(String text) {
		Message msg = new Message();
		msg.what = -2;
		msg.obj = text;
		AppCore.handler.sendMessage(msg);
	}

	/**
	 * Turns the parsed slots into list rows. When no summary row came in (isWidgetLocked false), a
	 * header row with address "0000" is added after the orders, in both the slots and the rows, to
	 * mark the start of the reject list. If a step throws, the rows gathered so far are still
	 * drawn.
	 */
	final void rebuildOrderList() {

		orderRows = null;
		orderRows = new ArrayList();

		try {
			if (AppCore.orderSlots != null) {

				for (int i = 0; i < AppCore.orderSlotCount; i++) {
					orderRows.add(AppCore.orderSlots[i]);
				}

				if (!AppCore.isWidgetLocked) {
					// The header takes the slot after the last order, and the count includes it.
					AppCore.orderSlotCount++;
					RecordData header = new RecordData();
					header.setState("");
					header.setMemo("(거부목록↓)");
					header.setTime("");
					header.setAddress("0000");
					AppCore.orderSlots[AppCore.orderSlotCount - 1] = header;
					orderRows.add(header);
				}

				updateOrderList(orderRows);

			}

		} catch (Exception e) {
			updateOrderList(orderRows);
		}

	}


	private View v = null;


	/**
	 * Resizes the list to fit the rows shown below it, starting from AppCore.listHeight as set in
	 * onResume. It subtracts the move button height if the distance row shows, 45 if the seekbar
	 * row and bar show, and a 25 margin. Example: listHeight 600, button height 60, and both rows
	 * shown give 600 - 60 - 25 - 45 = 470.
	 */
	private void adjustListHeight() {

		v = (LinearLayout) findViewById(R.id.DistanceRow);

		int nDistance = 0;
		int nSeekbar = 0;

		if (v.getVisibility() == View.VISIBLE) {
			v = (Button) findViewById(R.id.btn_move1);
			buttonLayoutParams = v.getLayoutParams();
			nDistance = AppCore.listHeight - buttonLayoutParams.height - 25;
		} else {
			nDistance = AppCore.listHeight - 25;
		}

		v = (LinearLayout) findViewById(R.id.Liner_seekbar);
		if (v.getVisibility() == View.VISIBLE) {
			v = (SeekBar) findViewById(R.id.seekbar1);
			buttonLayoutParams = v.getLayoutParams();

			if (v.getVisibility() == View.VISIBLE) {
				nSeekbar = 45;
				nDistance -= nSeekbar;
			}
		}

		if (listLayout == null) {
			listLayout = (LinearLayout) findViewById(R.id.LinearLayout_OrderList);
		}

		if (listLayoutParams == null) {
			listLayoutParams = listLayout.getLayoutParams();
		}

		// Errors while applying the height are ignored, and the old height stays.
		try {
			listLayoutParams.height = nDistance;
			listLayout.setLayoutParams(listLayoutParams);
		} catch (Exception e) {

		}
	}

	/**
	 * Reacts to a dispatched order only while the first tab is current. With autoReturn set,
	 * polling stops instead of the alert sounding.
	 */
	protected final void notifyDispatched() {

		if (AppCore.driver.getCurrentTabIndex() == 0) {
			postStatusMessage("배차된 오더가 있습니다.");

			if (!autoReturn) {
				AppUtils.playAlternateSound(AppCore.streamVolume);
				AppUtils.vibrateIfEnabled();
			} else {
				stopInquiry();
			}
		}
	}

	/**
	 * Button is a TextView subclass, so the first branch sets the text for both kinds.
	 */
	public final void setBottomButtonText(String text) {

		View view = findViewById(R.id.btn_bottom1);

		if (view instanceof TextView) {
			((TextView) view).setText(text);
		} else if (view instanceof Button) {
			((Button) view).setText(text);
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {

	}

	/**
	 * The list entry of the selected line (AppCore.sessionMode, from 1). An auto-dispatch row shows
	 * on two lines but is one entry, so each line below it is the entry one above its position.
	 */
	private int selectedEntry() {
		return bAutoExist && AppCore.sessionMode > 1 ? AppCore.sessionMode - 1 : AppCore.sessionMode;
	}

	/**
	 * Acts on the selected line. Summary rows start or explain waiting, and ordinary orders go to
	 * a confirm dialog or straight to an accept request. It needs canSelect, a non-empty list, and
	 * busyCount reaching exactly 1 for the given index.
	 */
	public final void tryStartOrder(int nEndIndex) {

		if (canSelect) {

			if (orderListView.getCount() > 0) {
				AppCore.logDebug("getx", "출발지 영역 터치 체크 시작 >>");
				// With an auto-dispatch row present, taps below its two lines are ignored while
				// pendingMode exceeds AppCore.lastAreaIndex.
				if (bAutoExist && AppCore.sessionMode > 2 && pendingMode > AppCore.lastAreaIndex) {
					return;
				}

				AppCore.logDebug("getx", "출발지 영역 터치 체크 끝 >>");

				RecordData ctl = null;
				int nRow = selectedEntry();

				try {
					// Entries past the slot count come from orderBackup, offset by one for the
					// header row. Example: with 5 slots, entry 7 reads orderBackup[1]. Any lookup
					// error leaves ctl null and is only logged.
					if (nRow > AppCore.orderSlotCount) {
						ctl = AppCore.orderBackup[nRow - AppCore.orderSlotCount - 1];
					} else {
						ctl = (RecordData) orderRows.get(nRow - 1);
					}

				} catch (Exception e) {
					e.printStackTrace();
					ctl = null;
				}

				AppCore.logDebug("getx", "가배차오더 Index>>" + AppCore.sessionMode);

				if (ctl != null) {

					// Summary row tapped with no pending mode: if the set distance is within the
					// permitted distance, a repeating WaitTask starts after AppCore.timeoutMs. It
					// starts only once, while waitTimer is null.
					if (ctl.getAddress().compareTo("0000") == 0 && pendingMode < 0) {

						AppCore.logDebug("getx", "수도권");
						// distanceText and permittedDistance are both digit strings in meters;
						// parseInt throws on anything else.
						int nWait = Integer.parseInt(AppCore.distanceText);
						int nPerm = Integer.parseInt(AppCore.permittedDistance);

						if (AppCore.cpStatus > 0) {

							if (nWait <= nPerm) {

								try {
									AppCore.isDriverLoggedIn = true;
									AppCore.isOnline = false;

									if (waitTimer == null) {
										AppCore.logDebug("nWait", nWait + "");
										AppCore.logDebug("nPerm", nPerm + "");
										waitTimer = new Timer();
										waitTimer.schedule(new WaitTask(this), AppCore.timeoutMs, AppCore.timeoutMs);
									}

								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}

						}

						// With the widget shown, the screen goes back online right away after a
						// summary-row tap.
						if (AppCore.isWidgetShown) {
							AppCore.isOnline = true;
						}

						return;
					}

					// Scheduled-order rows (detail "6") show an explanation as what 112 unless the
					// driver flag is already set. In either case nothing is taken.
					if (ctl.getAddress().compareTo("0000") == 0 && pendingMode > 0) {
						AppCore.logDebug("getx", "예정오더");
						if (ctl.getDetail().compareTo("6") == 0 && !AppCore.isDriverLoggedIn) {
							Message msg = new Message();
							msg.what = 112;
							msg.obj = "조회 설정 지역에서 먼거리의 오더로, OPEN 예정오더입니다. 근거리 오더부터 순차적으로 OPEN 됩니다.";
							AppCore.orderListScreen.handler.sendMessage(msg);
						}

						if (AppCore.isWidgetShown) {
							AppCore.isOnline = true;
						}

						return;
					}

					// A real order cancels any waiting timer before it is handled.
					if (waitTimer != null) {
						waitTimer.cancel();
						waitTimer = null;
					}

					boolean isChecked = false;

					// Detail "4" or "5" orders need confirmation. Those with date "1" are instead
					// stored in AppCore.currentOrder and handed to the handler as message 22.
					if (ctl.getDetail().compareTo("4") == 0 || ctl.getDetail().compareTo("5") == 0) {

						if (ctl.getDate().compareTo("1") == 0) {

							AppCore.isOnline = false;

							AppCore.currentOrder = ctl;

							Message msg = new Message();
							msg.what = 22;
							AppCore.orderListScreen.handler.sendMessage(msg);
							return;

						}

						isChecked = true;
					}

					// Calls whose index differs from AppCore.bacha leave busyCount as it is. Only
					// the call that moves it to 1 proceeds, so a second tap before a reset does
					// nothing.
					if (AppCore.bacha == nEndIndex) {
						busyCount++;
					}

					boolean getx = busyCount == 1;
					AppCore.logDebug("getx", "bBacah >>" + getx);

					if (getx) {

						AppCore.isOnline = false;

						AppCore.currentOrder = ctl;

						if (isChecked) {

							if (AppCore.isWidgetShown) {

								// A shown widget is told that a confirmable order is pending
								// before the dialog opens.
								Intent gintent = new Intent("kr.Torveza.widget.ORDERGA");
								WidgetProvider.appContext.sendBroadcast(gintent);


							}

							new AlertDialog.Builder(this).setTitle("Torveza").setMessage("출발지 : " + AppCore.currentOrder.getMemo() + "\n" + "도착지 : "
									+ AppCore.currentOrder.getState() + "\n" + "\n" + "배차 받으시겠습니까?").setCancelable(false).setPositiveButton("배차", new OrderDialogOk(this))
									.setNeutralButton("아니오", new OrderDialogCancel(this)).show();

						} else {
							AppCore.logDebug("getx", "getPositionOrder StaticObj.nPosition >> " + AppCore.sessionMode);

							// With an auto-dispatch row on top, positions 1 and 2 are its two
							// display lines; tapping them accepts autoOrder over the map path.
							if (!bAutoExist || AppCore.sessionMode >= 3) {
								AppCore.isMapOn = false;
								sendOrderAccept();
							} else {
								AppCore.sessionMode = 1;

								if (autoOrder != null) {
									AppCore.currentOrder = autoOrder;
									AppCore.isMapOn = true;
									sendOrderAccept();
								}

							}

						}

					}
				}
				else
				{
					AppCore.logDebug("getx", "가배차오더 오더정보 없음.");
				}
			}
		}
	}



	/**
	 * Shows an error text in a dialog that only the close button or a key can end. busyCount is
	 * cleared first so the next tap can act. Both listeners receive msg.what so they can tell
	 * which alert closed.
	 */
	protected final void showErrorAlert(final Message msg) {

		AppCore.logDebug("ErrorAlert", "=============ErrorAlert==============");
		busyCount = 0;

		final int alertMode = msg.what;
		String message = (String) msg.obj;

		new AlertDialog.Builder(this).setTitle("Torveza").setMessage(AppUtils.joinWithSeparator(message, "\r\n", "\n"))
				.setNeutralButton("닫기", new OrderListButtonListener(this, alertMode))
				.setOnKeyListener(new ErrorKeyListener(this, alertMode)).show();
	}

	/**
	 * Handles the pickup reply. Result '0' announces success, moves the selected order into the
	 * history ring, empties the list and switches to tab 1. Results '1' and '2' pass the body on
	 * as what 1 and what 2, and other codes are ignored.
	 */
	protected final void handleOrderMessage(final Message msg) {

		AppCore.currentPacket = null;
		String strMessage = "";

		strMessage = ((String) msg.obj).substring(10);

		if (((String) msg.obj).charAt(8) == '0') {

			Message msg2 = new Message();
			msg2.what = 3;
			msg2.obj = "픽업오더를 접수하였습니다.";
			handler.sendMessage(msg2);

			removeCurrentOrder(true);
			orderRows = null;
			orderRows = new ArrayList();

			updateOrderList(orderRows);
			AppCore.driver.setCurrentTab(1);

		} else if (((String) msg.obj).charAt(8) == '1') {

			Message msg2 = new Message();
			msg2.what = 1;
			msg2.obj = strMessage;
			handler.sendMessage(msg2);

		} else if (((String) msg.obj).charAt(8) == '2') {
			Message msg1 = new Message();
			msg1.what = 2;
			msg1.obj = strMessage;
			handler.sendMessage(msg1);
		}

	}

	/**
	 * Handles the order detail reply. On result '0' the list is emptied and the body split on '|'.
	 * A non-blank eighth field is shown as an alert (what 7); otherwise polling stops, autoReturn
	 * is set and the detail screen opens. Any other code passes the body on as what 2.
	 */
	protected final void handleOrderDetailMessage(final Message msg) {

		String strMessage = ((String) msg.obj).substring(10);
		AppCore.logDebug("msg.what == 12", "" + (String) msg.obj);

		if (((String) msg.obj).charAt(8) == '0') {

			orderRows = null;
			orderRows = new ArrayList();
			updateOrderList(orderRows);

			String[] sInfo = AppUtils.splitString(strMessage, "|");

			// The body needs at least eight fields, or this index throws.
			if (sInfo[7].trim().length() > 0) {
				Message msg2 = new Message();
				msg2.what = 7;
				msg2.obj = sInfo[7];
				showErrorAlert(msg2);
			} else {
				cancelPendingWait();
				autoReturn = true;
				AppCore.detailShown = false;
				AppCore.detailRefreshed = false;
				startActivity(new Intent(getApplicationContext(), OrderIngDetail.class));
			}

		} else {
			Message msg2 = new Message();
			msg2.what = 2;
			msg2.obj = strMessage;
			handler.sendMessage(msg2);
		}
	}

	/**
	 * Handles the take reply and opens the temporary order screen through startOrderScreen. On
	 * result '0', the body's first field is skipped, the second is the cancel time and the third
	 * is the grant result: "0" means refused, and "1" means granted, with order number, start,
	 * destination and cash following.
	 */
	protected final void handleOrderTakeMessage(final Message msg) {

		AppCore.logDebug("msg.what == 11", "" + (String) msg.obj);
		String strMessage = ((String) msg.obj).substring(10);

		if (((String) msg.obj).charAt(8) == '0') {

			// Example body "K|30|1|N1|S|D|5000|": cancel time 30, result "1", order "N1", start
			// "S", destination "D", cash "5000".
			int nIdx = strMessage.indexOf("|", 1);
			strMessage.substring(0, nIdx);
			int nPos = nIdx + 1;
			nIdx = strMessage.indexOf("|", nPos);
			String sTime = strMessage.substring(nPos, nIdx);
			nPos = nIdx + 1;
			cancelTime = Integer.parseInt(sTime);
			nIdx = strMessage.indexOf("|", nPos);
			String sResult = strMessage.substring(nPos, nIdx);
			nPos = nIdx + 1;

			String sCash;
			String sStart;
			String sDest;
			String sOrderNo;

			if (sResult.compareTo("0") == 0) {
				orderReady = false;
				hasOrder = false;
				cancelTime = 0;
				pendingStatus = 0;
				sCash = "0";
				sStart = "";
				sDest = "";
				sOrderNo = "";
			} else if (sResult.compareTo("1") == 0) {
				orderReady = true;
				hasOrder = true;
				pendingStatus = 0;

				// A cancel time of 4 or less sets pendingStatus to 2.
				if (cancelTime <= 4) {
					pendingStatus = 2;
				}

				nIdx = strMessage.indexOf("|", nPos);
				sOrderNo = strMessage.substring(nPos, nIdx);
				nPos = nIdx + 1;
				nIdx = strMessage.indexOf("|", nPos);
				sStart = strMessage.substring(nPos, nIdx);
				nPos = nIdx + 1;
				nIdx = strMessage.indexOf("|", nPos);
				sDest = strMessage.substring(nPos, nIdx);
				nPos = nIdx + 1;
				sCash = strMessage.substring(nPos, strMessage.indexOf("|", nPos));
			} else {
				// For any other grant value, orderReady and hasOrder keep their previous values,
				// so startOrderScreen acts on whatever they held before.
				sCash = "0";
				sStart = "";
				sDest = "";
				sOrderNo = "";
			}

			// A cash value of "--" is shown as "0".
			String cash = AppUtils.replaceAll(sCash, "--", "0");
			AppCore.isAckPending = false;
			startOrderScreen(sOrderNo, sDest, sStart, cash);

		} else if (((String) msg.obj).charAt(8) == '1') {

			// Code '1': a shown widget is told through MAINCLICK, and the body goes to the handler
			// as what 1.
			if (AppCore.isWidgetShown) {
				Intent gintent = new Intent("kr.Torveza.widget.MAINCLICK");
				WidgetProvider.appContext.sendBroadcast(gintent);
			}

			Message msg2 = new Message();
			msg2.what = 1;
			msg2.obj = strMessage;
			handler.sendMessage(msg2);

		} else if (((String) msg.obj).charAt(8) == '2') {

			// Code '2': the activity is refreshed. With the widget shown, the text is shown as a
			// toast and polling restarts; otherwise it goes to the handler as what 111.
			try {
				AppUtils.refreshActivity(this);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			if (AppCore.isWidgetShown) {
				AppCore.driver.showToast(strMessage);
				startInquiry();
			} else {
				Message msg2 = new Message();
				msg2.what = 111;
				msg2.obj = strMessage;
				handler.sendMessage(msg2);
			}

		} else if (AppCore.isWidgetShown) {
			// Any other code: with the widget shown, it shows the text, asks the widget for a
			// login check and goes online. Otherwise a retry notice is sent as what 2.
			AppCore.driver.showToast(strMessage);
			Intent gintent = new Intent("kr.Torveza.widget.LOGINCHK");
			WidgetProvider.appContext.sendBroadcast(gintent);
			AppCore.isOnline = true;
		} else {
			Message msg2 = new Message();
			msg2.what = 2;
			msg2.obj = "재시도 바랍니다.";
			handler.sendMessage(msg2);
		}
	}

	/**
	 * Shifts the distance spinner by nLevel, clamped to 0 .. zoneLabels.length - 1, then applies
	 * the fee level for the new position and redraws the area. Example: with 12 labels, position 5
	 * plus 10 gives 15, which is clamped to 11.
	 */
	private void moveSpinner(int nLevel) {

		if (distanceSpinner == null) {
			distanceSpinner = (Spinner) findViewById(R.id.Spinner01);
		}

		int nPosition = distanceSpinner.getSelectedItemPosition();
		nPosition = nPosition + nLevel;

		if (nPosition >= (AppCore.zoneLabels.length - 1)) {
			nPosition = (AppCore.zoneLabels.length - 1);
		} else if (nPosition < 0) {
			nPosition = 0;
		}

		distanceSpinner.setSelection(nPosition);

		AppCore.updateFeeLevel(nPosition);

		refreshAreaText();

	}

	/**
	 * Routes button taps. Except for the four move buttons, each action runs only when
	 * AppCore.isDebugMode is set. Other views bound by bindClickListeners reach here but are
	 * ignored.
	 */
	@Override
	public void onClick(View v) {

		if (v instanceof Button) {

			switch (v.getId()) {

			case R.id.btn_gps:

				if (AppCore.isDebugMode) {
					gpsClicked();
				}

				break;

			// Area settings open only when no tap is in progress. GPS is turned fully off first:
			// flags, toggle, timer and listener.
			case R.id.btn_area:

				if (AppCore.isDebugMode && busyCount == 0) {

					AppCore.isGpsToggleOn = false;
					AppCore.isGpsSending = false;

					((ToggleButton) findViewById(R.id.btn_gps)).setChecked(false);

					if (gpsTimer != null) {
						gpsTimer.cancel();
					}

					if (currentListener != null) {
						locationManager.removeUpdates(currentListener);
						currentListener = null;
					}

					startActivity(new Intent(getApplicationContext(), ViewAreaInfo.class));
				}

				break;

				
			// Flips serviceType between "1" and "0". requestOrderList sends it as the
			// auto-dispatch flag, and updateAutoOrderButton redraws the label.
			case R.id.btn_bottom5:
				if (AppCore.isDebugMode) {
					if(AppCore.serviceType.equals("1")) {
						AppCore.serviceType = "0";
						postStatusMessage("이후부터 자동배차를 받지 않습니다.");
					} else {
						AppCore.serviceType = "1";
						postStatusMessage("이후부터 동기반 조회시, 자동배차를 허용합니다.");
					}
					updateAutoOrderButton();
				}
				break;

				
			// The move buttons step the distance spinner by 10 or 1 positions in either direction.
			case R.id.btn_move1:
				moveSpinner(-10);
				break;
			case R.id.btn_move2:
				moveSpinner(-1);
				break;
			case R.id.btn_move3:
				moveSpinner(1);
				break;
			case R.id.btn_move4:
				moveSpinner(10);
				break;

			// The query button toggles on AppCore.isForeground. When the flag is clear it shows
			// pressed and stops polling; when set, it resets the button and restarts polling.
			case R.id.btn_bottom1:

				if (AppCore.isDebugMode) {
					bottomButton = (Button) findViewById(v.getId());

					if (!AppCore.isForeground) {
						setQueryButtonPressed(v.getId());
						stopInquiry();
					} else {
						resetQueryButton(v.getId());
						startInquiry();
					}
				}
				break;

			case R.id.btn_bottom2:

				if (AppCore.isDebugMode) {

					// Polling stays stopped while the mode dialog is open; it restarts when the
					// dialog's button applies a choice.
					stopInquiry();
					LayoutInflater factory1 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
					View layoutView1 = factory1.inflate(R.layout.view_popup, null);

					popupDialog = new Dialog(this);
					popupDialog.setTitle("오더조회 방법");
					popupDialog.setContentView(layoutView1);
					final Button myDialogButton = (Button) popupDialog.findViewById(R.id.btn_popup);
					myDialogButton.setOnClickListener(this);
					popupDialog.show();

					CheckBox chk = (CheckBox) popupDialog.findViewById(R.id.RejectView);

					if (AppCore.isWidgetUpdating) {
						chk.setChecked(true);
					} else {
						chk.setChecked(false);
					}


					// Preselects the radio button matching the current login and route mode pair.
					// A pair outside the five listed leaves none checked.
					if (AppCore.loginMode.equals("1") && AppCore.routeMode.equals("0")) {
						((RadioButton) popupDialog.findViewById(R.id.RadioButton00)).setChecked(true);
					} else if (AppCore.loginMode.equals("1") && AppCore.routeMode.equals("1")) {
						((RadioButton) popupDialog.findViewById(R.id.RadioButton01)).setChecked(true);
					} else if (AppCore.loginMode.equals("0") && AppCore.routeMode.equals("0")) {
						((RadioButton) popupDialog.findViewById(R.id.RadioButton02)).setChecked(true);
					} else if (AppCore.loginMode.equals("2") && AppCore.routeMode.equals("0")) {
						((RadioButton) popupDialog.findViewById(R.id.RadioButton03)).setChecked(true);
					} else if (AppCore.loginMode.equals("2") && AppCore.routeMode.equals("1")) {
						((RadioButton) popupDialog.findViewById(R.id.RadioButton04)).setChecked(true);
					}
				}

				break;

			case R.id.btn_bottom3:

				if (AppCore.isDebugMode) {
					startActivity(new Intent(getApplicationContext(), ViewPickup.class));
				}

				break;

			case R.id.btn_bottom4:

				if (AppCore.isDebugMode) {
					toggleDistanceRow(false);
				}
				break;

			case R.id.btn_reject:

				if (AppCore.isDebugMode) {
					rejectCurrentOrder();
				}
				break;

			// Applies the mode dialog. It saves the reject-view choice to MyAreaTbl and maps the
			// chosen radio button to login and route modes and a label. It then rebuilds the list,
			// saves settings, restarts polling and closes the dialog. Without a choice, a notice
			// appears and the dialog stays open.
			case R.id.btn_popup:

				if (AppCore.isDebugMode) {

					RadioGroup radioGrup = (RadioGroup) popupDialog.findViewById(R.id.RadioGroup01);

					int selectedRadio = radioGrup.getCheckedRadioButtonId();
					String actionString = "";

					if (selectedRadio != -1) {

						CheckBox chk = (CheckBox) popupDialog.findViewById(R.id.RejectView);
						if (chk.isChecked()) {

							AppCore.driver.showToast("거부오더가 함께 조회됩니다.");

							AppCore.isWidgetUpdating = true;
						} else {
							AppCore.driver.showToast("거부오더를 모두 숨깁니다.");
							AppCore.isWidgetUpdating = false;
						}

						AppUtils.database = AppCore.databaseHelper.getWritableDatabase();
						try {
							StringBuilder localStringBuilder = new StringBuilder();
							if (AppCore.isWidgetUpdating) {
								localStringBuilder.append("bRejectView = 1");
							} else {
								localStringBuilder.append("bRejectView = 0");
							}

							AppUtils.updateRows("MyAreaTbl", localStringBuilder.toString());

						}
						catch (Exception localException)
						{

						}
						finally
						{
							AppUtils.database.close();
						}

						RadioButton rname = (RadioButton) popupDialog.findViewById(selectedRadio);

						if (rname == null) {
							return;
						}

						switch (selectedRadio) {

						case R.id.RadioButton00:
							actionString = "[전체]";
							AppCore.loginMode = "1";
							AppCore.routeMode = "0";

							resetPickupButton();
							break;

						case R.id.RadioButton01:
							AppCore.loginMode = "1";
							AppCore.routeMode = "1";
							resetPickupButton();
							actionString = "[전체]\n(자)";
							break;

						// General mode locks the pickup button in its pressed, unclickable state;
						// the other modes release it through resetPickupButton.
						case R.id.RadioButton02:
							actionString = "[일반]";

							AppCore.loginMode = "0";
							AppCore.routeMode = "0";

							bottomButton = (Button) findViewById(R.id.btn_bottom3);
							bottomButton.setPressed(true);
							bottomButton.setBackgroundResource(R.drawable.button_design_green_selected);
							AppCore.isForeground = true;
							bottomButton.setClickable(false);


							break;
						case R.id.RadioButton03:
							actionString = "[픽/지]";
							AppCore.loginMode = "2";
							AppCore.routeMode = "0";

							resetPickupButton();
							break;
						case R.id.RadioButton04:
							AppCore.loginMode = "2";
							AppCore.routeMode = "1";

							actionString = "[픽/지]\n(자)";
							resetPickupButton();
							break;
						}

						Button info = (Button) findViewById(R.id.btn_bottom2);
						info.setText(actionString);


						rebuildOrderList();

						saveListSettings();

						startInquiry();

						popupDialog.dismiss();
						popupDialog = null;

					} else {
						postStatusMessage("오더조회방법을 선택 하셔야 합니다.");
					}
				}

				break;
			}
		}

	}

	/**
	 * Asks the handler for a refresh by posting what 9.
	 */
	public final void requestRefresh() {

		Message requestMessage = new Message();
		requestMessage.what = 9;
		handler.sendMessage(requestMessage);
	}

	/**
	 * Handles a new GPS fix. The first fix sets the start point and counts as 10 s. Later fixes
	 * measure distance and seconds from the previous accepted fix. A positive time replaces the
	 * area with TM coordinates in cpStatus 3.
	 */
	final void updateGpsLocation() {

		// Without a fix, the GPS toggle is cleared and a notice is sent; nothing else changes.
		if (lastLocation == null) {

			((ToggleButton) findViewById(R.id.btn_gps)).setChecked(false);

			Message emptyMessage = new Message();
			emptyMessage.what = 3;
			emptyMessage.obj = "GPS 기능을 사용 할 수 없습니다.";
			handler.sendMessage(emptyMessage);

		} else {

			int nTime = 0;
			double nDistance = 0;

			// While not connected and showing a good fix, the retry task is restarted to run every
			// second on a daemon timer.
			if (!AppCore.isConnected && titleColorMode == 1) {

				if (gpsRetryTimer != null) {
					gpsRetryTimer.cancel();
				}

				gpsRetryTimer = null;
				gpsRetryTimer = new Timer(true);
				gpsRetryTimer.schedule(new GpsRetryTask(this), 1000, 1000);

			}

			boolean hasStart;

			if (startLocation == null) {
				hasStart = false;

				// These starting values make the check below accept the first fix.
				nDistance = 50;
				AppCore.prevLocationTime = AppCore.locationTime;
				startLocation = lastLocation;
				nTime = 10;

			} else {
				hasStart = true;
			}

			// elapsed seconds and distance since the last accepted position
			if (hasStart) {

				nDistance = AppUtils.distanceMeters(startLocation, lastLocation);
				long distance = AppCore.locationTime - AppCore.prevLocationTime;
				// Timestamps are in milliseconds. Example: 25,400 ms since the last accepted fix
				// gives 25 s.
				nTime = (int) distance / 1000;

			}

			// A clock step backwards counts as 1 s, so it still updates the position.
			if (nTime < 0)
				nTime = 1;

			AppCore.logDebug("GPS", "[" + nTime + "][" + nDistance + "]");

			if (nTime > 0) {

				// The fix is converted to TM coordinates as whole numbers, the fixed wait places
				// are cleared to blank 14-character codes, and cpStatus 3 marks GPS mode. The fix
				// then becomes the new reference point.
				double[] l = AppUtils.convertToTm(lastLocation.getLatitude(), lastLocation.getLongitude());
				AppCore.tmX = String.valueOf((int) l[0]);
				AppCore.tmY = String.valueOf((int) l[1]);

				AppCore.logDebug("location", "lat=>" + lastLocation.getLatitude());
				AppCore.logDebug("location", "lon=>" + lastLocation.getLongitude());

				AppCore.areaFixed = false;
				AppCore.waitPlaceName1 = "";

				AppCore.waitPlaceName2 = "";

				AppCore.waitPlaceName3 = "";

				AppCore.waitPlaceName4 = "";

				AppCore.waitPlaceCode1 = AppUtils.padString("", 1, 14);
				AppCore.waitPlaceCode2 = AppUtils.padString("", 1, 14);
				AppCore.waitPlaceCode3 = AppUtils.padString("", 1, 14);
				AppCore.waitPlaceCode4 = AppUtils.padString("", 1, 14);
				AppCore.cpStatus = 3;

				startLocation = lastLocation;
				AppCore.prevLocationTime = AppCore.locationTime;


			} else {
				// Fixes less than a second apart leave the position as it is. If the screen is
				// offline with receipt on, polling restarts unless an auto-dispatch intent is
				// pending.
				if (!AppCore.isOnline && AppCore.isReceiptOn) {

					if (!AppCore.isIntentPending) {
						startInquiry();
					}

					refreshAreaText();
				}

			}

			// Until a recent fix has been reused, the time of the reference fix is saved as lTime
			// while the title is green. gpsClicked later reuses the last known fix only if that
			// time is at most 600 s old.
			if (!bGpsOk) {
				Location nLocation = startLocation;

				if (titleColorMode == 1) {
					SharedPreferences.Editor editor = AppCore.prefs.edit();
					editor.putLong("lTime", nLocation.getTime());
					editor.commit();
				}

				nLocation.getLatitude();
			}

		}

	}

	/**
	 * Redraws the area button and the window title from the wait place names. The name part
	 * matches getAreaSummary, except that GPS mode (cpStatus 3) puts gsAreaInfo in parentheses in
	 * the title instead of the distance, and there is no 6-character cut.
	 */
	private void refreshAreaText() {

		bottomButton = (Button) findViewById(R.id.btn_area);
		String areaText = "";

		String nColor = "";

		if (AppCore.cpStatus == 0) {

			if (!AppCore.waitPlaceName1.equals("")) {
				areaText = AppCore.waitPlaceName1;
			}

			if (!AppCore.waitPlaceName2.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName2;
			}

			if (!AppCore.waitPlaceName3.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName3;
			}

			if (!AppCore.waitPlaceName4.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName4;
			}

		} else if (AppCore.cpStatus == 1 || AppCore.cpStatus == 2 || AppCore.cpStatus == 3) {

			if (!AppCore.waitPlaceName1.equals("")) {
				areaText = AppCore.waitPlaceName1;
			}

			if (!AppCore.waitPlaceName2.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName2;
			}

			if (!AppCore.waitPlaceName3.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName3;
			}

			if (!AppCore.waitPlaceName4.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName4;
			}

			if (!AppCore.waitPlaceName5.equals("")) {
				areaText = areaText + "/" + AppCore.waitPlaceName5;
			}

			String num[] = AppUtils.splitString(areaText, "/");

			for (int i = num.length - 1; i > 0; i--) {
				if (num[i] != "") {
					areaText = num[i];
					break;
				}
			}

			if (Integer.parseInt(AppCore.distanceText) == 0) {
				AppCore.distanceText = "01000";
			}

			if (AppCore.cpStatus != 3) {
				areaText = areaText + " " + Double.parseDouble(AppCore.distanceText) / 1000 + " km";
			} else {
				nColor = "(" + gsAreaInfo + ")";
			}

		}

		if (AppCore.isGpsToggleOn) {

			// While GPS is on and the driver flag is clear, the title shows the area on every
			// third call and the normal title otherwise. Example: calls 1 and 2 show titleText,
			// and call 3 shows the area.
			areaCount++;

			if (AppCore.isDriverLoggedIn) {

				updateTitle(areaText + nColor);

			} else {

				if (areaCount > 1000) {
					areaCount = 0;
				}

				AppCore.logDebug("nAreaCount", areaCount + "");

				if ((areaCount % 3) == 0) {

					updateTitle(areaText + nColor);

				} else {
					updateTitle(titleText);
				}

			}


		} else {
			AppCore.isGpsSending = false;
			updateTitle(titleText);
		}

		// With auto-dispatch enabled, the button label is cut to 15 characters.
		if (AppCore.useAutoDispatch) {
			areaText = AppUtils.truncateWithSuffix(areaText, "..", 15);
		}



		bottomButton.setText((areaText == "") ? "지역설정 불러오는중..." : areaText);

		// The shared bottomButton field is only scratch here and is cleared afterwards.
		bottomButton = null;
	}

	/**
	 * Sets the title on the parent (tab) activity, which must exist. The color is green for mode
	 * 1, red for mode 2 and white with GPS off; mode 0 with GPS on leaves the color unchanged.
	 */
	private void updateTitle(String tittle) {

		if (AppCore.isGpsToggleOn) {

			AppCore.logDebug("title", "nTitleColor >> " + titleColorMode);
			if (titleColorMode == 1) {
				getParent().setTitleColor(Color.GREEN);
			} else if (titleColorMode == 2) {
				getParent().setTitleColor(Color.RED);
			}

		} else {
			getParent().setTitleColor(Color.WHITE);
		}

		getParent().setTitle(tittle);
	}

	/**
	 * Reads the allowed location providers setting. Whether the network provider is listed sets
	 * AppCore.isSoundOn, which gpsClicked uses to start the fallback timer. Whether the gps
	 * provider is listed is the result. When gps is missing and showDialog is set, a dialog offers
	 * the location settings screen.
	 */
	private boolean checkGpsEnabled(boolean showDialog) {

		boolean gpsEnabled = false;
		String providers = Settings.Secure.getString(getContentResolver(), "location_providers_allowed");

		AppCore.logDebug("gps", providers + " " + providers.indexOf("network", 0));

		if (providers.indexOf("network", 0) < 0) {
			AppCore.isSoundOn = false;
		} else {
			AppCore.isSoundOn = true;
		}

		if (providers.indexOf("gps", 0) < 0) {

			if (showDialog) {
				new AlertDialog.Builder(this).setTitle("Torveza")
						.setMessage(Html.fromHtml("<font color='#ff0000'><b>GPS기능을 사용할수 없습니다!</b></font><br>사용자 위치 설정 화면으로 이동하시겠습니까?"))
						.setPositiveButton("확인", new LocationSettingsListener(this)).setNeutralButton("취소", null).show();
			}

		} else {
			gpsEnabled = true;
		}

		return gpsEnabled;
	}

	/**
	 * Runs on a GPS toggle change. Turning on checks GPS, shows red and a waiting label, and
	 * reuses the last known GPS fix if lTime is recent. It starts a one-second fallback timer when
	 * the network provider exists and no fix was reused, and registers gpsLis once with the best
	 * enabled fine provider. Turning off clears the flags, restarts polling and removes
	 * currentListener.
	 */
	private void gpsClicked() {
		if (((ToggleButton) findViewById(R.id.btn_gps)).isChecked()) {

			AppCore.isGpsSending = false;

			if (!checkGpsEnabled(true)) {


				AppCore.isGpsToggleOn = false;
				setGpsToggle(AppCore.isGpsToggleOn);
				gsAreaInfo = "";

				return;
			} else {

				AppCore.isGpsToggleOn = true;
				titleColorMode = 2;

				((Button) findViewById(R.id.btn_area)).setText("GPS정보 가져오는중..");

				SharedPreferences prefs = AppCore.prefs;
				long lSaveTime = prefs.getLong("lTime", 0 );
				long lCurrTime = System.currentTimeMillis();

				if (locationManager == null) {
					locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
				}

				AppCore.logDebug("gps", "lCurrTime >> " + lCurrTime);
				AppCore.logDebug("gps", "lSaveTime >> " + lSaveTime);
				AppCore.logDebug("gps", "lCurrTime-lSaveTime >> " + (lCurrTime - lSaveTime));

				// Example: an lTime 300 s ago reuses the last known fix, but 601 s ago does not. A
				// missing lTime reads as 0, far beyond 600 s.
				long timeDiff = (lCurrTime - lSaveTime) / 1000;

				if (timeDiff <= 600) {

					lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

					if (lastLocation != null) {

						bGpsOk = true;
						titleColorMode = 1;
						AppCore.isGpsSending = true;
						gsAreaInfo = "GPS 사용중";

						updateGpsLocation();
					}

				}

				if (gpsTimer != null) {
					gpsTimer.cancel();
					gpsTimer = null;
				}

				if (AppCore.isSoundOn) {

					if (!bGpsOk) {
						gpsTimer = new Timer(true);
						gpsTimer.schedule(new GpsFallbackTask(this), 1000, 1000);
					}
				}

				if (gpsLis == null) {

					Criteria criteria = new Criteria();
					criteria.setAccuracy(Criteria.ACCURACY_FINE);
					criteria.setPowerRequirement(Criteria.POWER_HIGH);
					criteria.setAltitudeRequired(false);
					criteria.setBearingRequired(false);
					criteria.setSpeedRequired(false);
					criteria.setCostAllowed(true);

					gpsProvider = locationManager.getBestProvider(criteria, true);

					gpsLis = new GpsListener(this);
					// Per requestLocationUpdates, AppCore.lastTickTime is the minimum time and
					// AppCore.volume the minimum distance between updates.
					locationManager.requestLocationUpdates(gpsProvider, AppCore.lastTickTime, AppCore.volume, gpsLis);
				}

			}



		} else {

			AppCore.isGpsToggleOn = false;
			AppCore.isGpsSending = false;
			startInquiry();

			titleColorMode = 0;

			((ToggleButton) findViewById(R.id.btn_gps)).setChecked(false);


			try {
				if (gpsTimer != null) {
					gpsTimer.cancel();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			if (currentListener != null) {
				locationManager.removeUpdates(currentListener);
			}

			currentListener = null;
		}

	}


	@Override
	public void onDestroy() {
		AppCore.logDebug("onDestroy", "OrderList onDestroy");
		super.onDestroy();

	}

	/**
	 * Each menu item carries its screen's intent, which onOptionsItemSelected starts.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.order_option, menu);

		menu.findItem(R.id.option_view).setIntent(new Intent(this, ViewScreen.class));
		menu.findItem(R.id.option_option).setIntent(new Intent(this, ViewOption.class));
		menu.findItem(R.id.option_day).setIntent(new Intent(this, ViewDay.class));
		menu.findItem(R.id.option_inout).setIntent(new Intent(this, ViewInout.class));

		super.onCreateOptionsMenu(menu);
		return (true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(item.getIntent());

		super.onOptionsItemSelected(item);
		return (true);
	}

	/**
	 * Registers this instance as AppCore.orderListScreen, which startOrderScreen and tryStartOrder
	 * use. It resets shared list state: the tentative counter, the menu items, and the 50-entry
	 * history ring with its counters. Outside debug mode, a progress thread shows while the
	 * connect manager logs in. The spinner lists zoneValues, and the handler is replaced last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppCore.logDebug("onCreate", "OrderList");
		setContentView(R.layout.main_layout2);
		AppCore.orderListScreen = this;

		if (AppCore.gpsCounter <= 0) {
			AppCore.gpsCounter = AppCore.tentativeCount;
		}
		queryButton = (Button) findViewById(R.id.btn_bottom1);
		gpsToggle = (ToggleButton) findViewById(R.id.btn_gps);

		AppCore.menuItems = new String[500];

		for (int i = 0; i < 500; i++) {
			AppCore.menuItems[i] = null;
		}

		AppCore.savedPosition = 0;
		AppCore.sessionMode = 0;

		AppCore.cpCodes = new String[50];

		AppCore.stepStart = 0;
		AppCore.stepEnd = 0;


		if (!AppCore.isDebugMode) {

			AppCore.loopThread = new ProgressThread();

			AppCore.loopThread.context = this;
			AppCore.loopThread.title = "로그인 중입니다.";
			AppCore.loopThread.message = "로그인 처리 중입니다. 잠시만 기다려 주십시오.";

			AppCore.loopThread.start();

			AppCore.startConnectManager();

			AppCore.stopLoopThread();
		}

		String areaInfo[] = AppCore.zoneValues;

		distanceSpinner = (Spinner) findViewById(R.id.Spinner01);
		ArrayAdapter areaAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, areaInfo);
		distanceSpinner.setAdapter(areaAdapter);
		distanceSpinner.setOnItemSelectedListener(new OrderListSpinnerListener(this));



		handler = new OrderListHandler(this);

	}

	/**
	 * Saves the selection for onResume to restore, then stops polling.
	 */
	@Override
	public void onPause() {

		super.onPause();

		AppCore.logDebug("OrderListStatus", "onPause");

		AppCore.savedPosition = AppCore.sessionMode;
		stopInquiry();
	}

	/**
	 * Rebuilds the screen state each time it comes to the front: the screen is kept on, GPS
	 * resumes if it was sending, and the title is set. Without the widget it lays out the list,
	 * labels and seekbar positions and may restart polling; with the widget shown it consumes the
	 * widget flag. appType becomes "2" in both cases.
	 */
	@Override
	public void onResume() {

		super.onResume();

		AppCore.logDebug("onresume", "onResume");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		autoReturn = false;

		if (AppCore.isGpsSending) {
			enableGps();
		}

		AppCore.isReceiptOn = true;

		if (AppCore.useGrade) {
			titleText = "Torveza V4.94 [" + AppCore.roundInfo + " " + AppCore.gradeInfo + "]";
		} else {
			titleText = "Torveza V4.94 오더를 조회 합니다.";
		}

		updateTitle(titleText);

		if (!AppCore.isWidgetShown) {

			updateTitle(titleText);
			refreshAreaText();

			if (listLayout == null) {
				listLayout = (LinearLayout) findViewById(R.id.LinearLayout_OrderList);
			}

			if (listLayoutParams == null) {
				listLayoutParams = listLayout.getLayoutParams();
			}

			// List height is the display height minus tabHeight, the area button and two bottom
			// button heights, and a 25 px margin. The raw value is kept in listHeight for
			// adjustListHeight.
			int nDistance = (AppCore.displayHeight - AppCore.tabHeight);
			v = (Button) findViewById(R.id.btn_area);
			buttonLayoutParams = v.getLayoutParams();
			nDistance = nDistance - buttonLayoutParams.height;

			AppCore.buttonHeight = buttonLayoutParams.height;

			v = null;

			v = (Button) findViewById(R.id.btn_bottom3);
			buttonLayoutParams = v.getLayoutParams();
			nDistance = nDistance - (buttonLayoutParams.height * 2);

			// Example: displayHeight 800, tabHeight 60, area button 60 and bottom button 60 give
			// 800 - 60 - 60 - 120 = 560. The list gets 535 and listHeight keeps 560.
			listLayoutParams.height = nDistance - 25;
			listLayoutParams.width = AppCore.displayWidth;

			AppCore.listHeight = nDistance;

			listLayout.setLayoutParams(listLayoutParams);

			String buttonText = "";

			if (AppCore.loginMode.equals("1") && AppCore.routeMode.equals("0")) {
				buttonText = "[전체]";
			} else if (AppCore.loginMode.equals("1") && AppCore.routeMode.equals("1")) {
				buttonText = "[전체]\n(자)";
			} else if (AppCore.loginMode.equals("0") && AppCore.routeMode.equals("0")) {
				buttonText = "[일반]";
			} else if (AppCore.loginMode.equals("2") && AppCore.routeMode.equals("0")) {
				buttonText = "[픽/지]";
			} else if (AppCore.loginMode.equals("2") && AppCore.routeMode.equals("1")) {
				buttonText = "[픽/지]\n(자)";
			}

			((LinearLayout) findViewById(R.id.DistanceRow)).setVisibility(View.GONE);

			Button info = (Button) findViewById(R.id.btn_bottom2);

			info.setText(buttonText);

			LinearLayout lin = (LinearLayout) findViewById(R.id.layout);

			bindClickListeners(lin);

			updateAutoOrderButton();

			timeoutCounter = 0;

			// After the network comes back, the adapter is reattached and the visible row count
			// recomputed.
			if (!AppCore.isNetworkOk) {
				reloadAdapter();
				AppCore.isNetworkOk = true;
			}

			AppCore.sessionMode = AppCore.savedPosition;

			// isSendingLocked skips the restart once and is then cleared.
			if (AppCore.isSendingLocked) {
				AppCore.isSendingLocked = false;
			} else {

				AppCore.logDebug("resume", "=========resume ordergetStart=========");
				AppCore.logDebug("resume", "StaticObj.isAutoGa >> " + AppCore.isAlarmOn);
				AppCore.logDebug("resume", "StaticObj.sWinFocus >> " + AppCore.appType);

				// Polling restarts on resume only when the dialog flag is set, no alarm is on and
				// appType is "2".
				if (AppCore.isDebugMode) {
					if (AppCore.isDialogShown && !AppCore.isAlarmOn && AppCore.appType.equals("2")) {
						startInquiry();
					}
				}

			}

			AppCore.logDebug("StaticObj.nOrderWidth", "" + AppCore.lastOrderIndex);
			AppCore.logDebug("StaticObj.nOrderWidth", "" + AppCore.lastZoneIndex);

			AppCore.alertVolume = 0;
			AppCore.volumeLevel = 70;

			// Uses the saved seekbar positions when both are positive, or else copies the current
			// ones back. When no position exists yet, both are centred: (displayWidth - 70) / 2.
			if (AppCore.lastAreaIndex >= 0 && AppCore.lastClothesIndex >= 0) {

				if (AppCore.lastOrderIndex > 0 && AppCore.lastZoneIndex > 0) {
					AppCore.lastAreaIndex = AppCore.lastOrderIndex;
					AppCore.lastClothesIndex = AppCore.lastZoneIndex;
				} else {
					AppCore.lastOrderIndex = AppCore.lastAreaIndex;
					AppCore.lastZoneIndex = AppCore.lastClothesIndex;
				}

			} else {
				// With displayWidth 480, both positions become (480 - 70) / 2 = 205.
				AppCore.lastOrderIndex = AppCore.lastAreaIndex = (AppCore.displayWidth - AppCore.volumeLevel) / 2;
				AppCore.lastZoneIndex = AppCore.lastClothesIndex = (AppCore.displayWidth - AppCore.volumeLevel) / 2;
			}

			AppCore.logDebug("StaticObj.nOrderWidth", "" + AppCore.lastAreaIndex);
			AppCore.logDebug("StaticObj.nOrderWidth", "" + AppCore.lastClothesIndex);

			AppCore.column1Gravity = 3;
			AppCore.column2Gravity = 3;
			AppCore.column3Gravity = 3;
			AppCore.column4Gravity = 3;

			((LinearLayout) findViewById(R.id.Liner_seekbar)).setVisibility(View.GONE);

		} else {
			AppCore.isWidgetShown = false;
		}

		// Marks the list as the front screen. onStop sets "0" when it goes to the background, and
		// requestOrderList sends this value.
		AppCore.appType = "2";

		AppCore.logDebug("onresume", "StaticObj.sWinFocus >> " + AppCore.appType);
		AppCore.logDebug("onresume", "StaticObj.bWidget >> " + AppCore.isWidgetShown);

		savedCount = AppCore.currentLevel;
	}

	/**
	 * When the list on the first tab goes to the background, onStop checks several conditions:
	 * receipt on, no widget, no autoReturn and no accept pending. If all hold, it marks the list
	 * as background (appType "0") and restarts polling. Settings are saved in every case, and
	 * errors are logged.
	 */
	@Override
	public void onStop() {

		super.onStop();

		AppCore.logDebug("OrderListStatus", "onStop");

		try {
			if (AppCore.driver.tabHost != null) {

				switch (AppCore.driver.tabHost.getCurrentTab()) {

				case 0:

					if (AppCore.isReceiptOn && !AppCore.isWidgetShown && !autoReturn && !AppCore.isRegistered) {
						AppCore.appType = "0";
						startInquiry();
					}
					break;

				default:
					break;


				}

			}

			saveListSettings();

		}
		catch(Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Returns true for every key, marking it handled. Actions run only in debug mode with
	 * busyCount 0. In keyMode 1 the volume keys change volume; in keyMode 2 they move the
	 * selection; in keyMode 3 volume up takes the selected order and volume down moves down.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (AppCore.isDebugMode) {
			if (busyCount == 0) {
				switch (AppCore.keyMode) {
				case 1:
					switch (keyCode) {
					case KeyEvent.KEYCODE_VOLUME_UP:
						adjustVolume(true);
						break;
					case KeyEvent.KEYCODE_VOLUME_DOWN:
						adjustVolume(false);
						break;
					}
					break;

				case 2:
					switch (keyCode) {
					case KeyEvent.KEYCODE_VOLUME_UP:
						moveListPosition(true);
						break;
					case KeyEvent.KEYCODE_VOLUME_DOWN:
						moveListPosition(false);
						break;
					}
					break;

				case 3:
					switch (keyCode) {
					case KeyEvent.KEYCODE_VOLUME_UP:
						AppCore.logDebug("keydown", "KEYCODE_VOLUME_UP");

						if (busyCount == 0 && !AppCore.isKeyLocked) {

							if (AppCore.isDriverLoggedIn) {
								AppCore.sessionMode = 1;
							}

							retryOrderCheck();

						}
						break;
					case KeyEvent.KEYCODE_VOLUME_DOWN:

						moveListPosition(false);
						break;
					}
					break;
				}

				switch (keyCode) {
				case KeyEvent.KEYCODE_HOME:
				// Back and home start the home screen instead of closing this activity.
				case KeyEvent.KEYCODE_BACK:

					Intent i = new Intent();
					i.setAction(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					this.startActivity(i);

					break;

				case KeyEvent.KEYCODE_MENU:
					openOptionsMenu();
					break;
				}
			}

		}
		return (true);
	}

	/**
	 * In keyMode 3, releasing volume up ends what pressing it began. The driver flag is cleared,
	 * the screen goes back online if no tentative order was seen, and the wait timer is cancelled.
	 * Every key is marked handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (busyCount == 0) {
			switch (AppCore.keyMode) {
			case 3:
				switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:

					AppCore.logDebug("KEYCODE_VOLUME_UP", "****************KEYCODE_VOLUME_UP**************");

					AppCore.isDriverLoggedIn = false;

					if (nCnt == 0) {
						AppCore.isOnline = true;
					}

					if (waitTimer != null) {
						waitTimer.cancel();
						waitTimer = null;
					}

					return (true);
				}
				break;
			}

		}
		return (true);
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {

	}


	/**
	 * Rebuilds the adapter and the shared key list from alist, then alerts on change and wires the
	 * list listeners. An auto-dispatch record gives two lines, and summary rows and reject rows
	 * use special layouts. With reject view on, the backup orders follow. The selection is clamped
	 * into the new list.
	 */
	public final void updateOrderList(ArrayList alist) {

		RecordData objStr;

		for (int i = 0; i < 500; i++) {
			AppCore.orderKeys[i] = null;
		}

		if (currentKeys != null) {
			currentKeys.clear();
			currentKeys = null;
		}

		currentKeys = new HashMap();

		if (orderListView != null) {
			orderListView = null;
		}

		orderListView = (ListView) findViewById(R.id.Order_list);

		if (orderAdapter != null) {
			orderAdapter = null;
		}

		orderAdapter = new RecordListAdapter(this);

		int nLength = alist.size();

		bAutoExist = false;
		// Finds the first auto-dispatch record; each record before it clears isIntentPending. If
		// the list is not the front screen (appType not "2"), the pending intent is brought up and
		// the driver activity finished.
		for (int i = 0; i < nLength; i++) {

			objStr = (RecordData) alist.get(i);

			if (!objStr.getPhone().equals("4") || !objStr.getDetail().equals("7")) {
				AppCore.isIntentPending = false;
				continue;
			}

			bAutoExist = true;
			AppCore.logDebug("onresume", "StaticObj.sWinFocus auto >> " + AppCore.appType);

			if (!AppCore.appType.equals("2")) {
				AppCore.appType = "2";
				AppCore.isIntentPending = true;
				AppCore.pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(AppCore.pendingIntent);

				AppCore.driver.finish();

			}

			break;
		}

		for (int i = 0; i < nLength; i++) {

			objStr = (RecordData) alist.get(i);

			if (objStr == null) {
				continue;
			}

			// orderKeys is indexed by list position and holds up to 500 keys.
			AppCore.orderKeys[i] = objStr.getAddress();

			// Without an auto row, the tentative counter is reset to tentativeCount for each
			// record.
			if (!bAutoExist) {
				AppCore.gpsCounter = AppCore.tentativeCount;
			}

			// An auto row takes two lines, and the second carries the counter as its color value.
			// The counter runs down to 0 and then starts again from tentativeCount.
			if ((objStr.getDetail()).equals("7")) {

				autoOrder = objStr;


				String nLeftText = objStr.getTime() + " 출:" + objStr.getMemo();
				String nTopText = "도:" + objStr.getState();
				String nColor = AppCore.gpsCounter + "";

				orderAdapter.addItem(new StringRecord(nLeftText, "", "", objStr.getAddress()));
				orderAdapter.addItem(new StringRecord(nTopText, "", nColor, objStr.getAddress()));

				if (AppCore.gpsCounter <= 0) {
					AppCore.gpsCounter = AppCore.tentativeCount;
				} else {
					AppCore.gpsCounter--;
				}


			} else if (AppCore.isWidgetLocked && objStr.getAddress().compareTo("0000") == 0 && AppCore.isWidgetUpdating) {

				// With summary rows present and reject view on, summary rows show time and memo
				// beside the reject header text, and scheduled rows (detail "6") show their full
				// fields.
				currentKeys.put(objStr.getAddress(), "");

				if (objStr.getDetail().compareTo("6") != 0) {
					orderAdapter.addItem(new StringRecord(objStr.getTime() + "-" + objStr.getMemo(), "(거부목록↓)", "", objStr.getAddress()));
				} else {
					orderAdapter.addItem(new StringRecord(objStr.getMemo(), objStr.getState(), objStr.getTime(), objStr.getAddress()));
				}

			} else {

				currentKeys.put(objStr.getAddress(), "");

				// Summary rows, except detail "6", are shown without a time.
				if (objStr.getAddress().compareTo("0000") == 0 && objStr.getDetail().compareTo("6") != 0) {
					orderAdapter.addItem(new StringRecord(objStr.getMemo(), objStr.getState(), "", objStr.getAddress()));
				} else {
					orderAdapter.addItem(new StringRecord(objStr.getMemo(), objStr.getState(), objStr.getTime(), objStr.getAddress()));
				}

			}

		}

		// Backup orders are shown only in reject view, after the main rows.
		if (AppCore.isWidgetUpdating) {

			for (int i = 0; i < AppCore.orderBackup.length; i++) {

				if (AppCore.orderBackup[i] != null) {

					currentKeys.put(AppCore.orderBackup[i].getAddress(), "");
					orderAdapter.addItem(new StringRecord(AppCore.orderBackup[i].getMemo(), AppCore.orderBackup[i].getState(), AppCore.orderBackup[i].getTime(), AppCore.orderBackup[i].getAddress()));
				}

			}


		}

		orderListView.setAdapter(orderAdapter);

		if (orderListView.getCount() > 0 && AppCore.sessionMode == 0) {
			AppCore.sessionMode = 1;
		}

		if (AppCore.sessionMode > orderListView.getCount()) {
			AppCore.sessionMode = orderListView.getCount();
		}

		orderListView.setSelectionFromTop(AppCore.orderCount, 0);

		// alert only when the list holds a key that was not in the previous list
		boolean hasNewKey = true;

		// Example: previous keys A and B and new keys A and C make C new, so the alert plays.
		// Backup orders enter previousKeys through currentKeys but are never checked here, since
		// orderKeys holds only alist.
		if (previousKeys != null) {

			hasNewKey = false;

			for (int i = 0; i < AppCore.orderKeys.length; i++) {

				if (AppCore.orderKeys[i] != null && (String) previousKeys.get(AppCore.orderKeys[i]) == null) {
					hasNewKey = true;
					break;
				}
			}
		}


		// An auto row plays the alternate sound whether or not anything is new.
		if (bAutoExist) {

			AppUtils.playAlternateSound(AppCore.streamVolume);
			AppUtils.vibrateIfEnabled();

		} else if (hasNewKey) {

			AppCore.logDebug("volume", "" + AppCore.streamVolume);
			AppUtils.playSound((float) (AppCore.streamVolume));
			AppUtils.vibrateIfEnabled();

		}

		previousKeys = (HashMap) currentKeys.clone();

		AppCore.logDebug("onresume", "StaticObj.bWidget >> " + AppCore.isWidgetShown);
		AppCore.logDebug("onresume", "bAutoExist >> " + bAutoExist);

		// With the widget shown and no auto row, only the row count is broadcast. Otherwise
		// gesture, click, scroll and touch listeners are attached to the list.
		if (AppCore.isWidgetShown && !bAutoExist) {
			Intent gintent = new Intent("kr.Torveza.widget.ORDERLIST");
			gintent.putExtra("LIST", nLength);
			gintent.putExtra("MODE", 1);
			WidgetProvider.appContext.sendBroadcast(gintent);

		} else {
			orderGestureDetector = new GestureDetector(orderListView.getContext(), new OrderListGestureListener(this));

			orderListView.setOnItemClickListener(new OrderRowClickListener(this));

			orderListView.setOnScrollListener(new ScrollListener(this));

			orderListView.setOnTouchListener(new TouchListener(this));
		}

	}

	public final void setGpsToggle(boolean active) {
		((ToggleButton) findViewById(R.id.btn_gps)).setChecked(active);

	}

	/**
	 * Checks the toggle and runs the same path as a tap on it.
	 */
	final void enableGps() {

		((ToggleButton) findViewById(R.id.btn_gps)).setChecked(true);
		gpsClicked();

	}

	/**
	 * Retries the selected line as a fresh tap. canSelect is set, pendingMode is set to -1, and
	 * AppCore.bacha is passed as the index so busyCount counts it.
	 */
	public final void retryOrderCheck() {

		if (orderListView != null) {

			if (AppCore.sessionMode <= orderListView.getCount()) {

				canSelect = true;
				pendingMode = -1;
				tryStartOrder(AppCore.bacha);

			}

		}

	}

	/**
	 * Shows or hides the distance row and the seekbar row. With show true and cpStatus not 0, it
	 * displays the row with the spinner on the current distance; with show false it toggles the
	 * row. In cpStatus 0, only distanceVisible flips. The seekbar row then follows
	 * distanceVisible, and the list height is recomputed.
	 */
	public final void toggleDistanceRow(boolean show) {

		v = null;
		v = (LinearLayout) findViewById(R.id.DistanceRow);

		if (show) {

			if (AppCore.cpStatus != 0) {

				// Example: distanceText "01500" gives "1.5", which must equal a zoneValues entry
				// for the spinner to move.
				String distance = "" + Double.parseDouble(AppCore.distanceText) / 1000.0;

				for (int i = 0; i < AppCore.zoneValues.length; i++) {
					if (distance.equals(AppCore.zoneValues[i])) {
						distanceSpinner.setSelection(i);
						break;
					}
				}

				distanceVisible = true;
				v.setVisibility(View.VISIBLE);

			} else if (distanceVisible) {
				distanceVisible = false;
			} else {
				distanceVisible = true;
			}

		} else if (AppCore.cpStatus != 0) {

			switch (v.getVisibility()) {

			case View.VISIBLE:
				v.setVisibility(View.GONE);
				adjustListHeight();
				AppCore.distanceRowShown = false;
				distanceVisible = false;
				break;

			case View.GONE:
				AppCore.distanceRowShown = true;
				distanceVisible = true;

				String distance = "" + Double.parseDouble(AppCore.distanceText) / 1000.0;

				for (int i = 0; i < AppCore.zoneValues.length; i++) {
					if (distance.equals(AppCore.zoneValues[i])) {
						distanceSpinner.setSelection(i);
						break;
					}
				}

				v.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}

		} else if (distanceVisible) {
			distanceVisible = false;
		} else {
			distanceVisible = true;
		}

		boolean visible = distanceVisible;
		seekbarLayout = (LinearLayout) findViewById(R.id.Liner_seekbar);

		if (visible) {

			seekbarLayout.setVisibility(View.VISIBLE);

			int progress = AppCore.lastOrderIndex;
			// Seekbar range and width are both displayWidth - volumeLevel; with the default level
			// 70 and displayWidth 480, that is 410.
			int max = AppCore.displayWidth - AppCore.volumeLevel;
			int width = AppCore.displayWidth - AppCore.volumeLevel;

			SeekBar bar = (SeekBar) findViewById(R.id.seekbar1);
			seekbarLayoutParams = bar.getLayoutParams();
			seekbarLayoutParams.width = width;
			bar.setMax(max);
			bar.setProgress(progress);
			bar.setSecondaryProgress(max);
			bar.setOnSeekBarChangeListener(new SeekBarListener(this));

			adjustListHeight();

		} else {
			seekbarLayout.setVisibility(View.GONE);
			adjustListHeight();
		}
	}

	/**
	 * Rejects the selected order. A listed order that is not a summary row stops polling, goes to
	 * the history ring, and is sent as an OR packet with the company, device code and interleaved
	 * title and address. An empty slot falls back to AppCore.currentOrder when its phone flag is
	 * "4" or "2"; otherwise a toast says it was already rejected.
	 */
	public final void rejectCurrentOrder() {

		if (orderListView != null && AppCore.sessionMode > 0) {

			int nRow = selectedEntry();

			if (AppCore.orderSlots[nRow - 1] != null) {

				RecordData current = AppCore.orderSlots[nRow - 1];

				if (current.getAddress().compareTo("0000") != 0) {
					stopInquiry();
					removeCurrentOrder(true);
					AppCore.orderSlotCount--;
					AppCore.currentData = AppCore.buildPacket("OR", String.valueOf(AppCore.companyName) + AppCore.deviceCode + "|"
							+ AppCore.interleaveCodes(current.getTitle(), current.getAddress()) + "|");
					AppCore.startConnectManager();
				}

			} else {

				AppCore.logDebug("reject", "StaticObj.tmpOrder.getPrpt() >> "
						+ (AppCore.currentOrder == null ? null : AppCore.currentOrder.getPhone()));

				if (AppCore.currentOrder != null && (AppCore.currentOrder.getPhone().equals("4") || AppCore.currentOrder.getPhone().equals("2"))) {
					AppCore.orderSlotCount--;
					removeCurrentOrder(true);
					AppCore.currentData = AppCore.buildPacket("OR", String.valueOf(AppCore.companyName) + AppCore.deviceCode + "|"
							+ AppCore.interleaveCodes(AppCore.currentOrder.getTitle(), AppCore.currentOrder.getAddress()) + "|");
					AppCore.startConnectManager();
				} else {
					AppCore.driver.showToast("이미 거부처리가 되었습니다.");
				}
			}
		}
	}

	/**
	 * Removes the selected entry from the slots and rows and redraws the list. Out-of-range
	 * entries and summary rows are left alone.
	 */
	public final void removeCurrentOrder(boolean toHistory) {

		if (orderListView == null) {
			return;
		}

		int nRow = selectedEntry();

		if (nRow <= 0 || nRow > AppCore.orderSlotCount) {
			return;
		}

		RecordData current;

		if (AppCore.orderSlots[nRow - 1] != null) {
			current = AppCore.orderSlots[nRow - 1];
			if (current.getAddress().compareTo("0000") == 0) {
				return;
			}
			// The history ring keeps the last 50 addresses: stepStart counts every entry and
			// stepEnd the valid ones. Example: stepStart 52 writes slot 2 and keeps stepEnd at 50.
			if (toHistory) {
				if (AppCore.stepStart >= 50) {
					AppCore.cpCodes[(AppCore.stepStart % 50)] = current.getAddress();
					AppCore.stepEnd = 50;
				} else {
					AppCore.cpCodes[AppCore.stepStart] = current.getAddress();
					AppCore.stepEnd += 1;
				}

				AppCore.stepStart += 1;
			}

		}

		int nIndex = nRow - 1;


		int nIndexTmp = 0;

		// Compacts the remaining slots into orderPool in order. The write index never passes the
		// read index, so this also works when orderSlots is already orderPool from an earlier
		// removal.
		for (int i = 0; i < AppCore.orderSlots.length; i++) {
			if (AppCore.orderSlots[i] != null && i != nIndex) {
				AppCore.orderPool[nIndexTmp] = AppCore.orderSlots[i];
				nIndexTmp++;
			}
		}

		// The rest of the pool is cleared, so no entry of an earlier list is left past the last.
		for (int i = nIndexTmp; i < AppCore.orderPool.length; i++) {
			AppCore.orderPool[i] = null;
		}

		AppCore.orderSlots = AppCore.orderPool;

		// Removing the same index from the rows keeps them aligned with the slots.
		orderRows.remove(nRow - 1);

		updateOrderList(orderRows);

	}

	/**
	 * Stops polling: sets the label, clears the online flag, stops the poll thread, and drops both
	 * thread references.
	 */
	public final void stopInquiry() {

		( (Button) findViewById(R.id.btn_bottom1) ).setText("조회\n중지");

		AppCore.isOnline = false;
		if (AppCore.pollThread != null) {
			AppCore.pollThread.stopRunning();
		}

		AppCore.pollThread = null;
		AppCore.countdownThread = null;
	}

	/**
	 * Restarts polling from scratch unless an auto-dispatch intent is pending. busyCount and nCnt
	 * are reset so the next tap and the next tentative order are handled.
	 */
	public final void startInquiry() {

		if (!AppCore.isIntentPending) {

			if (AppCore.pollThread != null) {
				AppCore.pollThread.stopRunning();
			}

			AppCore.pollThread = null;
			AppCore.isOnline = true;
			startInquiryThreads();

			busyCount = 0;
			nCnt = 0;

		}

	}

	/**
	 * Refreshes the labels and starts a new poll thread only when online and none is alive. A
	 * countdown thread starts when stepIndex is above 0.
	 */
	public final void startInquiryThreads() {

		refreshAreaText();
		setBottomButtonText("조회중");
		resetQueryButton(R.id.btn_bottom1);

		if (AppCore.isOnline && (AppCore.pollThread == null || !AppCore.pollThread.isAlive())) {
			AppCore.pollThread = new OrderPollThread(this);
			AppCore.pollThread.start();
			AppCore.isPollStarted = true;
		}

		if (AppCore.stepIndex > 0) {
			AppCore.stepIndex = AppCore.currentLevel;
			AppCore.countdownThread = new CountdownThread();
			AppCore.countdownThread.start();
		} else {
			AppCore.stepIndex = 0;
		}
	}

	/**
	 * Builds the list request: fixed header, then '|' fields for mode, reject view flag, area
	 * state, distance, TM position, foreground flag and auto-dispatch flag. It is sent as OA when
	 * GPS is on and good, and as OG otherwise.
	 */
	public final void requestOrderList() {

		// Clearing isRegistered lets onStop restart polling again.
		AppCore.isRegistered = false;
		requested = true;

		String packet = new String(new StringBuilder().append("10").append(AppCore.routeCode).append(AppCore.companyName)
				.append(AppCore.deviceCode).append(AppCore.sumDeviceDigits()).append("|").append(AppCore.loginMode)
				.append(AppCore.dispatchMode).append(AppCore.routeMode).append(!AppCore.isWidgetUpdating ? 0 : 1).append("|")
				.append(AppCore.cpStatus).append("|").append(AppCore.distanceText).append("|").append(AppCore.tmX).append("|")
				.append(AppCore.tmY).append("|").append(AppCore.appType).append("|").append(AppCore.serviceType).append("|"));

		AppCore.logDebug("OG", "sWinFocus >> " + AppCore.appType);
		AppCore.logDebug("OG", "sAutoOrder >> " + AppCore.serviceType);

		if (AppCore.isGpsToggleOn) {
			if (AppCore.isGpsSending) {
				AppCore.currentData = AppCore.buildPacket("OA", packet);
			} else {
				AppCore.currentData = AppCore.buildPacket("OG", packet);
			}
		} else {
			AppCore.currentData = AppCore.buildPacket("OG", packet);
		}

		AppCore.startConnectManager();
	}

	/**
	 * Reattaches the adapter and computes the visible rows. A zero rowHeight throws
	 * ArithmeticException, which falls back to 12. Example: listHeight 560 and rowHeight 40 give
	 * 14.
	 */
	public final void reloadAdapter() {

		if (orderListView != null) {
			orderListView.setAdapter(orderAdapter);

			try {
				AppCore.visibleRows = AppCore.listHeight / AppCore.rowHeight;
			} catch (ArithmeticException e) {
				AppCore.visibleRows = 12;
			}
		}
	}

	/**
	 * Registers location updates if GPS is enabled, using the same criteria as gpsClicked. The
	 * listener is created once and reused, but registration runs on every call.
	 */
	public final void startLocationUpdates() {

		if (checkGpsEnabled(false)) {

			if (locationManager == null) {
				locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			}

			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setPowerRequirement(Criteria.POWER_HIGH);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setSpeedRequired(false);
			criteria.setCostAllowed(true);

			gpsProvider = locationManager.getBestProvider(criteria, true);

			if (gpsLis == null) {
				gpsLis = new GpsListener(this);
			}

			locationManager.requestLocationUpdates(gpsProvider, AppCore.lastTickTime, AppCore.volume, gpsLis);
		}
	}


	/**
	 * Handles the GPS area reply. On result '0', the second '|' field becomes wait place 5, the
	 * fixed places are cleared, and cpStatus 3 is set. The distance row is then reshown as saved
	 * and the area text announced. Codes '1' and '2' pass the body on as what 1 and what 2.
	 */
	protected final void handleGpsAreaMessage(final Message msg) {
		String textAddress = "";
		AppCore.currentPacket = null;
		textAddress = ((String) msg.obj).substring(10);
		AppCore.logDebug("getGpsArea", "(String)msg.obj)=>" + (String) msg.obj);

		if (((String) msg.obj).charAt(8) == '0') {

			String[] sInfo = AppUtils.splitString(textAddress, "|");

			AppCore.waitPlaceName1 = "";
			AppCore.waitPlaceName2 = "";
			AppCore.waitPlaceName3 = "";
			AppCore.waitPlaceName4 = "";

			AppCore.waitPlaceCode1 = AppUtils.padString("", 1, 14);
			AppCore.waitPlaceCode2 = AppUtils.padString("", 1, 14);
			AppCore.waitPlaceCode3 = AppUtils.padString("", 1, 14);
			AppCore.waitPlaceCode4 = AppUtils.padString("", 1, 14);
			AppCore.waitPlaceName5 = sInfo[1];

			AppCore.cpStatus = 3;
			toggleDistanceRow(AppCore.distanceRowShown);
			refreshAreaText();
			postStatusMessage(AppCore.waitPlaceName5);

		} else if (((String) msg.obj).charAt(8) == '1') {

			Message msg2 = new Message();
			msg2.what = 1;
			msg2.obj = textAddress;
			handler.sendMessage(msg2);
		} else if (((String) msg.obj).charAt(8) == '2') {
			Message msg1 = new Message();
			msg1.what = 2;
			msg1.obj = textAddress;
			handler.sendMessage(msg1);
		}

	}

	/**
	 * Walks the layout tree and makes this activity the click listener of every TextView, Buttons
	 * included. The children are copied first, then nested groups are handled recursively.
	 */
	private void bindClickListeners(ViewGroup viewGroup) {

		int nCount = viewGroup.getChildCount();

		View[] views = new View[nCount];

		for (int i = 0; i < nCount; i++) {
			views[i] = viewGroup.getChildAt(i);
		}

		for (View view : views) {
			if (view instanceof Button || view instanceof TextView) {
				view.setOnClickListener(this);
			} else if (view instanceof ViewGroup) {
				bindClickListeners((ViewGroup) view);
			}
		}

	}

	/**
	 * The auto-dispatch button shows only when useAutoDispatch is set. Otherwise auto dispatch is
	 * forced off and the button hidden.
	 */
	private void updateAutoOrderButton() {

		Button autobn = (Button) findViewById(R.id.btn_bottom5);
		
		if(AppCore.useAutoDispatch) {
			if(AppCore.serviceType.equals("1")) {
				autobn.setText("자배O");
				autobn.setTextColor(Color.BLUE);
			} else {
				autobn.setText("자배X");
				autobn.setTextColor(Color.BLACK);
			}

		} else {
			AppCore.serviceType = "0";
			autobn.setVisibility(View.GONE);
		}
	}

}
