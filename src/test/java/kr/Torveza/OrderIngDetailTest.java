package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import dispatch.IngPackets;
import dispatch.MainPackets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A corporate-card order's detail from the start: payment request and result (MV, MK), the
 *  customer's signature saved and uploaded (FTP, then PS), the SMS code (HC) and the departure map
 *  (SM/GM on the map server, then WebMapView). */
@RunWith(RobolectricTestRunner.class)
public class OrderIngDetailTest {

	/** Each method logs in afresh: no connection or login is left from the one before. */
	@Before
	public void noConnection() {
		if (AppCore.connectManager != null) {
			AppCore.connectManager.disconnect();
			AppCore.connectManager = null;
		}
		AppCore.isDebugMode = false;
	}

	@Test
	public void paymentSignatureSmsCodeAndMap() throws Exception {
		Idriver main = IngSteps.login(IngSteps.PHONE);
		try {
			Activity detail = IngSteps.open(IngSteps.openTab(main), 2);
			assertTrue(AppStart.waitFor(() -> "CV법인카드".equals(AppStart.text(detail, R.id.ViewDetail09)), 10000));
			assertEquals(View.VISIBLE, detail.findViewById(R.id.Corporate).getVisibility());
			assertEquals(View.VISIBLE, detail.findViewById(R.id.ViewDetail08_1).getVisibility());

			detail.findViewById(R.id.btn_top04).performClick();
			assertEquals("결제요청 성공! 고객승인 대기중입니다.", reply());
			IngPackets.approve(AppStart.server, IngSteps.PHONE, "240203");
			detail.findViewById(R.id.btn_top05).performClick();
			assertEquals("고객카드 승인 완료되었습니다.", reply());

			// the customer signs on the pad; 저장 saves the picture, uploads it, then reports it (PS)
			detail.findViewById(R.id.ViewDetail08_1).performClick();
			Dialog popup = AppStart.dialog();
			MainView pad = popup.findViewById(R.id.mainView);
			AppStart.pump(100);
			Bitmap screen = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
			pad.draw(new Canvas(screen));
			stroke(pad, 20, 30, 120, 80);
			pad.draw(new Canvas(screen));
			popup.findViewById(R.id.Btn_Save).performClick();
			assertEquals("사인 저장 되었습니다.", reply());
			Path picture = AppStart.uploads.file("20240301", "202403010203.bmp");
			assertTrue(Files.size(picture) > 0);
			assertEquals("1", MainPackets.value(AppStart.server, IngSteps.PHONE, "sign.240203"));
			assertTrue(!popup.isShowing() && !pad.running);

			// the SMS code must have six digits and be the one the customer received (HC)
			detail.findViewById(R.id.ViewDetail08_1).performClick();
			popup = AppStart.dialog();
			EditText code = popup.findViewById(R.id.Pop_Detail01);
			code.setText("123");
			popup.findViewById(R.id.Btn_Send).performClick();
			assertEquals("6자리의 SMS인증코드를 입력해주세요.", reply());
			String sent = IngPackets.smsCode(AppStart.server, IngSteps.PHONE, "240203");
			code.setText(String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000));
			popup.findViewById(R.id.Btn_Send).performClick();
			assertEquals("인증번호가 일치하지 않습니다.", reply());
			code.setText(sent);
			popup.findViewById(R.id.Btn_Send).performClick();
			assertEquals("SMS인증 완료!!", reply());
			assertTrue(!popup.isShowing());
			assertEquals("1", MainPackets.value(AppStart.server, IngSteps.PHONE, "auth.240203"));

			// 출발지 지도: the map server gives the address of the origin's map, which WebMapView loads
			detail.findViewById(R.id.btn_top01).performClick();
			Activity map = null;
			for (long end = System.currentTimeMillis() + 10000; map == null && System.currentTimeMillis() < end;) {
				AppStart.pump(100);
				map = AppStart.follow();
			}
			assertTrue(map instanceof WebMapView);
			String url = shadowOf((WebView) map.findViewById(R.id.web_holder)).getLastLoadedUrl();
			assertEquals("http://127.0.0.1:" + AppCore.mapPorts[0] + "/map?x=197000&y=455300", url);
		} finally {
			AppStart.server.stop();
			AppStart.uploads.stop();
		}
	}

	@Test
	public void smsReplyAfterThePopupClosedAndASignatureTheServerRefuses() throws Exception {
		Idriver main = IngSteps.login(IngSteps.PHONE);
		try {
			Activity detail = IngSteps.open(IngSteps.openTab(main), 2);
			assertTrue(AppStart.waitFor(() -> "CV법인카드".equals(AppStart.text(detail, R.id.ViewDetail09)), 10000));

			// the driver sends the right code and closes the popup before the answer comes
			detail.findViewById(R.id.ViewDetail08_1).performClick();
			Dialog popup = AppStart.dialog();
			((EditText) popup.findViewById(R.id.Pop_Detail01)).setText(IngPackets.smsCode(AppStart.server, IngSteps.PHONE, "240203"));
			popup.findViewById(R.id.Btn_Send).performClick();
			popup.findViewById(R.id.Btn_close).performClick();
			assertEquals("SMS인증 완료!!", reply());

			// the control room has taken the order back: the upload goes on beside the screen, and
			// the server's refusal of PS is shown as a failure, with the popup left open to retry
			detail.findViewById(R.id.ViewDetail08_1).performClick();
			popup = AppStart.dialog();
			MainView pad = popup.findViewById(R.id.mainView);
			AppStart.pump(100);
			Canvas screen = new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888));
			pad.draw(screen);
			stroke(pad, 20, 30, 120, 80);
			pad.draw(screen);
			IngPackets.takeBack(AppStart.server, IngSteps.PHONE, "240203");
			popup.findViewById(R.id.Btn_Save).performClick();
			Path picture = AppStart.uploads.file("20240301", "202403010203.bmp");
			assertTrue("the click does not wait for the upload", !Files.exists(picture));
			assertEquals("사인 저장에 실패 했습니다.\n다시 시도해 주십시오.", reply());
			assertTrue(Files.size(picture) > 0 && popup.isShowing());
			assertEquals("", MainPackets.value(AppStart.server, IngSteps.PHONE, "sign.240203"));
		} finally {
			AppStart.server.stop();
			AppStart.uploads.stop();
		}
	}

	/** Waits for the detail screen's dialog, returns its text and closes it with 닫기. */
	static String reply() {
		assertTrue(AppStart.waitFor(() -> AppStart.dialog() instanceof AlertDialog, 10000));
		String text = AppStart.dialogText();
		AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
		return text;
	}

	/** A finger stroke on the pad from (x1, y1) to (x2, y2). */
	static void stroke(View pad, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
	}
}
