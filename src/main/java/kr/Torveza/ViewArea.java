/*
 * Lets the user step through a hierarchy of up to five area levels, then either save the picked
 * areas or set a once-a-day preferred area. Each level's list comes from the server:
 * requestAreaList builds an "AB" packet from the codes already chosen for the levels above, and
 * handleAreaResponse parses a reply into the grid. goNext, the previous button and moveToNextLevel
 * move AppCore.cpCount up and down. The chosen name and code for each level are kept in
 * AppCore.sendQueue and AppCore.receiveQueue, static state shared with the rest of the app, which
 * onResume reads to pick the starting level. saveSelection copies the picks into AppCore fields
 * and closes the screen, and handleDayAreaResult applies the server's answer to a preferred-area
 * request.
 */
package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 지역설정
 */
public class ViewArea extends Activity implements View.OnClickListener {

	/**
	 * Parallel arrays rebuilt on every response: codes[i] and names[i] come from the same
	 * "/"-separated entry, and an entry too short to cut leaves nulls.
	 */
	String[] codes;
	String[] names;
	/**
	 * Only the non-blank names, so grid positions can differ from indexes into codes and names.
	 */
	private ArrayList<String> items;

	int progress = 0;

	Handler handler = new Handler();

	private ArrayAdapter<String> adapter;

	GridView gridView;

	private AppUtils helper = new AppUtils();

	// 주소 레벨
	private int levelOne = 1;
	private int levelTwo = 2;
	private int levelThree = 3;
	private int levelFour = 4;
	private int levelFive = 5;

	/**
	 * Reset to -1 by every requestAreaList; goNext does nothing while it is negative.
	 */
	int selectedIndex = -1;     //선택순번, 

	/**
	 * Upper bound on how many areas updateSelection lets the user hold, set in handleAreaResponse
	 * and counted down by saveSelection in mode 0.
	 */
	private int remaining = 0;  //잔여건수 

	private long lastTime = 0L;
	private long previousTime = 0L;

	private int lastIndex = -1;
	private int previousIndex = -1;

	/**
	 * Both hold "|"-terminated lists kept in step by updateSelection, for example "110|" and its
	 * matching name.
	 */
	String selectedCodes = "";		//선택코드
	String selectedNames = "";		//선택명
	boolean busy = false;

	/**
	 * Filled by showConfirmDialog and read back by handleDayAreaResult only when the server
	 * accepts, so they must still hold the confirmed values when the reply arrives.
	 */
	String labelText = "";			//선호지역명
	String codeText = "";			//선호지역코드


	// 확인대화상자
	private void showConfirmDialog() {
		// Cleared first because both strings are built by appending.
		labelText = "";
		codeText = "";

		// 선택 지역
		for (int i = 0; i < AppCore.preferredAreaLevel; i++) {	
			// Joins the names of levels 1 to preferredAreaLevel with spaces and their codes with
			// no separator, using the stored queues rather than the current grid picks.
			labelText += AppCore.sendQueue[i].trim() + " ";
			codeText += AppCore.receiveQueue[i];
		}
		labelText = labelText.trim();

		StringBuffer message = new StringBuffer();
		message.append("<font color=red>").append("[").append(labelText).append("]</font>").append("를 금일 선호지역으로 설정하시겠습니까?").append("<br>")
		.append("<font color=red><b>").append("(당일 수정불가!!!)").append("</b></font>");

		// Not cancelable, so the user must answer yes or no; the listeners get this activity.
		new AlertDialog.Builder(ViewArea.this)
		.setTitle("Torveza")
		.setMessage(Html.fromHtml(message.toString()))
		.setCancelable(false)
		.setPositiveButton("예", new ConfirmListener(this))
		.setNeutralButton("아니오", new CancelListener(this))
		.show();
	}

	// 이벤트 구독설정
	private void bindClickListeners(ViewGroup layout) {

		// Copies the children first, then wires every TextView, which includes Buttons and
		// CheckBoxes, and recurses into any other ViewGroup.
		int layoutChildrenCount = layout.getChildCount();
		View[] children = new View[layoutChildrenCount];

		for (int childIndex = 0; childIndex < layoutChildrenCount; childIndex++) {
			children[childIndex] = layout.getChildAt(childIndex);
		}

		for (View child : children) { 
			if (child instanceof Button || child instanceof TextView) {
				child.setOnClickListener(this);
				continue;
			}
			if (child instanceof ViewGroup)
				bindClickListeners((ViewGroup) child);
		}
	}

	// 다음 차수로 이동
	static void moveToNextLevel(ViewArea area) {
		// The level is capped at 5: when it would pass 5 it is put back and no request is sent;
		// otherwise the next level's list is requested and the old picks are dropped.
		if (++AppCore.cpCount > 5) {
			AppCore.cpCount = 5;
		} else {
			area.requestAreaList();
			area.selectedCodes = "";
			area.selectedNames = "";
		}
	}

	// 선호지역 설정 응답처리 (9번째 문자: 0=성공, 1/2=실패)
	static void handleDayAreaResult(ViewArea area, Message msg) {
		// The reply text starts at index 10; index 8 holds the status character.
		String text = ((String) msg.obj).substring(10);

		// On success the pending labelText and codeText become the day area, and the checkbox is
		// swapped for the read-only label.
		if (((String) msg.obj).charAt(8) == '0') {
			AppCore.dayAreaCodes = area.codeText;
			AppCore.preferredArea = area.labelText;
			AppCore.hasPreferredArea = true;
			AppCore.driver.showToast("[" + AppCore.preferredArea + "] 선호지역으로 설정되었습니다.");
			area.showDayArea(true, AppCore.preferredArea);
		} else if (((String) msg.obj).charAt(8) == '1') {
			// Any other status unchecks the box and shows the server's text, passing the status on
			// as msg.what.
			area.showDayArea(false, "");

			Message sendMessage = new Message();
			sendMessage.what = 1;
			sendMessage.obj = text;
			area.showMessageDialog(sendMessage);
		} else if (((String) msg.obj).charAt(8) == '2') {
			area.showDayArea(false, "");

			Message sendMessage = new Message();
			sendMessage.what = 2;
			sendMessage.obj = text;
			area.showMessageDialog(sendMessage);
		}
	}

	/**
	 * text has no effect, because showDayArea only unchecks the box when the flag is false.
	 */
	static void uncheckDayArea(ViewArea area, String text) {
		area.showDayArea(false, text);
	}

	/**
	 * 금일 지역설정 차단
	 */
	final void showDayArea(boolean flag, String strMsg) {
		// True hides the checkbox and help button and shows the area name with setSelected(true),
		// which a TextView needs for marquee scrolling; false only unchecks the box and ignores
		// strMsg.
		if (flag) {
			(((CheckBox) findViewById(R.id.DayArea))).setVisibility(View.GONE);
			(((Button) findViewById(R.id.btn_day_help))).setVisibility(View.GONE);

			((TextView) findViewById(R.id.DayAreaTitle)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.DayAreaTxt)).setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.DayAreaTxt)).setText(strMsg);
			((TextView) findViewById(R.id.DayAreaTxt)).setSelected(true);
		} else {
			(((CheckBox) findViewById(R.id.DayArea))).setChecked(flag);
		}
	}

	/**
	 * 빈 코드(0) 건수 제외
	 *   - 주소 차감계산
	 *   
	 * @param nCount
	 * @return integer 차감 후 차수
	 */
	private static int skipEmptyLevels(int nCount) {
		// Counts how many stored codes among the first nCount levels equal the all-zero string of
		// the level-nCount length. Example: nCount 4 with receiveQueue[3] equal to "000" returns
		// 3, while an "00" entry is not counted at that level.
		int nReturn = nCount;

		for (int i = nCount - 1; i >= 0; --i) {
			if (nCount == 5) {
				if (AppCore.receiveQueue[i].equals("00000")) nReturn--;
			} else if (nCount == 4) {
				if (AppCore.receiveQueue[i].equals("000")) nReturn--;
			} else {
				if (AppCore.receiveQueue[i].equals("00")) nReturn--;
			}
		}
		return nReturn;
	}

	/**
	 *  다음 (클릭)이벤트
	 */
	@SuppressWarnings("static-access")
	final void goNext() {
		// Does nothing until a grid item has been chosen.
		if (selectedIndex < 0) return;

		// codes is read one index past selectedIndex, while names is read at selectedIndex.
		AppCore.chargeText = codes[selectedIndex + 1];
		char levelFooter;

		// The last character of the level's code is kept as levelFooter, and the rest is the code
		// stored for the level. Code lengths 3, 3, 3, 4 and 6 give stored parts of 2, 2, 2, 3 and
		// 5 characters.
		switch (AppCore.cpCount) {
		case 1:
		case 2:
		case 3:
			levelFooter = AppCore.chargeText.charAt(2);
			AppCore.chargeText = AppCore.chargeText.substring(0, 2);
			break;
		case 4:
			levelFooter = AppCore.chargeText.charAt(3);
			AppCore.chargeText = AppCore.chargeText.substring(0, 3);
			break;
		case 5:
			levelFooter = AppCore.chargeText.charAt(5);
			AppCore.chargeText = AppCore.chargeText.substring(0, 5);
			break;
		default:
			levelFooter = '0';
			break;
		}

		
		// In mode 0 a footer of '0' sends what 3 without storing; any other footer stores the pick
		// for this level and sends what 2.
		if (AppCore.cpMode == 0) {
			Message msg = new Message();
			
			if (levelFooter == '0') {
				msg.what = 3;
			} else {
				AppCore.sendQueue[AppCore.cpCount - 1] = names[selectedIndex];
				AppCore.receiveQueue[AppCore.cpCount - 1] = AppCore.chargeText;
				msg.what = 2;
			}
			handler.sendMessage(msg);
		} else if (AppCore.cpMode == 1 || AppCore.cpMode == 2) {
			// Modes 1 and 2 store the pick for this level first, whatever the footer.
			AppCore.sendQueue[AppCore.cpCount - 1] = (names[selectedIndex] == null ? "" : names[selectedIndex]);
			AppCore.receiveQueue[AppCore.cpCount - 1] = AppCore.chargeText;

			Message msg = new Message();
			msg.what = 2;

			if (levelFooter == '0') {
				// At the last level there is nothing deeper, so the five-character code becomes
				// the single selection and is saved at once.
				if (AppCore.cpCount >= 5) {
					AppCore.chargeText = codes[selectedIndex + 1]; 
					AppCore.chargeText = AppCore.chargeText.substring(0, 5);

					selectedCodes = AppCore.chargeText.substring(0, 5) + "|";  
					selectedNames = names[selectedIndex + 1] + "|";
					saveSelection();
				} else {
					// From level 2 a '0' footer skips level 3, storing an empty name and "00" as
					// its code so that requestAreaList still yields 14 characters.
					if (AppCore.cpCount == 2) {
						AppCore.cpCount++;
						AppCore.sendQueue[AppCore.cpCount - 1] = "";
						AppCore.receiveQueue[AppCore.cpCount - 1] = "00";
					}

					msg.what = 2;
				}
			}

			handler.sendMessage(msg);
		}
	}

	/**
	 * 주소 선택 후 선택 저장
	 */
	private void saveSelection() {

		// The two lists were built together by updateSelection, so index i of one matches index i
		// of the other.
		String[] codeArray = AppUtils.splitString(selectedCodes, "|");
		String[] nameArray = AppUtils.splitString(selectedNames, "|");

		int length = codeArray.length;

		if (length > 0) {
			// Parsed as (mode is neither 1 nor 2) or cpCount >= 3, so in modes 1 and 2 below level
			// 3 a non-empty selection neither saves nor closes.
			if (AppCore.cpMode != 1 && AppCore.cpMode != 2 || AppCore.cpCount >= 3) {
				// Covers every element of codeArray except the last.
				for (int i = 0; i < length - 1; i++) {
					String sTmp = "";
					// The full code is the stored codes of the levels above plus the picked code
					// cut to this level's length.
					for (int j = 0; j < AppCore.cpCount - 1; j++) 
						sTmp += AppCore.receiveQueue[j];

					String code = codeArray[i];

					switch (AppCore.cpCount) {
					case 1:
					case 2:
					case 3:
						code = code.substring(0, 2);
						break;
					case 4:
						code = code.substring(0, 3);
						break;
					case 5:
						code = code.substring(0, 5);
						break;
					}

					sTmp += code;

					// The joined code is passed to AppUtils.padString with levelOne and 14, the
					// length of a full area code.
					sTmp = AppUtils.padString(sTmp, levelOne, 14);
					
					if (AppCore.cpMode == 0) {
						// Each pick takes the next free slot pair, from item/toll down to
						// vehicleColor/size; remaining starts at 4 minus the slots already filled,
						// so filled slots are never overwritten.
						switch (remaining) {
						case 4:
							AppCore.itemText = sTmp;     
							AppCore.tollText = nameArray[i];
							break;
						case 3:
							AppCore.extraText = sTmp;
							AppCore.waypointText = nameArray[i];
							break;
						case 2:
							AppCore.vehicleType = sTmp;
							AppCore.promoText = nameArray[i];
							break;
						case 1:
							AppCore.vehicleColor = sTmp;
							AppCore.sizeText = nameArray[i];
							break;
						}
						remaining--;
					} else {
						// Prefixes of 2, 4, 6 and 9 characters are the codes of levels 1 to 4, and
						// the full string is level 5.
						AppCore.itemText = AppUtils.padString(sTmp.substring(0, 2), 1, 14);
						AppCore.tollText = (AppCore.sendQueue[0] == null ? AppCore.tollText : AppCore.sendQueue[0]);

						AppCore.extraText = AppUtils.padString(sTmp.substring(0, 4), 1, 14);
						// A name is blanked when cpCount does not reach that level, and a null
						// queue entry keeps the previous value.
						AppCore.waypointText = (AppCore.cpCount <= 1 ? "" : (AppCore.sendQueue[1] == null ? AppCore.waypointText : AppCore.sendQueue[1]));

						AppCore.vehicleType = AppUtils.padString(sTmp.substring(0, 6), 1, 14);
						AppCore.promoText = (AppCore.cpCount <= 2 ? "" : (AppCore.sendQueue[2] == null ? AppCore.promoText : AppCore.sendQueue[2]));

						AppCore.vehicleColor = AppUtils.padString(sTmp.substring(0, 9), 1, 14);
						AppCore.sizeText = (AppCore.cpCount <= 3 ? "" : (AppCore.sendQueue[3] == null ? AppCore.sizeText : AppCore.sendQueue[3]));

						AppCore.driverMemo = sTmp;

						AppCore.weightText = (AppCore.cpCount <= 4 ? "" : (AppCore.sendQueue[4] == null ? AppCore.weightText : AppCore.sendQueue[4]));
					}
				}

				// Closes the screen only after a save.
				this.finish();
			}
		} else {
			// Nothing was picked, so the user is asked to choose an area.
			Message sendMessage = new Message();
			sendMessage.obj = "적용 가능한 지역을 선택하십시오!";
			showMessageDialog(sendMessage);
		}
	}

	/**
	 * 지역 요청
	 */
	final void requestAreaList() {
		// Builds a 14-character parent code from the codes of the levels above plus zero padding.
		// Example: at level 3 with stored codes "11" and "22" it becomes "1122" and ten zeros.
		AppCore.chargeText = "";

		for (int i = 1; i < AppCore.cpCount; i++) 
			AppCore.chargeText += AppCore.receiveQueue[i - 1];

		if (AppCore.cpCount == 1) {
			AppCore.chargeText = "00000000000000";
		} else if (AppCore.cpCount == 2) {
			AppCore.chargeText += "000000000000";
		} else if (AppCore.cpCount == 3) {
			AppCore.chargeText += "0000000000";
		} else if (AppCore.cpCount == 4) {
			AppCore.chargeText += "00000000";
		} else if (AppCore.cpCount == 5) {
			AppCore.chargeText += "00000";
		}

		//프로세스바 시작
		progress = 0;			
		// The progress runnable starts before the network request; handleAreaResponse later sets
		// progress to 10000 and hides the bar.
		setProgress(0);
		new Thread(new AreaProgressRunnable(this)).start();

		busy = true;
		selectedIndex = -1;
		AppCore.isAbortRequested = false;

		//접속시작
		AppCore.currentData = AppCore.buildPacket("AB", AppCore.companyName + 
				AppCore.deviceCode + 
				AppCore.cpCount + 
				AppCore.chargeText);

		// The packet is stored in AppCore.currentData, which startConnectManager is then called to
		// send.
		AppCore.logDebug("지역" , "StaticObj.sndStr=>" + AppCore.currentData);

		AppCore.startConnectManager();
	}

	/**
	 * Shows the names of the levels above the current one, joined by "/"; errors are ignored so
	 * the title just stays as it was.
	 */
	private void updateTitle() {
		int tmp = AppCore.cpCount;

		try {
			if (tmp > 1) {
				String sTmp = "";

				for (int i = 0; i < AppCore.cpCount - 1; i++) {
					if (AppCore.sendQueue[i] == null || AppCore.sendQueue[i] == "") continue;

					sTmp += AppCore.sendQueue[i] + "/";
				}

				ViewArea.this.setTitle(sTmp);
			}
		} catch (Exception e) {}
	}

	/**
	 * Only msg.obj is used; msg.what does not change the dialog.
	 */
	protected final void showMessageDialog(Message msg) {
		new AlertDialog.Builder(ViewArea.this)
		.setTitle("Torveza")
		.setMessage((String) msg.obj)
		.setNeutralButton("닫기", new DismissListener(this))
		.show();
	}

	/**
	 * 지역 체크
	 */
	public final boolean updateSelection(int idx) {
		// Toggles codes[idx + 1] in the selection and returns true only when it was added. Both
		// lists are cleared first and rebuilt from their old contents.
		String[] codeArray = AppUtils.splitString(selectedCodes, "|");
		String[] nameArray = AppUtils.splitString(selectedNames, "|");

		int length = codeArray.length;
		boolean updated = false;

		selectedCodes = "";
		selectedNames = "";

		// When the list already holds more entries than remaining, the click can only remove an
		// entry, never add one.
		if (length > remaining) {
			updated = false;

			for (int i = 0; i < length; i++) {
				if (!codeArray[i].equals(codes[idx + 1]) && codeArray[i] != "") {
					selectedCodes += codeArray[i] + "|";
					selectedNames += nameArray[i] + "|";
				}
			}
		} else {
			// When codes is null the selection stays empty but true is returned.
			if (codes != null) {
				if (length > 0) {
					updated = true;

					for (int i = 0; i < length; i++) {
						if (codeArray[i].equals(codes[idx + 1])) {
							updated = false;
						} else {
							if (codeArray[i] != "") {
								selectedCodes += codeArray[i] + "|";
								selectedNames += nameArray[i] + "|";
							}
						}
					}

					// The code was not in the list, so it is appended with names[idx].
					if (updated) {
						selectedCodes += codes[idx + 1] + "|";
						selectedNames += names[idx] + "|";
					}
				} else {
					// An empty split result starts a new list with the clicked area.
					updated = true;
					selectedCodes = codes[idx + 1] + "|";
					selectedNames += names[idx] + "|";
				}
			} else {
				updated = true;
			}
		}

		return updated;
	}

	/**
	 * 응답처리
	 * 
	 * @param msg
	 */
	public final void handleAreaResponse(Message msg) {
		// Mode 0 allows as many picks as there are empty slots of the four; modes 1 and 2 allow
		// one.
		AppCore.logDebug("area" , "area =>" + (String) msg.obj);

		if (AppCore.cpMode == 0) {
			remaining = 4;

			if (!AppCore.tollText.equals("")) remaining--;
			if (!AppCore.waypointText.equals("")) remaining--;
			if (!AppCore.promoText.equals("")) remaining--;
			if (!AppCore.sizeText.equals("")) remaining--;
		} else if (AppCore.cpMode == 1 || AppCore.cpMode == 2) {
			remaining = 1;
		}

		this.updateTitle();
		// Entries start at index 10 of the reply and are split on "/".
		String str = ((String) msg.obj).substring(10);
		String[] sTmp = AppUtils.splitString(str, "/");

		codes = new String[sTmp.length];
		names = new String[sTmp.length];

		// Any exception while cutting entries stops parsing, leaving later entries null.
		try {
			for (int i = 0; i < sTmp.length; i++) {
				// At levels 4 and 5 the mode is forced to 1 or 2, so goNext and saveSelection take
				// their mode 1/2 branches from then on; at those levels only the first entry keeps
				// a three-character code.
				switch (AppCore.cpCount) {
				case 1:
				case 2:
				case 3:
					codes[i] = sTmp[i].substring(0, 3);                     	//코드 3자리, 나머지는 지역명
					names[i] = sTmp[i].substring(3);					
					break;
				case 4:
					AppCore.cpMode = 1;						//<읍,면,동>
					if (i == 0) {													//960서울 종로구
						codes[i] = sTmp[i].substring(0, 3);
						names[i] = sTmp[i].substring(3);
					} else {
						codes[i] = sTmp[i].substring(0, 4);   						//  부암동
						names[i] = sTmp[i].substring(4);
					}
					break;
				case 5:
					AppCore.cpMode = 2;						//<동>
					if (i == 0) {													//960서울 강남구
						codes[i] = sTmp[i].substring(0, 3);
						names[i] = sTmp[i].substring(3);
					} else {
						codes[i] = sTmp[i].substring(0, 6);       					//역삼동
						names[i] = sTmp[i].substring(6);
					}
					break;
				}
			}
		} catch (Exception e) {}

		// create the grid item mapping
		items = new ArrayList<String>();

		// Blank or null names are left out of the grid.
		for (int i = 0; i < codes.length; i++)
			if (!(names[i] == null || names[i].trim().length() <= 0)) items.add(names[i]);

		// The grid reference is looked up once and reused.
		if (gridView == null)
			gridView = (GridView) ViewArea.this.findViewById(R.id.text_grid);

		// Assign adapter to grid view.
		adapter = new ArrayAdapter<String>(ViewArea.this, R.layout.view_area_style, items); 		
				
		// 어댑터에 설정
		gridView.setAdapter(adapter);

		// 일지역 Show
		if (AppCore.cpMode == 1 || AppCore.cpMode == 2) {
			// The preferred-area panel is shown only in modes 1 and 2 and only when a
			// preferred-area level is set.
			if (AppCore.preferredAreaLevel > 0) {
				(((RelativeLayout) findViewById(R.id.areaView))).setVisibility(View.VISIBLE);

				int btnHeight = ((Button) findViewById(R.id.btn_save)).getHeight();
				int gdHeight = gridView.getHeight();
				
				ViewGroup.LayoutParams lp = gridView.getLayoutParams();
				// The grid height is displayHeight minus three button heights. getHeight returns 0
				// before layout, so on the first pass it may be the full displayHeight.
				lp.height = AppCore.displayHeight - (btnHeight * 3);
				gridView.setLayoutParams(lp);

				if (AppCore.hasPreferredArea) {
					showDayArea(true, AppCore.preferredArea);
				} else {
					showDayArea(false, "");
				}
			} else {
				(((RelativeLayout) findViewById(R.id.areaView))).setVisibility(View.GONE);
			}
		} else {
			(((RelativeLayout) findViewById(R.id.areaView))).setVisibility(View.GONE);
		}

		// 목록 클릭이벤트 설정(그리드Row)
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		// 처리완료
		progress = 10000;
		// The bar is hidden only after the grid and listeners are in place.
		setProgressBarVisibility(false);
	}

	@Override
	public void onClick(View v) {	
		// Only Button views are handled; CheckBox extends Button, so the DayArea checkbox also
		// reaches this switch.
		if (v instanceof Button) {
			AppCore.logDebug("IDriver", "지역설정 Button" + v.getId());

			switch (v.getId()) {
			case R.id.btn_close:
				finish();
				break;

			case R.id.btn_next:
				goNext();
				break;

			case R.id.btn_save:
				saveSelection();
				break;

			case R.id.btn_prev:
				//--------------
				// <읍면동> 이전
				//--------------
				if (AppCore.cpMode == 0) {
					// At level 1 going back does nothing; otherwise the parent level's list is
					// requested and the picks are dropped.
					if (--AppCore.cpCount <= 0) {						//cpCount :: 지역차수
						AppCore.cpCount = 1;
					} else {
						requestAreaList();
						selectedCodes = "";
						selectedNames = "";
					}
				} else if (AppCore.cpMode == 1 || AppCore.cpMode == 2) {
					if (--AppCore.cpCount <= 0) {
						AppCore.cpCount = 1;
					} else {
						// Modes 1 and 2 also step past trailing levels stored as all-zero codes,
						// such as the level 3 that goNext skipped.
						AppCore.cpCount = skipEmptyLevels(AppCore.cpCount);
						requestAreaList();
						selectedCodes = "";
						selectedNames = "";
					}
				}
				break;

			case R.id.btn_day_help:
				//----------------
				// <읍면동> 일선택지역 설명
				//----------------				
				StringBuffer message = new StringBuffer();
				// The distance is shown in km by dividing preferredAreaDistance by 1000.
				message.append("※ 일 선호지역 이란?").append("\n\n")
				.append("셋팅한 선호지역내의<동기반 "+(AppCore.preferredAreaDistance/1000.0)+"km이내>").append("조회시, 기존 공유 기준을 준수하며,")
				.append("추가로 1초 우선 조회 처리됩니다.").append("\n");

				// Levels other than 2, 3 and 4 add no unit sentence.
				switch (AppCore.preferredAreaLevel) {
				case 2:
					message.append("선호지역은 <서울, 인천-구>,<경기-시>단위로 ");
					break;
				case 3:
					message.append("선호지역은 <읍,면,동>의 상위레벨에서 ");
					break;
				case 4:
					message.append("선호지역은 <읍,면,동> 단위로 ");
					break;
				}

				message.append("설정 가능합니다.").append("\n")
				.append("日 1회 설정 가능하며, 수정 불가능합니다.");

				Message sendMessage2 = new Message();
				sendMessage2.obj = message.toString();

				showMessageDialog(sendMessage2);
				break;

			// At preferred level 3 the box may be used from level 2; at other levels only from the
			// preferred level onward.
			case R.id.DayArea:
				//지역구분 사용여부 (DO_COUNT= 2,3,4)
				int nFlag1 = AppCore.preferredAreaLevel == 3 ? levelTwo : AppCore.preferredAreaLevel;

				if (AppCore.cpCount >= nFlag1) {
					// Past preferredAreaLevel the already-stored levels are enough, so the confirmation is
					// shown without checking the current picks.
					if (AppCore.cpCount > AppCore.preferredAreaLevel) {
						//설정
						showConfirmDialog(); 
						break;
					}

					// Below or at the preferred level the current grid pick decides; only its
					// first code is checked.
					String[] codeArray = AppUtils.splitString(selectedCodes, "|");		// 주소 코드값, 읍

					if (codeArray.length > 0) {
						String sTmp = "";

						//읍단위
						AppCore.logDebug("area" , "sTmp=>" + codeArray[0]);

						// Levels 2 and 4 confirm without checking the code.
						switch (AppCore.preferredAreaLevel) {
						case 2:  //서울 강남구
							showConfirmDialog();
							break;
						case 3:
							// At preferredAreaLevel 3 only a code ending in '0' is accepted, which is the
							// marker that the area has sub-levels.
							sTmp = codeArray[0].substring(codeArray[0].length() - 1);

							if (sTmp.equals("0")) {    
								showConfirmDialog();
							}else{
								StringBuffer message3 = new StringBuffer();
								message3.append("선호지역은 <읍,면,동>의 상위레벨에서 설정 가능합니다.");

								Message sendMessage3 = new Message();
								sendMessage3.obj = message3.toString();

								showMessageDialog(sendMessage3);
								showDayArea(false, "");
							}
							break;
						case 4:
							showConfirmDialog(); 
							break;
						}
					}else {
						// With no pick the box is unchecked again and the user is told to choose
						// an area.
						showDayArea(false, "");

						Message sendMessage3 = new Message();
						sendMessage3.obj = "적용 가능한 지역을 선택하십시오!";
						showMessageDialog(sendMessage3);
					}
				}else{
					// Too early in the hierarchy: explains the allowed level and unchecks the box.
					StringBuffer message2 = new StringBuffer();

					switch (AppCore.preferredAreaLevel) {
					case 2:
						message2.append("선호지역은 <서울, 인천-구>,<경기-시>단위로 ");
						break;
					case 3:
						message2.append("선호지역은 <읍,면,동>의 상위레벨에서 ");
						break;
					case 4:
						message2.append("선호지역은 <읍,면,동> 단위로 ");
						break;
					}

					message2.append("설정 가능합니다.");

					Message sendMessage4 = new Message();
					sendMessage4.obj = message2.toString();

					showMessageDialog(sendMessage4);
					showDayArea(false, "");
				}

				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);

		// Registers this screen as AppCore.areaScreen for other code to reach.
		AppCore.areaScreen = this;

		setContentView(R.layout.view_area);

		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);

		ViewArea.this.setTitle("Torveza [이전, 다음]을 이용하여 하위지역을 설정합니다.");

		AppCore.chargeText = "";

		if (gridView == null)
			gridView = (GridView) ViewArea.this.findViewById(R.id.text_grid);

		// Replaces the plain Handler created with the field, so goNext's messages go to
		// ResponseHandler.
		handler = new ResponseHandler(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The start level is the deepest level whose stored code parses to a number above zero, or
		// 1 when none does. Example: "11", "22", "00", "000", "00000" gives level 2. Every entry
		// checked must parse as an integer.
		for(int i=AppCore.receiveQueue.length-1;i>=0;i--){
			if(Integer.parseInt(AppCore.receiveQueue[i]) > 0){
				AppCore.cpCount = i+1;
				break;
			}else{
				AppCore.cpCount = 1;
			}
		}

		// Each resume reloads the list for that level and clears the picks.
		requestAreaList();

		selectedCodes = "";
		selectedNames = "";

		// Listeners are bound again on each resume.
		bindClickListeners((LinearLayout) findViewById(R.id.layout));
	}
}
