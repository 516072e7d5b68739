/*
 * Shows an offered order, with its start, destination, fare and a red time limit in seconds, and
 * asks the driver to accept it. onCreate reads these from intent extras, starts a countdown task
 * every second, and sends an "ED" packet for the current order. Accept and cancel act only once
 * state is 1: each stops the countdown and sends an accept or cancel packet, whose code depends on
 * AppCore.isMapOn. handleResponse reads the server reply, and a success either shows a server
 * message or opens OrderIngDetail. All key events are consumed, so the screen cannot be left by
 * hardware keys.
 */
package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

public class OrderTemp extends Activity implements View.OnClickListener {
    Handler handler = new Handler();
    private AppUtils utils = new AppUtils();

    private String orderNo;
    private String startPlace;
    private String destPlace;
    private String cashAmount;

    /**
     * Set to 0 and then raised to 1 in onCreate; the button actions in onClick check for 1.
     */
    private int state;
    TextView infoView;

    /**
     * Cleared when either button is pressed, alongside cancelling the countdown timer.
     */
    boolean running = true;
    String infoHtml;
    Timer countdownTimer;
    int cancelTime;

    private void setButtonListeners(ViewGroup layout) {
        int count;
        View[] views;

        count = layout.getChildCount();
        views = new View[count];

        for (int i = 0; i < count; i++) {
            views[i] = layout.getChildAt(i);
        }

        for (View view : views) {
            if (view instanceof Button) {
                view.setOnClickListener(this);
            } else if (view instanceof ViewGroup) {
                setButtonListeners((ViewGroup) view);
            }
        }
    }

    /**
     * Clears the alarm flag and the order list's pending status first, so AppCore.orderListScreen
     * must already exist. The payload is "4", company name, device code, order title and the raw
     * address, sent as "OC" when the map flag is set, else "GC".
     */
    static void sendCancelRequest() {
        AppCore.isAlarmOn = false;
        AppCore.orderListScreen.pendingStatus = 0;

        StringBuilder payload = new StringBuilder();
        payload.append("4");
        payload.append(AppCore.companyName);
        payload.append(AppCore.deviceCode);
        payload.append(AppCore.currentOrder.getTitle());
        payload.append(AppCore.currentOrder.getAddress());

        AppCore.currentData = AppCore.buildPacket(
            AppCore.isMapOn ? "OC" : "GC",
            payload.toString()
        );
        AppCore.startConnectManager();
    }

    protected final void showMessageDialog(Message msg) {
        AppCore.logDebug("Cut", "msg.obj >> " + (String) msg.obj);
        AppCore.logDebug("Cut", "msg.what1 >> " + msg.what);

        new AlertDialog.Builder(this)
            .setTitle("Torveza")
            .setMessage((String) msg.obj)
            .setNeutralButton("닫기", new OrderTempDialogListener(this))
            .show();
    }

    /**
     * The reply must be at least 10 characters long: index 8 holds the status and the payload
     * starts at index 10. On '0' the order list is emptied and the payload is split on "|", and
     * field 7 must exist. A non-blank field 7 is shown in a dialog. A blank one sets autoReturn,
     * silences the order sound and voice, and opens OrderIngDetail. Any other status passes the
     * payload to the handler with what 2.
     */
    protected final void handleResponse(Message msg) {
        String data = ((String) msg.obj).substring(10);

        AppCore.logDebug("msg.what == 12", "" + (String) msg.obj);

        if (((String) msg.obj).charAt(8) == '0') {
            ArrayList emptyList = new ArrayList<>();
            AppCore.orderListScreen.updateOrderList(emptyList);

            String[] parsed = AppUtils.splitString(data, "|");

            if (parsed[7].trim().length() > 0) {
                Message dialogMsg = new Message();
                dialogMsg.what = 7;
                dialogMsg.obj = parsed[7];
                showMessageDialog(dialogMsg);
            } else {
                AppCore.orderListScreen.autoReturn = true;
                AppCore.isOrderSound = false;
                AppCore.isVoiceOn = false;
                startActivity(new Intent(AppCore.driver.getApplicationContext(), OrderIngDetail.class));
            }
        } else {
            Message errorMsg = new Message();
            errorMsg.what = 2;
            errorMsg.obj = data;
            handler.sendMessage(errorMsg);
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            switch (view.getId()) {
            case R.id.Order_Save:
                if (state == 1) {
                    AppCore.isScreenOn = true;
                    running = false;

                    // The null check covers a timer that was already cancelled and cleared.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }

                    AppCore.isAlarmOn = false;
                    AppCore.orderListScreen.pendingStatus = 0;

                    // The accept payload starts with the device digit sum and route code, then
                    // "4", and ends with title and address merged by interleaveCodes. The cancel
                    // path's payload lacks that prefix and uses the raw address.
                    StringBuilder payload = new StringBuilder();
                    payload.append(AppCore.sumDeviceDigits());
                    payload.append(AppCore.routeCode);
                    payload.append("4");
                    payload.append(AppCore.companyName);
                    payload.append(AppCore.deviceCode);
                    payload.append(AppCore.currentOrder.getTitle());
                    payload.append(AppCore.interleaveCodes(AppCore.currentOrder.getTitle(), AppCore.currentOrder.getAddress()));

                    AppCore.currentData = AppCore.buildPacket(
                        AppCore.isMapOn ? "OO" : "GO",
                        payload.toString()
                    );
                    AppCore.startConnectManager();
                }
                break;
            case R.id.Order_Cancel:
                if (state == 1) {
                    running = false;
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }

                    AppCore.isScreenOn = true;
                    sendCancelRequest();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ordertemp);
        AppCore.orderTempScreen = this;

        Bundle extras = getIntent().getExtras();
        infoView = (TextView) findViewById(R.id.Order_Info);

        orderNo = extras.getString("orderNo");
        destPlace = extras.getString("sDest");
        startPlace = extras.getString("sStart");
        cashAmount = extras.getString("sCash");
        cancelTime = extras.getInt("iOrderCancelTime");

        // Both place names go through insertEveryTenChars with a "<br>" argument before being
        // placed in the HTML text.
        startPlace = AppUtils.insertEveryTenChars(startPlace, "<br>");
        destPlace = AppUtils.insertEveryTenChars(destPlace, "<br>");

        // The fare extra is an int multiplied by 1000 before comma formatting, so "12" becomes
        // 12000. Non-numeric text throws NumberFormatException, and values above 2147483 overflow
        // int.
        infoHtml = new StringBuilder()
            .append("<b>출발지</b> : ").append(startPlace)
            .append("<br><br><b>도착지</b> : ").append(destPlace)
            .append("<br><br><b>요금</b> : ").append(AppUtils.formatWithCommas(Integer.parseInt(cashAmount) * 1000))
            .append("<br><br>배차하시겠습니까?")
            .append("<br><br><font color='#ff0000'>제한시간 : ")
            .toString();

        // infoHtml ends inside an open font tag; the seconds value and closing tag are added here,
        // so a cancelTime of 30 ends the red line with 30 and the seconds suffix.
        infoView.setText(Html.fromHtml(infoHtml + cancelTime + "초</font>"));

        handler = new OrderTempHandler(this);
        state = 0;
        state++;

        int duration = cancelTime;

        // The accept button starts non-clickable with white text and is handed to the countdown
        // task.
        Button btn = (Button) findViewById(R.id.Order_Save);
        btn.setClickable(false);
        btn.setTextColor(Color.WHITE);

        // Daemon timer whose task first runs after one second and then every second. It receives a
        // Handler created here on the UI thread, the full duration and the accept button.
        countdownTimer = new Timer(true);
        Handler h = new Handler();
        countdownTimer.schedule(new CountdownTimerTask(this, h, duration, btn), 1000, 1000);

        // The "ED" payload uses the same device digit sum and route code prefix as accept, but has
        // the order's phone where accept puts "4".
        StringBuilder payload = new StringBuilder();
        payload.append(AppCore.sumDeviceDigits());
        payload.append(AppCore.routeCode);
        payload.append(AppCore.currentOrder.getPhone());
        payload.append(AppCore.companyName);
        payload.append(AppCore.deviceCode);
        payload.append(AppCore.currentOrder.getTitle());
        payload.append(AppCore.interleaveCodes(AppCore.currentOrder.getTitle(), AppCore.currentOrder.getAddress()));

        AppCore.currentData = AppCore.buildPacket("ED", payload.toString());
        AppCore.startConnectManager();

        setButtonListeners((LinearLayout) findViewById(R.id.layout));
        setTitle("Torveza");
        ((TextView) findViewById(R.id.OrderTmp_Title)).setText("Torveza");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppCore.logDebug("onDestroy", "OrderTemp onDestroy");
    }

    /**
     * Returning true from both key callbacks consumes every key, including back, so default
     * handling never finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
