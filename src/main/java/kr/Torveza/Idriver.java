/*
 * Runs the app's main tab screen. onCreate loads settings from two local SQLite tables, inserting
 * a default row when a table is empty, then reads the phone number and network state, and then
 * builds either four placeholder tabs or the four working tabs plus a fifth OFF tab with sound,
 * volume and a progress thread. Almost all state is shared through static fields on AppCore and
 * AppUtils, including the one database handle that each step opens and closes in turn. showMessage
 * maps message codes to dialogs, toasts, tab actions or shutdown, and codes 777 and 778 post
 * further codes back through AppCore.handler. After login, resendStoredCalls sends calls kept in
 * the database, and endApp and code 999 stop the workers and end the process.
 */
package kr.Torveza;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import kr.Torveza.widget.WidgetProvider;

/**
 * Main tab screen. onCreate registers this instance as AppCore.driver and installs
 * IdriverHandler, and showMessage turns each msg.what code into a dialog, a toast, a screen change or a
 * shutdown.
 */
public class Idriver extends TabActivity implements TabHost.TabContentFactory {
	
	Button tab1Btn;	// 조회 탭
	Button tab2Btn;	// 배차
	Button tab3Btn; // 완료 
	Button tab4Btn; // 메뉴 버튼
	// The same four tab buttons under the names IdriverTabChangeListener uses.
	Button inquiryTabButton, dispatchTabButton, doneTabButton, menuTabButton;
	// Index of the tab shown before the OFF tab was picked; the OFF tab goes back to it.
	int lastTabIndex = 0;
	/**
	 * Value for the window progress bar. onCreate resets it to 0 before the progress thread
	 * starts, and debug mode sets it to 10000.
	 */
	public int progressVal=0;
	TabHost tabHost = null;
	private int clothesCheckCount = 0;	

	/**
	 * Counts code 66 messages. Only the first one builds and shows the violation dialog, and later
	 * ones are ignored until onCreate resets the count.
	 */
	private int violationNoticeCount = 0;

	boolean progressCycling = true;
	
	private String extraText = "";
	
	int timer=0;

	/** Set by NetworkClient.handleException when the connection was dropped on an error. */
	boolean error = false;
	

	/**
	 * For each MyCallTbl row from the current order day with a non-empty sDpnum, fetches a history
	 * string through AppUtils.getCallHistory from the row's stored time, deletes the row, and
	 * sends the history as a CH packet if it is not blank. It opens the shared writable handle and
	 * always closes it in the outer finally, so AppUtils.database is closed when this returns.
	 */
	private void resendStoredCalls(){
    	//DB에 남아있는 콜 자동 배차처리
		AppUtils.database = AppCore.databaseHelper.getWritableDatabase();
		// countRows works on the handle assigned just above. With zero rows the whole block is
		// skipped, and the finally still closes the database.
		int nTblCnt = AppUtils.countRows("MyCallTbl");
		AppCore.logDebug("SQLiteDatabase", "nTblCnt : " + nTblCnt);
    	try {
        	if (nTblCnt > 0) {
	    		try {
	    			StringBuilder sb = new StringBuilder();
		    		sb.append("sOrderDay,");
		    		sb.append("sOrderNum,");
		    		sb.append("sDpnum,");
		    		sb.append("sCallNum,");
		    		sb.append("sTimeMillis");
		    		
					// sb holds the column list here. Inside the loop it is replaced for each row
					// to build the delete condition.
					Cursor c = AppUtils.queryColumns("MyCallTbl", sb.toString(), "nID");
			    	try {
				    	while( c.moveToNext() ) {   
					    	String sOrderDay = c.getString(c.getColumnIndex("sOrderDay"));
				    		String sOrderNum = c.getString(c.getColumnIndex("sOrderNum"));
				    		String sDpnum = c.getString(c.getColumnIndex("sDpnum"));
				    		c.getString(c.getColumnIndex("sCallNum"));
				    		long lTimeMillis = c.getLong(c.getColumnIndex("sTimeMillis"));

							// Rows from another order day, and rows whose sDpnum is empty, are
							// left in the table untouched and are seen again on the next login.
							if (AppCore.orderDay.equals(sOrderDay) ) {
								if(sDpnum.length()>0){
						    		String str = AppUtils.getCallHistory(this, sDpnum, lTimeMillis );
						    		sb = new StringBuilder();
						    		// 작은따옴표는 SQL 문자열 안에서 두 번 써서 이스케이프한다
						    		sb.append("sOrderDay = '" + sOrderDay.replace("'", "''") +"'");
						    		sb.append("And sOrderNum = '" + sOrderNum.replace("'", "''") + "'");
						    		sb.append("And sDpnum = '" + sDpnum.replace("'", "''") + "'");
									// The row is deleted before the history is checked, so a
									// stored call whose history comes back blank is dropped
									// without anything being sent.
									AppUtils.deleteRows("MyCallTbl", sb.toString());		    			
								
					    			if(str.trim().length()>0){
						    			String CallList[] = AppUtils.splitString(str, "|");
					    				// The history is split on '|' and the part count is halved
					    				// to give the pair count. For example, four parts give mm
					    				// = 2, which formatZeroPadded writes with 3 digits.
					    				int mm = CallList.length/2;
					    				StringBuffer sb1 = new StringBuffer();
					    				// Payload layout is orderDay|orderNum|dpnum|count|
					    				// followed by the raw history string and a closing '|'.
					    				sb1.append(AppCore.orderDay).append("|").append(sOrderNum).append("|").append(sDpnum).append("|");
					    				sb1.append(AppUtils.formatZeroPadded(mm,3)).append("|").append(str).append("|");
					    				AppCore.currentData = AppCore.buildPacket("CH", sb1.toString());
					    				AppCore.logDebug("CHList1", "StaticObj.sndStr=>" + AppCore.currentData);
					    				// currentData is set first because startConnectManager is what
					    				// pushes the packet out.
					    				AppCore.startConnectManager();
					    			}
								}
				    		}
				    	}
				    	
			    	} catch (Exception e) {
			    		// An exception inside the loop stops the remaining rows from being
			    		// processed. Rows already deleted stay deleted, and their packets may
			    		// already have been sent.
			    		AppCore.logDebug("SQLiteDatabase", "c.moveToNext() error : " + e.toString() ); 
			    	} finally {
			    		c.close();
			    	}
	    		} catch (Exception ex) {
	    			ex.printStackTrace();
		    	}
        	}   		
    	} finally {
    		AppUtils.database.close();
    	}

	}
			
	// 실행중인 APP을 종료한다.
 	private void killApp()
	{
		// Build.VERSION.SDK is the API level as a string, and parseInt turns it into the number
		// compared below.
		int sdkV = Integer.parseInt(Build.VERSION.SDK); 
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		
		// The true argument moves the whole task to the back even when this activity is not the
		// task's root. This happens before the process is ended.
		this.moveTaskToBack(true);
		
		// 운영체재별 차이가 있음.
		if(sdkV < 8){
			AppCore.logDebug("sdk","sdkVersion==============>"+ sdkV);
			// Below API level 8 the package is restarted through ActivityManager. From level 8 on,
			// the current process is killed directly by its pid.
			am.restartPackage(getPackageName());
		}else{
			android.os.Process.killProcess(android.os.Process.myPid());
		}			
	}
 	
 	/**
 	 * Returns the md5Hex of the application's process name, which onCreate stores as
 	 * AppCore.deviceId. If md5Hex throws either checked exception, the empty string set at the
 	 * start is returned.
 	 */
 	private String getDBKey(){
		String uniqueStr = "";
		String strProcessName = getApplicationInfo().processName;
		try {
			uniqueStr = AppUtils.md5Hex(strProcessName);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return uniqueStr;
	}
 	
 	// 실행중인 APP을 종료한다.
 	public final void endApp()
	{
 		// Clears the static run and debug flags first, then finishes the screen, disconnects,
 		// stops the network workers and ends the process. An exception in any step skips all the
 		// steps after it, killApp included, and is swallowed without a log.
 		try{
 			AppCore.isContinue = false;		
			AppCore.isReptContinue = false;
			AppCore.isDebugMode = false;
			AppCore.isNotCancel=false;
			AppCore.driver.finish();
			AppCore.connectManager.disconnect();
	        NetworkClient.stopWorkers();

	        AppCore.driver.getApplicationContext();
			killApp();
 		}catch(Exception e){
 			
 		}			
	}
	
	/**
	 * Does nothing until onCreate has built tabHost. Indexes 0 to 3 are the working tabs and 4 is
	 * the OFF tab.
	 */
	public final void setCurrentTab(int select) {
		if (tabHost != null) {
			tabHost.setCurrentTab(select);
		}
	}
	
	/**
	 * Builds dialogs and toasts, so it must run on the UI thread. onCreate calls it directly with
	 * code 1, and codes 777 and 778 post new Messages to AppCore.handler instead of calling
	 * themselves.
	 */
	public final void showMessage(Message msg) {
		AppCore.logDebug("showMessage", "Idriver handleMessage Get msg.what=>" + msg.what);
		switch (msg.what) {
		// Code -2 shows msg.obj as a short toast. Code 778 uses it to report a refused request.
		case -2:
			showToast((String) msg.obj);
			break;
		// Code -1 means login succeeded. The follow-up work runs only while tab index 0 is shown,
		// or before tabHost exists, because getCurrentTabIndex returns 0 in that case.
		case -1:
			showToast("로그인 되었습니다.");
			if(getCurrentTabIndex() == 0){
				 // 자동 재전송
		        resendStoredCalls();
		        
		        // In mode5 a muted state cancels the pending wait instead of starting the inquiry.
		        // Outside mode5, GPS may be enabled and then the clothing screen always opens.
		        if (AppCore.mode5) {
		        	if (!AppCore.isMuted) {
				    	// GPS사용 옵션
					    if(AppCore.isGpsSending) {
							AppCore.orderListScreen.enableGps();
						}
				        AppCore.orderListScreen.startInquiry();
					} else {
						OrderList.cancelPendingWait();
					}
				} else {
					//GPS사용 옵션
					if(AppCore.isGpsSending) {
						AppCore.orderListScreen.enableGps();
					}
					Intent intent = new Intent( getApplicationContext(),( ViewClothes.class));
					startActivity(intent);
				}
			}			
			break;
		// Codes 0, 1 and 2 show the same non-cancelable dialog with msg.obj as its text. They
		// differ only in the listener attached to the close button.
		case 0:
			new AlertDialog.Builder(this)
			.setTitle("Torveza")
			.setCancelable(false)
			.setMessage((String) msg.obj)
			.setNeutralButton("닫기", new DriverCloseClick(this))
				.show();
			break;
		case 1:
			   new AlertDialog.Builder(this)
		       .setTitle("Torveza")
		       .setCancelable(false)
		       .setMessage((String) msg.obj)
		       .setNeutralButton("닫기", new IdriverOkListener(this))
		       .show();
			break;
		case 2:
			   new AlertDialog.Builder(this)
		       .setTitle("Torveza").setCancelable(false)
		       .setMessage((String) msg.obj)
		       .setNeutralButton("닫기", new IdriverNoOpListener(this))
		       .show();
			
		    break;
		// Asks the user to confirm starting work. Both buttons hand control to their listeners,
		// and the dialog cannot be dismissed otherwise.
		case 3:
			new AlertDialog.Builder(this).setTitle("Torveza").setCancelable(false)
					.setMessage("출근하시겠습니까?").setCancelable(false)
					.setPositiveButton("출근", new IdriverConfirmListener(this))
					.setNeutralButton("아니오", new IdriverCancelListener(this)).show();
			break;
		case 4: // 충전금가져오기
			// msg.obj is expected to be three '|' fields: a text, then two integers. For example,
			// 'OK|15000|3000' shows 'OK' followed by 15000 and 3000 passed through
			// formatWithCommas. A non-numeric field makes parseInt throw.
			String reMsg = (String) msg.obj;

			String re2[] = AppUtils.splitString(reMsg, "|"); // 충전금가져오기
			String str = "";
			// If splitString returns null, the dialog opens with empty text and
			// PaymentCheckListener receives null.
			if (re2 != null) {
				str = re2[0] + "\n\n" + "충전금 잔액 : "
						+ AppUtils.formatWithCommas(Integer.parseInt(re2[1]))
						+ "\n" + "라이센스금액 : "
						+ AppUtils.formatWithCommas(Integer.parseInt(re2[2]));
			}
			new AlertDialog.Builder(this)
					.setTitle("Torveza")
					.setMessage(str)
					.setCancelable(false)
					.setPositiveButton("라이센스 구매", new PaymentCheckListener(this, re2))
					.setNeutralButton("닫기", new IdriverDismissListener(this)).show();

			break;
		// Three-way choice, where each button's listener carries out its own action. The dialog
		// cannot be cancelled with Back.
		case 5:
			new AlertDialog.Builder(this)
			.setTitle("Torveza")
			.setCancelable(false)
			.setMessage((String) msg.obj)
			.setPositiveButton("마켓", new MarketLinkClick(this))
			.setNeutralButton("홈페이지", new WebsiteLinkClick(this))
			.setNegativeButton("종료", new DriverDismissClick(this))
			.show();	
			break;
		case 6:
			Log.d("복장점검","=============================");			
			// Only the first code 6 since onCreate opens the clothing screen. Later ones only
			// increase clothesCheckCount.
			clothesCheckCount++;
			if (clothesCheckCount == 1) {
				Intent intent = ( new Intent(getApplicationContext(), (ViewClothes.class) ) );
				startActivity(intent);
			}
			break;
		case 7:
			// 공지사항
			new AlertDialog.Builder(this)
					.setTitle(AppCore.noticeTitle).setCancelable(false)
					.setMessage(
							AppUtils.joinWithSeparator(
									(String) msg.obj, "\r\n", "\n"))
					.setNeutralButton("확인", new BoardConfirmClick(this))
					.show();
			break;

		case 44:// 라이센스 결제
			// Only field 1, the remaining balance, is shown. Field 0 and any later fields are
			// ignored, and a non-numeric field 1 throws.
			reMsg = (String) msg.obj;
			String re6[] = AppUtils.splitString(reMsg, "|");
			String str1 = "";
			if (re6 != null) {
			    str1 = "성공적으로 결제를 하였습니다. \n" + "충전금 잔액 : " + AppUtils.formatWithCommas(Integer.parseInt(re6[1]));		
			}
			new AlertDialog.Builder(this)
					.setTitle("Torveza")
					.setMessage(str1)
					.setCancelable(false)
					.setPositiveButton("확인", new ResetDialogClick(this)).show();
			break;
			
		case 66:
			// 법인기사 자격 위반 안내
			this.violationNoticeCount++;
			// msg.obj is expected to hold 10 leading characters and then four fields, each ending
			// in '|'. A field equal to '0' is left out, but the numbering keeps each field's
			// position. For example, 'A|B|0|C|' after the prefix lists items 1, 2 and 4. A missing
			// '|' makes indexOf return -1, and substring then throws.
			if (this.violationNoticeCount == 1) {
				String str3 = (String) msg.obj;
				str3 = str3.substring(10);
				// The search starts at index 1, so a '|' at index 0 is not taken as the end of the
				// first field.
				int p1 = str3.indexOf("|", 1);
				String str4 = str3.substring(0, p1);

				String mmm = "법인기사 자격 위반 사항 발생!!\n";

				if (str4.compareTo("0") != 0)
					mmm += "\n1. " + str4;

				int p2 = str3.indexOf("|", p1 + 1);
				str4 = str3.substring(p1 + 1, p2);

				if (str4.compareTo("0") != 0)

					mmm += "\n2. " + str4;

				int p3 = str3.indexOf("|", p2 + 1);

				str4 = str3.substring(p2 + 1, p3);

				if (str4.compareTo("0") != 0)
					mmm += "\n3. " + str4;

				int p4 = str3.indexOf("|", p3 + 1);

				str4 = str3.substring(p3 + 1, p4);
				if (str4.compareTo("0") != 0)
					mmm += "\n4. " + str4;
				mmm += "\n\n※법인오더가 조회되지 않습니다.\n해당 소속사로 문의 바랍니다.";

				new AlertDialog.Builder(this).setTitle("Torveza")
						.setCancelable(false).setMessage(mmm)
						.setNeutralButton("닫기", new DriverEmptyClick(this)).show();
			}
			break;
		// When isConsign is set, the user is asked to agree. Otherwise isSignOn is set, a CA
		// packet is placed in currentData, and the connection manager is suspended and resumed 100
		// ms apart.
		case 776:
			if (AppCore.isConsign) { // 위탁콜
				new AlertDialog.Builder(this).setTitle("Torveza")
						.setCancelable(false).setMessage((String) msg.obj)
						.setPositiveButton("동의", new ResetStateClick(this))
						.setNegativeButton("동의하지 않음", new ConfirmCallClick(this)).show();

			} else { // 위탁해제
				AppCore.isSignOn = true;
				 // 프로그램 유지시작 시작
				AppCore.currentData = AppCore.buildPacket("CA",
						AppCore.companyName + AppCore.deviceCode + "2|");
				// Any exception from the pause or the manager calls, including interruption, is
				// ignored.
				try {
					AppCore.connectManager.suspendConnect();
					Thread.sleep(100);
					AppCore.connectManager.resumeConnect();
				} catch (Exception e){
					
				}
			}
			break;
		case 777:
			AppCore.isCallMode = false;
			reMsg = (String) msg.obj;
			// Drops the first two characters and the last one. For example, '0|Hello|' stores
			// 'Hello'. isCallMode is cleared before this for every 777 message.
			AppCore.lastAlarmText = reMsg.substring(2, reMsg.length() - 1); // 메세지
			// A leading '0' asks for agreement with the stored text. Otherwise the character at
			// index 8 chooses code 1 or 2, which is posted with the whole message. Any other
			// character there does nothing.
			if (((String) msg.obj).charAt(0) == '0') { // 업무처리메시지 오더번호 없음
		    	new AlertDialog.Builder(this)
					.setTitle("업무처리 동의서")
					.setCancelable(false)
					.setMessage(AppCore.lastAlarmText)
					.setPositiveButton("동의", new DriverCallStartOneClick(this))
                    .setNegativeButton("동의하지 않음", new DriverCallStartClick(this)).show();
			}  else {
				if (((String) msg.obj).charAt(8) == '1') {
					Message msg2= new Message();
					msg2.what = 1;
					msg2.obj = reMsg;
					AppCore.handler.sendMessage(msg2);
				} else if( ((String) msg.obj).charAt(8) == '2'){
					Message msg2= new Message();
					msg2.what = 2;
					msg2.obj = reMsg;
					AppCore.handler.sendMessage(msg2);
				}
			}

			break;
		case 778:
			// substring(10) runs before the character checks, so a message shorter than 10
			// characters throws here. Each branch shows re8 without its last character.
			String re8 = ((String) msg.obj).substring(10);
			// The character at index 8 selects the outcome. For example, '12345678' + '1|' +
			// 'Done|' gives re8 'Done|' and dialog text 'Done'. Codes '0' and '2' also restart the
			// connection manager after posting their message.
			if (((String) msg.obj).charAt(8) == '0') { // 업무처리메시지 거부
				Message msg2= new Message();
				msg2.what = -2;
				msg2.obj =re8.substring(0, re8.length() - 1);
				AppCore.handler.sendMessage(msg2);
		
				AppCore.startConnectManager();
			}  else if (((String) msg.obj).charAt(8) == '1') { // 정상처리메시지
				Message msg2= new Message();
				// A normal result uses dialog 1 when isConsign is set and dialog 2 otherwise, so
				// only the close listener differs between the two.
				if (AppCore.isConsign) {
					msg2.what = 1;
				} else {
					msg2.what = 2;
				}
				msg2.obj =re8.substring(0, re8.length() - 1);
				AppCore.handler.sendMessage(msg2);
			}  else if (((String) msg.obj).charAt(8) == '2') {
				Message msg2= new Message();
				msg2.what = 2;
				msg2.obj =re8.substring(0, re8.length() - 1);
				AppCore.handler.sendMessage(msg2);
				
				AppCore.startConnectManager();
			}
			break;
		// Same shutdown sequence as endApp, written inline without its try/catch, so an exception
		// here reaches the caller of showMessage.
		case 999:
			// 종료하기 전에 반드시 해야할 작업들을 한다.
			AppCore.isContinue = false;		
			AppCore.isReptContinue = false;
			AppCore.isDebugMode = false;
			AppCore.isNotCancel=false;
			AppCore.driver.finish();
			AppCore.connectManager.disconnect();
	        NetworkClient.stopWorkers();

	        Idriver driver = AppCore.driver;
	        AppCore.driver.getApplicationContext();
	        driver.killApp();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Every toast is prefixed with '[Torveza] ' and uses the short duration.
	 */
	public final void showToast(String text) {
		Toast.makeText(this, "[Torveza] " + text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns 0 before tabHost exists, so callers see an unbuilt screen as the first tab.
	 */
	public final int getCurrentTabIndex() {
		if (tabHost != null) {
			return tabHost.getCurrentTab();
		}
		return 0; // 기본 값이 0
	}

	@Override
	public View createTabContent(String tag) {
		TextView tv = null;

		if (tag.compareTo("tab5") == 0) {
			tv = new TextView(this);
			tv.setText("I'm from a factory. Created: " + new Date().toString());
			tv.setTextSize(24);
		}
		return tv;
	}
	
	 @SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
      	// Window features must be requested before any content is added, so both progress features
      	// are requested right after super.onCreate.
      	this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
      	requestWindowFeature(Window.FEATURE_PROGRESS);

      	AppCore.hType = "0";
      	AppCore.isWidgetShown = false;
      	// endApp and code 999 reach this screen through AppCore.driver, and codes 777 and 778 post
      	// through AppCore.handler. Each new instance replaces both.
      	AppCore.driver = this;
      	AppCore.handler = new IdriverHandler(this);
      	AppCore.deviceId = getDBKey();
      	AppCore.prefs = getSharedPreferences("IDRIVER", MODE_PRIVATE);
        // Both counters start again at 0, so the first code 6 and the first code 66 after each
        // creation act again.
        clothesCheckCount = 0;
        this.violationNoticeCount = 0;
      	
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // getWidth and getHeight are deprecated, and the SuppressWarnings on this method covers
        // them.
        int dispWidth = display.getWidth();
        int dispHeight = display.getHeight();
        AppCore.displayWidth = dispWidth;
        AppCore.displayHeight = dispHeight;

        // 환경설정값들
        try {
			
			 // The helper is kept in AppCore. Each block below opens AppUtils.database, works
			 // through AppUtils helpers, and closes the handle before the next block opens it
			 // again.
			 AppCore.databaseHelper = new DatabaseHelper(getBaseContext());
				try {
					AppUtils.database = AppCore.databaseHelper.getReadableDatabase();
					int nTblCnt = AppUtils.countRows("mysetTbl");
			    	AppUtils.database.close();
		    		
			    	StringBuilder sb = new StringBuilder();
		    		sb.append("nFontSize,");
		    		sb.append("sFontColor,");
		    		sb.append("sBgColor,");
		    		sb.append("nRowHeight,");
		    		sb.append("nVolume,");
		    		sb.append("bVibrate,");
		    		sb.append("bSound,");
		    		sb.append("nBacha,");
		    		sb.append("nVolumeKey,");
		    		sb.append("strPickAlign,");
		    		sb.append("strPickState,");
		    		sb.append("strPickJasa,");
		    		sb.append("sRejectFontColor,");
		    		sb.append("nOrderListWidth1,");
		    		sb.append("nOrderListWidth2,");		    		
		    		sb.append("bGpsUse,");	
		    		sb.append("sFontColorEtc");
		    		
		    		// On first run the table is empty, so one default row is inserted and then
		    		// read back like any stored row.
		    		if (nTblCnt == 0) {
			    		ContentValues values = new ContentValues();

			    		values.put("nFontSize", 20);
			    		values.put("sFontColor", "WHITE");
			    		values.put("sBgColor", "BLACK");
			    		values.put("nRowHeight", 50);
			    		values.put("nVolume", 5);
			    		values.put("bVibrate", 0);
			    		values.put("bSound", 1);
			    		values.put("nBacha", 1);
			    		values.put("nVolumeKey", 1);
			    		values.put("strPickAlign", 0);
			    		values.put("strPickState", 1);
			    		values.put("strPickJasa", 0);
			    		values.put("sRejectFontColor", "BLUE");
			    		values.put("nOrderListWidth1", -1);
			    		values.put("nOrderListWidth2", -1);
			    		values.put("bGpsUse", 0);
			    		values.put("sFontColorEtc", "GREEN");
						AppUtils.database = AppCore.databaseHelper.getWritableDatabase();
						AppUtils.database.insert("mysetTbl", null, values);
						AppUtils.database.close();
						values.clear();
		    		}
					
					AppUtils.database = AppCore.databaseHelper.getReadableDatabase();
		
					// Only the first row of the cursor is read. Any further rows are ignored.
					Cursor c = AppUtils.queryColumns("mysetTbl", sb.toString(), "nID");
					
		    		if( c.moveToNext() ) {
		        		AppCore.fontSize = c.getInt(c.getColumnIndex("nFontSize"));
		        		AppCore.fontColor = c.getString(c.getColumnIndex("sFontColor"));
				    	AppCore.bgColor = c.getString(c.getColumnIndex("sBgColor"));
				    	AppCore.rowHeight = c.getInt(c.getColumnIndex("nRowHeight"));
				    	AppCore.streamVolume = c.getInt(c.getColumnIndex("nVolume"));
				    	AppCore.vibrateEnabled = (c.getInt(c.getColumnIndex("bVibrate")) == 1) ? true : false;
				    	AppCore.soundEnabled = (c.getInt(c.getColumnIndex("bSound")) == 1) ? true : false;
				    	AppCore.bacha = c.getInt(c.getColumnIndex("nBacha"));
				    	AppCore.keyMode = c.getInt(c.getColumnIndex("nVolumeKey"));
				    	AppCore.dispatchMode = c.getString(c.getColumnIndex("strPickAlign"));
				    	AppCore.loginMode = c.getString(c.getColumnIndex("strPickState"));
				    	AppCore.routeMode = c.getString(c.getColumnIndex("strPickJasa"));
				    	AppCore.rejectFontColor = c.getString(c.getColumnIndex("sRejectFontColor"));
				    	// Each width column fills two fields. nOrderListWidth1 goes to
				    	// lastAreaIndex and lastOrderIndex, and nOrderListWidth2 goes to
				    	// lastClothesIndex and lastZoneIndex, which gives -1 for a default row.
				    	AppCore.lastAreaIndex = AppCore.lastOrderIndex = c.getInt(c.getColumnIndex("nOrderListWidth1"));
				    	AppCore.lastClothesIndex = AppCore.lastZoneIndex = c.getInt(c.getColumnIndex("nOrderListWidth2"));
				    	AppCore.isGpsSending = (c.getInt(c.getColumnIndex("bGpsUse")) == 1) ? true : false;
				    	AppCore.fontColorEtc = c.getString(c.getColumnIndex("sFontColorEtc"));
				    	
				    	// A null sFontColorEtc falls back to GREEN, the same value the default row
				    	// stores.
				    	if(AppCore.fontColorEtc==null)
				    		AppCore.fontColorEtc ="GREEN";
				    	
		         	}
				    c.close();
		    		AppUtils.database.close();
		    		
		    		AppCore.logDebug("SQLiteDatabase", "nFontSize : " + AppCore.fontSize);
		    		AppCore.logDebug("SQLiteDatabase", "sFontColor : " + AppCore.fontColor);
		    		AppCore.logDebug("SQLiteDatabase", "sBgColor : " + AppCore.bgColor);
		    		AppCore.logDebug("SQLiteDatabase", "nRowHeight : " + AppCore.rowHeight);
		    		AppCore.logDebug("SQLiteDatabase", "nVolume : " + AppCore.streamVolume);
		    		AppCore.logDebug("SQLiteDatabase", "bVibrate : " + AppCore.vibrateEnabled);
		    		AppCore.logDebug("SQLiteDatabase", "bSound : " + AppCore.soundEnabled);
		    		AppCore.logDebug("SQLiteDatabase", "nBacha : " + AppCore.bacha);
		    		AppCore.logDebug("SQLiteDatabase", "nVolumeKey : " + AppCore.keyMode);
		    		AppCore.logDebug("SQLiteDatabase", "strPickAlign : " + AppCore.dispatchMode);
		    		AppCore.logDebug("SQLiteDatabase", "strPickState : " + AppCore.loginMode);
		    		AppCore.logDebug("SQLiteDatabase", "strPickJasa : " + AppCore.routeMode);
		    		AppCore.logDebug("SQLiteDatabase", "sRejectFontColor : " + AppCore.rejectFontColor);
		    		AppCore.logDebug("SQLiteDatabase", "nOrderListWidth1 : " + AppCore.lastAreaIndex);
		    		AppCore.logDebug("SQLiteDatabase", "nOrderListWidth2 : " + AppCore.lastClothesIndex);
		    		AppCore.logDebug("SQLiteDatabase", "bGpsUseOption : " + AppCore.isGpsSending);
		    		AppCore.logDebug("SQLiteDatabase", "sFontColorEtc : " + AppCore.fontColorEtc);
		    	} catch(Exception sMySetTbl) {
		    		AppCore.logDebug("SQLiteDatabase", "sMySetTbl error");
		    	}
		            
	    		try {
					AppUtils.database = AppCore.databaseHelper.getReadableDatabase();
					int nTblCnt2 = AppUtils.countRows("MyAreaTbl");
			    	AppUtils.database.close();
			    	
			    	// Same pattern as the settings table: insert one default row when the table is
			    	// empty, then read the first row.
			    	if (nTblCnt2 == 0) {
			    		ContentValues values = new ContentValues();

			    		values.put("bAutoSet", 0);
			    		values.put("strLevel", "4");
			    		values.put("strKm", "00200");
			    		values.put("bRejectView", 1);

						AppUtils.database = AppCore.databaseHelper.getWritableDatabase();
			    		AppUtils.database.insert("MyAreaTbl", null, values);
						AppUtils.database.close();
			    	}
			    		
		    		StringBuilder sb = new StringBuilder();
		    		sb.append("bAutoSet,");
		    		sb.append("strLevel,");
		    		sb.append("strKm,");
		    		sb.append("bRejectView");
					
					AppUtils.database = AppCore.databaseHelper.getReadableDatabase();
					Cursor c2 = AppUtils.queryColumns("MyAreaTbl", sb.toString(), "nID");
		    		if( c2.moveToNext() ) {
				    	// The columns go to differently named AppCore fields: bAutoSet to
				    	// isRetryOn, strLevel to lastEvent, strKm to lastMessage, and bRejectView
				    	// to isWidgetUpdating.
				    	AppCore.isRetryOn = (c2.getInt(c2.getColumnIndex("bAutoSet")) == 1) ? true : false;
				    	AppCore.lastEvent = c2.getString(c2.getColumnIndex("strLevel"));
				    	AppCore.lastMessage = c2.getString(c2.getColumnIndex("strKm"));
				    	AppCore.isWidgetUpdating = (c2.getInt(c2.getColumnIndex("bRejectView")) == 1) ? true : false;
				    	
				    	AppCore.logDebug("SQLiteDatabase", "bAutoSet : " + AppCore.isRetryOn);
				    	AppCore.logDebug("SQLiteDatabase", "strLevel : " + AppCore.lastEvent);
				    	AppCore.logDebug("SQLiteDatabase", "strKm : " + AppCore.lastMessage);
				    	AppCore.logDebug("SQLiteDatabase", "bRejectView : " + AppCore.isWidgetUpdating);
		         	}
		    		c2.close();
		    		AppUtils.database.close();
		    	} catch(Exception sMyAreaTbl) {
		    		AppCore.logDebug("SQLiteDatabase", "sMyAreaTbl error");
		    	}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				AppUtils.database.close();
			}
			if (AppCore.altServer) {
				AppCore.sendHost = "203.0.113.87";
				AppCore.sendPort = 35001;
				AppCore.packetPrefix = "97";
				AppCore.deviceType = "PO";        	
			}
			// These two assignments always run, so altServer leaves only packetPrefix and
			// deviceType in effect.
			AppCore.sendHost = "mob1.server.example";
			AppCore.sendPort = 35501;
 			          	
        	//내 전화번호 알아오기
          	TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
          	AppCore.imei = telManager.getDeviceId();
          	
          	try {
          		// Any exception from getLine1Number is treated like a missing number, which leads
          		// to the code 1 dialog below.
          		AppCore.ownPhone = telManager.getLine1Number();
          	} catch (Exception e) {
          		AppCore.ownPhone = null;
          	}
          	
          	AppCore.osVersion = Build.VERSION.RELEASE + " " + Build.DISPLAY;
          	// The model is read before the number check, since the tab height test below uses it
          	// whether or not the number is valid.
          	AppCore.deviceModel = Build.MODEL;

          	if (AppCore.ownPhone != null) {

              	// A '+82' number longer than 11 characters is turned into a leading-zero form. For
              	// example, '+821012345678' becomes '01012345678'. The result then goes through
              	// keepDigits and trim before the length check.
              	if (AppCore.ownPhone.length() > 11 && AppCore.ownPhone.substring(0, 3).compareTo("+82") == 0) {
              		AppCore.ownPhone = "0" + AppCore.ownPhone.substring(3);
              	}
              	AppCore.ownPhone = AppUtils.keepDigits(AppCore.ownPhone).trim();
              	
              	// 전화번호가 유효한지 확인하기
              	if ((AppCore.ownPhone.length() >= 10) && (AppCore.ownPhone.length() <= 11)) {
              		// The last four digits feed buildCheckDigits. For example, '01012345678'
              		// passes '5678'.
              		AppCore.checkNo = AppCore.ownPhone.substring(AppCore.ownPhone.length() - 4, AppCore.ownPhone.length());

              		AppCore.checkNo = ( AppCore.buildCheckDigits( AppCore.checkNo) );
              	} else {
              		// A length outside 10 to 11 shows code 1 directly rather than through the
              		// handler, so the dialog opens while onCreate is still running.
              		Message msg2 = new Message();
					msg2.what = 1;
					msg2.obj = "전화번호["+ AppCore.ownPhone + "]를 확인할 수 없습니다. USIM 카드 확인후 재시도 바랍니다.";
					showMessage(msg2);
              	}
          	} else {
          		Message msg2 = new Message();
				msg2.what = 1;
				msg2.obj = "전화번호를 확인할 수 없습니다. USIM 카드 확인후 재시도 바랍니다.";
				showMessage(msg2);
          	}

			// Steps a double from 0.1 by 0.1 while it stays at or below 5. Repeated addition of
			// 0.1 drifts slightly, so the final pass near 5 depends on that drift. zoneValues and
			// zoneLabels need room for about 50 entries, and each label is the rounded value
			// followed by ' Km'.
			double defPos = 0.1;
			int defPos1 = 0;
			while (defPos <= 5) {
				AppCore.zoneValues[defPos1] = AppUtils.roundValue("ROUND", defPos);
				AppCore.zoneLabels[defPos1] = "" + AppUtils.roundValue("ROUND", defPos) + " Km";
				defPos += 0.1;
				defPos1++;
			}
			
			boolean wifiAvailable = false;
			boolean wifiConnected = false;
			boolean activeAvailable = false;
			boolean activeConnected = false;
			boolean mobileAvailable = false;
			boolean mobileConnected = false;
			
			ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = conManager.getActiveNetworkInfo();
			
			// Wi-Fi로 접속네트워크가 있는지 확인
			NetworkInfo wifiNetwork = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo returns null for a network type the device lacks. The catch turns
            // that into both Wi-Fi flags staying false.
            try {
            	wifiAvailable = wifiNetwork.isAvailable();
            	wifiConnected = wifiNetwork.isConnected();
            } catch(Exception e) {
            	wifiAvailable = false;
			}
             
             NetworkInfo mobileNetwork = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
             // 현재 사용 중인 네트워크가 있는지 확인
             try {
            	 // getActiveNetworkInfo returns null when no network is active. The catch then
            	 // leaves both active flags false, which selects the placeholder branch below.
            	 activeAvailable = activeInfo.isAvailable();
            	 activeConnected = activeInfo.isConnected();
             } catch(Exception e) {
            	 activeAvailable = false;
             }
             
             // 3G로 접속네트워크가 있는지 확인
             try {
            	 mobileAvailable = mobileNetwork.isAvailable();
            	 mobileConnected = mobileNetwork.isConnected();
             } catch(Exception e) {
            	 mobileAvailable = false;
             }
             
             // With no active network, all four tabs show IdriverDummy, and this method neither
             // ends the process nor sets the tab change listener. The code 1 dialog tells the
             // user, and its listener decides what follows.
             if (!activeAvailable && !activeConnected) {
	             Message msg2 = new Message();
				 msg2.what = 1;
				 msg2.obj = "네트워크 사용이 불가능하여 서비스 이용이 불가능합니다.\n프로그램을 종료합니다.";
				 showMessage(msg2);

	             tabHost = getTabHost();

				 TabHost.TabSpec spec = tabHost.newTabSpec("tab1").setIndicator("조회")
							.setContent(new Intent(this, IdriverDummy.class));
				 tabHost.addTab(spec);

				 TabHost.TabSpec spec2 = tabHost.newTabSpec("tab2").setIndicator("배차")
					.setContent(new Intent(this, IdriverDummy.class));		 
				 tabHost.addTab(spec2);

				 TabHost.TabSpec spec3 = tabHost.newTabSpec("tab3").setIndicator("완료")
					.setContent(new Intent(this, IdriverDummy.class));		 
				 tabHost.addTab(spec3);

				 TabHost.TabSpec spec4 = tabHost.newTabSpec("tab4").setIndicator("메뉴")
					.setContent(new Intent(this, IdriverDummy.class));		 
				 tabHost.addTab(spec4);

                 // Only four tabs exist in this branch, so only four heights are set. The LG-SU640
                 // adjustment is not applied here.
                 for(int i=0;i<4;i++){
                 	tabHost.getTabWidget().
                 	getChildAt(i).getLayoutParams().height = AppCore.tabHeight ;
                 }
	             
	             
             } else {
            	 // Wi-Fi is checked first, so when both networks are connected networkType ends as
            	 // 0.
            	 if (wifiAvailable && wifiConnected) {            
                	 Message msg2 = new Message();
    				 msg2.what = 7;
    				 msg2.obj = "[WIFI]로 접속 하셨습니다.\n원활한 서비스를 위해 [3G]로 접속 하시기 바랍니다.";
    				 AppCore.prevDefNet = 1;
    				 // networkType 0 marks Wi-Fi and 2 marks mobile. Otherwise it keeps its earlier
    				 // value.
    				 AppCore.networkType = 0;
                 } else if (mobileAvailable && mobileConnected) {
                	 AppCore.networkType = 2;
                 }
            	            	 
		        // tabHost is null on a fresh instance, so the real tabs, sounds and progress
		        // thread are set up once per instance.
		        if (tabHost == null) {
			        tabHost = getTabHost();
			        
			        tab1Btn = inquiryTabButton = new Button(this);
					tab2Btn = dispatchTabButton = new Button(this);
					tab3Btn = doneTabButton = new Button(this);
					tab4Btn = menuTabButton = new Button(this);
					
					tab1Btn.setText("조회");
					tab1Btn.setTextColor(Color.WHITE);
					
					tab2Btn.setText("배차");
					tab3Btn.setText("완료");
					tab4Btn.setText("메뉴");
					
					// Both sides are the same literal, so only the first group of backgrounds is
					// ever applied.
					if("A".equals("A")){
						tab1Btn.setBackgroundResource(R.drawable.tab_ga_on);
						tab2Btn.setBackgroundResource(R.drawable.tab_ga_off);
						tab3Btn.setBackgroundResource(R.drawable.tab_ga_off);
						tab4Btn.setBackgroundResource(R.drawable.tab_ga_off);
					}else if("A".equals("B")){
						tab1Btn.setBackgroundResource(R.drawable.tab_b_on);
						tab2Btn.setBackgroundResource(R.drawable.tab_b_off);
						tab3Btn.setBackgroundResource(R.drawable.tab_b_off);
						tab4Btn.setBackgroundResource(R.drawable.tab_b_off);
					}else if("A".equals("C")){
						tab1Btn.setBackgroundResource(R.drawable.tab_c_on);
						tab2Btn.setBackgroundResource(R.drawable.tab_c_off);
						tab3Btn.setBackgroundResource(R.drawable.tab_c_off);
						tab4Btn.setBackgroundResource(R.drawable.tab_c_off);
					}
					
					TabHost.TabSpec spec = tabHost.newTabSpec("tab1").setIndicator(tab1Btn)
							.setContent(new Intent(this, OrderList.class));
				    tabHost.addTab(spec);
		
				    TabHost.TabSpec spec2 = tabHost.newTabSpec("tab2").setIndicator(tab2Btn)
					    .setContent(new Intent(this, OrderIng.class));		 
					tabHost.addTab(spec2);
		
			        TabHost.TabSpec spec3 = tabHost.newTabSpec("tab3").setIndicator(tab3Btn)
				        .setContent(new Intent(this, OrderCom.class));		 
			        tabHost.addTab(spec3);
			        
			        TabHost.TabSpec spec4 = tabHost.newTabSpec("tab4").setIndicator(tab4Btn)
			        .setContent(new Intent(this, OrderMenu.class));		 
			        tabHost.addTab(spec4);			        			        
			        
			        // tab5은 사용 하지 않는다
			        TabHost.TabSpec spec5 = tabHost.newTabSpec("tab5").setIndicator("OFF")
					.setContent(new Intent(this, IdriverDummy.class));		 
					tabHost.addTab(spec5);
			        
			        // This must come before the height loop. The LG-SU640 gets height 100, and
			        // other models keep AppCore.tabHeight as it is.
			        if (AppCore.deviceModel.equals("LG-SU640")) {
			            AppCore.tabHeight = 100;
				    }  
			        
					// Five children here, one per tab including OFF. The loop count must match the
					// number of tabs added, or getChildAt returns null.
					for(int i=0;i<5;i++){
						tabHost.getTabWidget().
						getChildAt(i).getLayoutParams().height = AppCore.tabHeight ;
					}			        	

			        // A stored nVolType of 0, or none at all, becomes stream type 3, which is
			        // AudioManager.STREAM_MUSIC.
			        AppCore.streamType = AppCore.prefs.getInt("nVolType", 0);
			        if(AppCore.streamType==0)
			        	AppCore.streamType = 3;
			        // Allows at most one sound at a time. Because the pool lives in AppCore, it is
			        // created once and reused by later instances.
			        if (AppCore.soundPool == null) {
			            AppCore.soundPool = new SoundPool(1, AppCore.streamType, 0);
			        }
			        
			        // SoundPool.load works asynchronously and returns the sound ids kept here for
			        // later playback.
			        AppCore.soundIdFirst = AppCore.soundPool.load(getBaseContext() ,R.raw.notify, 1);
			        AppCore.soundIdSecond = AppCore.soundPool.load(getBaseContext() ,R.raw.congress, 1);
			                			        
			        if (AppCore.vibrator == null) {
			        	AppCore.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					}
			        
					try {
						//AudioManaget 오디오 관련 객체를 생성한다.
						AppCore.audioManager = (AudioManager) getBaseContext().getSystemService(AUDIO_SERVICE);
						// 지정된 스트림 타입에 대한 최대 볼륨을 나타내는 정수 반환
						AppCore.volumeMax = AppCore.audioManager.getStreamMaxVolume(AppCore.streamType);

						AppCore.logDebug("volume","StaticObj.nMaxVolume >> " + AppCore.volumeMax);
						
						// A non-positive maximum falls back to 10. Any exception in this block
						// also sets 10, and it resets streamVolume to 5.
						if(AppCore.volumeMax <=0){
							AppCore.volumeMax=10;
						}
						
						// 지정된 스트림 타입의 볼륨을 설정한다, 첫번째 : 스트림의 오디오 타입, 두번째 : 스트림을의 볼륨값, 세번째: 플래그
						AppCore.audioManager.setStreamVolume(AppCore.streamType, AppCore.streamVolume, 0);
						
					} catch (Exception e) {	
						AppCore.volumeMax=10;
						AppCore.streamVolume=5;
					}
						        
				    setProgressBarIndeterminateVisibility(true);
			        setProgressBarVisibility(true);
		         	
			        AppCore.orderListScreen.startLocationUpdates();		
			         	
					progressVal = 0;
					this.setProgress(0);
					
					// IdriverProgressRunnable advances progressVal in the background. progressCycling
					// set to true keeps it wrapping round.
					new Thread(new IdriverProgressRunnable(this)).start();
					progressCycling=true;
		        } 
				
		        
		        // Debug mode pins progress at 10000, the window's full-progress value, and hides
		        // the bar.
		        if(AppCore.isDebugMode){
		        	progressVal  = 10000;
		        	progressCycling=false;
		        	this.setProgressBarVisibility(false);
		        }
		 
		        // The listener is attached only in the connected branch, after all five tabs
		        // exist.
		        tabHost.setOnTabChangedListener(new IdriverTabChangeListener(this));
	        }

             //위젯 인텐트
             if(AppCore.pendingIntent==null)
            	 AppCore.pendingIntent = new Intent(this ,AppCore.driver.getClass());
	        
    }
	 
	@Override
	public void onDestroy() {
		// Only logs. The static fields set in onCreate, such as AppCore.driver, stay set after
		// this.
		super.onDestroy();
		AppCore.logDebug("onDestroy", "IDriver onDestroy");		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home and Back both launch the home screen instead of finishing, so this activity stays
		// alive. Returning true for every key, listed or not, also stops default handling of all
		// other keys.
		switch(keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
			Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
            		| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            		| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(home);
			break;
		default:
			break;
		}
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		AppCore.logDebug("main", "idriver onResume");
        // Keeps the screen on while this window is showing. The flag is added again on each
        // resume.
        getWindow().addFlags( android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) ;
	}	
	
	@Override
	public void onStop() {
		super.onStop();
		// In debug mode, when a widget is present, LOGINCHK is broadcast and isWidgetShown is cleared,
		// even if the broadcast fails.
		if(AppCore.isDebugMode){
			// 위젯이 설치되있는지 확인
			try{
				if(WidgetProvider.screenReceiver!=null){
					Intent in = new Intent("kr.Torveza.widget.LOGINCHK");
					WidgetProvider.appContext.sendBroadcast(in);
					AppCore.isWidgetShown = false;
				}	
			}catch(Exception e){
				AppCore.logDebug("onStop","============sendBroadcast Fail!!!================");
				AppCore.isWidgetShown = false;
				e.printStackTrace();
			}
		}
		AppCore.logDebug("onStop","============IDriver onStop================");
		AppCore.logDebug("StaticObj.bWidget",""+ AppCore.isWidgetShown);
	}
	
}
