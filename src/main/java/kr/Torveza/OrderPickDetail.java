/*
 * Shows the detail screen for a pickup order and sends the requests tied to it. On creation it
 * registers itself as AppCore.orderPickDetailScreen, installs an OrderPickDetailHandler, and sends
 * an "RD" request built from AppCore's company name, device code and current order. It then hooks
 * every button in the layout tree to onClick. There, the top buttons send a "UC" packet, send the
 * "RD" request again, or close the screen, and two detail buttons open the phone dialer with their
 * own label text.
 */
package kr.Torveza;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OrderPickDetail extends Activity implements View.OnClickListener {
    Handler handler = new Handler();
    TextView detailView;
    private AppUtils utils = new AppUtils();
    String detail01 = "";
    String detail02 = "";
    String detail03 = "";
    String detail07 = "";
    String reservedValue = "";
    String detail08 = "";
    String detail09 = "";
    String detail10 = "";
    String callType = "";
    String detail05 = "";
    String detail06 = "";

    /**
     * Builds the payload as company name, device code and order title, then "|", the address
     * parsed as an int and a final "|". Parsing drops leading zeros, so address "0042" is sent as
     * "42", and a non-numeric address throws NumberFormatException. The packet goes into the
     * shared AppCore.currentData before the connection manager is started.
     */
    private static void sendRequest() {
        StringBuilder payload = new StringBuilder();
        payload.append(AppCore.companyName);
        payload.append(AppCore.deviceCode);
        payload.append(AppCore.currentOrder.getTitle());
        payload.append("|");
        payload.append(Integer.parseInt(AppCore.currentOrder.getAddress()));
        payload.append("|");

        AppCore.currentData = AppCore.buildPacket("RD", payload.toString());
        AppCore.startConnectManager();
    }

    /**
     * The number is the button's visible label; a blank or whitespace-only label does nothing.
     * ACTION_DIAL only opens the dialer prefilled and does not place the call.
     */
    private void dialPhone(int buttonId) {
        Button phoneButton;
        String phoneNumber;

        phoneButton = (Button) findViewById(buttonId);
        phoneNumber = (String) phoneButton.getText();
        try {
            if (phoneNumber.trim().length() > 0) {
                Uri phoneUri = Uri.parse("tel:" + phoneNumber);
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, phoneUri);
                this.startActivity(dialIntent);
            }
        } catch (Exception e) {
            // Failures such as no activity able to handle the dial intent are logged rather than
            // thrown.
            AppCore.logError("IDriver", "sPhone error : " + e.toString());
        }
    }

    /**
     * Walks the view tree depth-first, collecting each group's children into an array before
     * visiting them. Buttons get this activity as click listener, nested groups are searched
     * recursively, and all other views are skipped.
     */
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

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            switch (view.getId()) {
            case R.id.btn_top01:
                // Marks the pending exchange as cancelable in shared state before the "UC" packet
                // is sent.
                AppCore.isCancelable = true;
                // Unlike sendRequest, this payload puts "0|" before the raw address text without
                // parsing it, e.g. company, device code, "0|", "0042", "|".
                AppCore.currentData = 
                    AppCore.buildPacket(
                        "UC", 
                        new StringBuilder(String.valueOf(AppCore.companyName))
                            .append(AppCore.deviceCode)
                            .append("0|")
                            .append(AppCore.currentOrder.getAddress())
                            .append("|")
                            .toString()
                    );
                AppCore.startConnectManager();
                AppCore.logDebug("StaticObj.sndStr", "StaticObj.sndStr=>" + AppCore.currentData);
                break;
            case R.id.btn_top02:
                sendRequest();
                break;
            case R.id.btn_top03:
                this.finish();
                break;
            case R.id.ViewDetail06:
                dialPhone(R.id.ViewDetail06);
                break;
            case R.id.ViewDetail07:
                dialPhone(R.id.ViewDetail07);
                break;
            }
        }
    }

    /**
     * The handler is replaced before the first request is sent, and button listeners are attached
     * only after it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.orderpick_detail);
        AppCore.orderPickDetailScreen = this;
        setTitle("Torveza 픽업 오더 상세조회");
        handler = new OrderPickDetailHandler(this);
        sendRequest();
        setButtonListeners((LinearLayout) findViewById(R.id.layout));
    }
}
