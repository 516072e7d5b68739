/*
 * Processes results for the in-progress order screen, keyed by Message.what. Codes 0 and 55 are
 * passed to the screen, 1 and 2 are shown as messages, and 33 and 44 parse raw reply strings into
 * AppCore state and follow-up messages. Every handled code ends by setting progress to 10000,
 * hiding the progress bar and clearing progressRunning, which stops the loop in
 * OrderIngProgressTask; an unhandled code leaves the progress running.
 */
package kr.Torveza;

import android.os.Handler;
import android.os.Message;

final class OrderIngHandler extends Handler {
	private OrderIng order;

	OrderIngHandler(OrderIng orderIng) {
		this.order = orderIng;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			this.order.handleResult(msg);
			this.order.progress = 10000;
			this.order.setProgressBarVisibility(false);
			this.order.progressRunning = false;
		} else if ((msg.what == 1) || (msg.what == 2)) {
			this.order.showMessage(msg);
			this.order.progress = 10000;
			this.order.setProgressBarVisibility(false);
			this.order.progressRunning = false;
		} else if (msg.what == 33) {
			AppCore.currentPacket = null;
			// The body drops the first ten characters: for "ABCDEFGH1Xtext" it is "text", and the
			// 1 at index 8 forwards it as a what-1 message.
			String body = ((String) msg.obj).substring(10);
			// result code is the character at index 8
			if (((String) msg.obj).charAt(8) == '0') {
				// On success with retry on, an AF follow-up packet of address, lastEvent and
				// lastMessage is started instead of reporting completion; with no current order
				// nothing is sent.
				if (AppCore.isRetryOn) {
					if (AppCore.currentOrder != null) {
						AppCore.currentData = AppCore.buildPacket("AF",
								AppCore.currentOrder.getAddress() + "|" + AppCore.lastEvent + "|"
										+ AppCore.lastMessage + "|");
						AppCore.startConnectManager();
					}
				} else {
					Message reply = new Message();
					reply.what = 2;
					reply.obj = "\uc624\ub354\ub97c \uc644\ub8cc\ud558\uc600\uc2b5\ub2c8\ub2e4.";
					this.order.handler.sendMessage(reply);
					AppCore.driver.setCurrentTab(2);
				}
			} else if (((String) msg.obj).charAt(8) == '1') {
				Message reply = new Message();
				reply.what = 1;
				reply.obj = body;
				this.order.handler.sendMessage(reply);
			} else if (((String) msg.obj).charAt(8) == '2') {
				Message reply = new Message();
				reply.what = 2;
				reply.obj = body;
				this.order.handler.sendMessage(reply);
			}
			// Codes other than 0, 1 and 2 send no message, but the progress is still ended here.
			this.order.progress = 10000;
			this.order.setProgressBarVisibility(false);
			this.order.progressRunning = false;
		} else if (msg.what == 44) {
			AppCore.currentPacket = null;
			String sMsg = (String) msg.obj;
			// For code 00, the reply is split on | into area code, sub code, slash-separated place
			// path, and the X and Y wait position at indexes 1 to 5.
			if (sMsg.substring(8, 10).compareTo("00") == 0) {
				AppCore.logDebug("AE", "==============================");
				AppCore.logDebug("AE", "sMsg=>" + sMsg);
				AppCore.logDebug("AE", "==============================");
				String[] fields = AppUtils.splitString(sMsg, "|");
				String areaCode = fields[1];
				String subCode = fields[2];
				String placePath = fields[3];
				AppCore.waitPosX = fields[4];
				AppCore.waitPosY = fields[5];
				AppCore.waitZone = areaCode + "000000000000000000000000000";
				AppCore.distanceText = AppCore.lastMessage;
				// distance is encoded as two integer digits followed by one decimal digit
				int km = Integer.parseInt(AppCore.distanceText.substring(0, 2));
				int kmDecimal = Integer.parseInt(AppCore.distanceText.substring(2, 3));
				String[] places = AppUtils.splitString(placePath, "/");
				AppCore.logDebug("AE", "arrTmp.length=>" + places.length);
				AppCore.logDebug("AE", "StaticObj.strLevel=>" + AppCore.lastEvent);
				// Path depth and the level in lastEvent choose how many segments are shown. A
				// four-part path uses three segments at level 4 and four at level 5, and a
				// five-part path uses four at level 4 and five at level 5; other depths or levels
				// leave the names unchanged. For "A/B/C/D" at level 4 and 12.5 km, name1 is "C
				// 12.5 km", name2 "A/B/C" and the full name "A/B/C 12.5 km".
				switch (places.length) {
				case 4:
					if (AppCore.lastEvent.compareTo("4") == 0) {
						AppCore.waitPlaceName1 = places[2] + " " + km + "." + kmDecimal + " km";
						AppCore.waitPlaceName2 = places[0] + "/" + places[1] + "/" + places[2];
						AppCore.waitPlaceFullName = places[0] + "/" + places[1] + "/" + places[2] + " " + km + "."
								+ kmDecimal + " km";
						break;
					}
					if (AppCore.lastEvent.compareTo("5") == 0) {
						AppCore.waitPlaceName1 = places[3] + " " + km + "." + kmDecimal + " km";
						AppCore.waitPlaceName2 = places[0] + "/" + places[1] + "/" + places[2] + "/" + places[3];
						AppCore.waitPlaceFullName = places[0] + "/" + places[1] + "/" + places[2] + "/" + places[3]
								+ " " + km + "." + kmDecimal + " km";
					}
					break;
				case 5:
					if (AppCore.lastEvent.compareTo("4") == 0) {
						AppCore.waitPlaceName1 = places[3] + " " + km + "." + kmDecimal + " km";
						AppCore.waitPlaceName2 = places[0] + "/" + places[1] + "/" + places[2] + "/" + places[3];
						AppCore.waitPlaceFullName = places[0] + "/" + places[1] + "/" + places[2] + "/" + places[3]
								+ " " + km + "." + kmDecimal + " km";
						break;
					}
					if (AppCore.lastEvent.compareTo("5") == 0) {
						AppCore.waitPlaceName1 = places[4] + " " + km + "." + kmDecimal + " km";
						AppCore.waitPlaceName2 = places[0] + "/" + places[1] + "/" + places[2] + "/" + places[3] + "/"
								+ places[4];
						AppCore.waitPlaceFullName = places[0] + "/" + places[1] + "/" + places[2] + "/" + places[3]
								+ "/" + places[4] + " " + km + "." + kmDecimal + " km";
					}
					break;
				default:
					break;
				}
				AppCore.logDebug("AE", "StaticObj.waitPlaceName=>" + AppCore.waitPlaceName1);
				AppCore.logDebug("AE", "StaticObj.waitPlaceFullName=>" + AppCore.waitPlaceFullName);
				// pick the search range from the first distance limit that covers the distance
				int distanceValue = Integer.parseInt(AppCore.distanceText);
				// With distance 125 and limits 50, 100, 150, the third limit is the first that
				// covers it, so levelValues[2] is used; beyond the eighth limit, defaultLevel
				// applies.
				if (distanceValue <= Integer.parseInt(AppCore.levelMinStrings[0])) {
					AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[0]);
				} else if (distanceValue <= Integer.parseInt(AppCore.levelMinStrings[1])) {
					AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[1]);
				} else if (distanceValue <= Integer.parseInt(AppCore.levelMinStrings[2])) {
					AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[2]);
				} else if (distanceValue <= Integer.parseInt(AppCore.levelMinStrings[3])) {
					AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[3]);
				} else if (distanceValue <= Integer.parseInt(AppCore.levelMinStrings[4])) {
					AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[4]);
				} else if (distanceValue <= Integer.parseInt(AppCore.levelMinStrings[5])) {
					AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[5]);
				} else if (distanceValue <= Integer.parseInt(AppCore.levelMinStrings[6])) {
					AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[6]);
				} else if (distanceValue <= Integer.parseInt(AppCore.levelMinStrings[7])) {
					AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[7]);
				} else {
					AppCore.currentLevel = AppCore.defaultLevel;
				}
				// Level 4 stores the padded area code with cpStatus 1, and level 5 the area code
				// joined with the sub code with cpStatus 2; other levels leave both unchanged.
				if (AppCore.lastEvent.compareTo("4") == 0) {
					AppCore.waitPlaceCode1 = AppUtils.padString(areaCode, 1, 14);
					AppCore.cpStatus = 1;
					AppCore.waitAreaExtra = null;
				} else if (AppCore.lastEvent.compareTo("5") == 0) {
					AppCore.waitAreaExtra = null;
					AppCore.waitPlaceCode1 = areaCode + subCode;
					AppCore.cpStatus = 2;
				}
				// The completion notice goes to AppCore.handler with code -2, not to this screen's
				// handler.
				Message reply = new Message();
				reply.what = -2;
				reply.obj = "\uc624\ub354\ub97c \uc644\ub8cc\ud558\uc600\uc2b5\ub2c8\ub2e4.";
				AppCore.handler.sendMessage(reply);
				AppCore.driver.setCurrentTab(2);
			} else {
				// Any failure code switches to tab 2 and shows a what-2 message whose text depends
				// on 91, 92 or 99, and which is empty for other codes.
				AppCore.driver.setCurrentTab(2);
				Message reply = new Message();
				reply.what = 2;
				reply.obj = "";
				if (sMsg.substring(8, 10).compareTo("91") == 0) {
					reply.obj = "\uc601\uc5c5\uc77c, \uc624\ub354 \ubc88\ud638\uac00 \uc77c\uce58\ud558\ub294 \uc624\ub354\uac00 \uc5c6\uc74c.\n\ub3c4\ucc29\uc9c0\ub97c \uc870\ud68c\uc9c0\uc5ed\uc73c\ub85c \uc124\uc815\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4.(91)";
				} else if (sMsg.substring(8, 10).compareTo("92") == 0) {
					reply.obj = "\uc624\ub354\uc758 \ub3c4\ucc29\uc9c0\uac00 \uad6c\uae30\ubc18\uc785\ub2c8\ub2e4.\n\ub3c4\ucc29\uc9c0\ub97c \uc870\ud68c\uc9c0\uc5ed\uc73c\ub85c \uc124\uc815\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4.(92)";
				} else if (sMsg.substring(8, 10).compareTo("99") == 0) {
					reply.obj = "\ub3c4\ucc29\uc9c0\ub97c \uc870\ud68c\uc9c0\uc5ed\uc73c\ub85c \uc124\uc815\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4.(99)";
				}
				this.order.handler.sendMessage(reply);
			}
			this.order.progress = 10000;
			this.order.setProgressBarVisibility(false);
			this.order.progressRunning = false;
		} else if (msg.what == 55) {
			this.order.handleRefresh(msg);
			this.order.progress = 10000;
			this.order.setProgressBarVisibility(false);
			this.order.progressRunning = false;
		}
	}
}
