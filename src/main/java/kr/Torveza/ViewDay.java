package kr.Torveza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewDay extends Activity implements
		View.OnClickListener {

	TextView detailView;
	private View currentButton;
	private ViewGroup.LayoutParams layoutParams;
	int progressValue = 0;
	Handler handler = new Handler();
	private AppUtils dbHelper = new AppUtils();

	private void doReqData() {

		progressValue = 0;
		this.setProgress(progressValue);
		new Thread(new DayProgressRunnable(this)).start();
		AppCore.currentData = AppCore.buildPacket("IW",
				AppCore.companyName + "" + AppCore.deviceCode);
		AppCore.startConnectManager();
	}

	private void recurseChildView(final ViewGroup vGroup) {

		int nCnt;

		nCnt = vGroup.getChildCount();
		View[] oV = new View[nCnt];
		for (int i = 0; i < nCnt; i++) {
			oV[i] = vGroup.getChildAt(i);
		}
		for (final View v : oV) {
			if (v instanceof Button) {
				v.setOnClickListener(this);
			} else {
				if (v instanceof ViewGroup) {
					recurseChildView((ViewGroup) v);
				}
			}
		}

	}

	// fills the detail views from the '|' separated reply
	static void displayIncome(final ViewDay screen, final Message msg) {
		String[] fields = AppUtils.splitString((String) msg.obj, "|");
		screen.detailView = (TextView) screen.findViewById(R.id.ViewDetail01);
		screen.detailView.setText(String.valueOf(AppUtils.formatWithCommas(Integer.parseInt(fields[3]))) + " 건");
		screen.detailView = (TextView) screen.findViewById(R.id.ViewDetail02);
		screen.detailView.setText(String.valueOf(AppUtils.formatWithCommas(Integer.parseInt(fields[2]))) + " 원");
		screen.detailView = (TextView) screen.findViewById(R.id.ViewDetail03);
		screen.detailView.setText(String.valueOf(AppUtils.formatWithCommas(Integer.parseInt(fields[4]))) + " 원");
		screen.detailView = (TextView) screen.findViewById(R.id.ViewDetail04);
		screen.detailView.setText(String.valueOf(AppUtils.formatWithCommas(Integer.parseInt(fields[8]))) + " 원");
		screen.detailView = (TextView) screen.findViewById(R.id.ViewDetail05);
		screen.detailView.setText(String.valueOf(AppUtils.formatWithCommas(Integer.parseInt(fields[5]))) + " 원");
		screen.detailView = (TextView) screen.findViewById(R.id.ViewDetail06);
		screen.detailView.setText(String.valueOf(AppUtils.formatWithCommas(Integer.parseInt(fields[6]))) + " 원");
		screen.detailView = (TextView) screen.findViewById(R.id.ViewDetail07);
		screen.detailView.setText(String.valueOf(AppUtils.formatWithCommas(Integer.parseInt(fields[7]))) + " 원");
		screen.progressValue = 10000;
		screen.setProgressBarVisibility(false);
	}

	public void onClick(final View v) {
		if (v instanceof Button) {
			switch (v.getId()) {
			case R.id.Btn_Top01: // 1번 버튼실행 .
				doReqData();
				break;
			case R.id.Btn_Top02: // 2번 버튼 실행 .
				Intent i = new Intent(getApplicationContext(), ViewInout.class);
				startActivity(i);
				break;
			case R.id.Btn_Top03:
				finish();
				break;
			}
		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		// Window features must be requested before setContentView, otherwise the progress bars
		// cannot be shown.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_day);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);
		AppCore.dayScreen = this;
		setTitle("Torveza 당일수입 내역");

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout);
		recurseChildView(linearLayout);

		currentButton = null;

		currentButton = (Button) findViewById(R.id.Btn_Top01);
		layoutParams = currentButton.getLayoutParams();
		// The three top buttons split displayWidth in the ratio 1:2:1; for example 480 gives
		// widths 120, 240 and 120.
		layoutParams.width = AppCore.displayWidth / 4;
		currentButton.setLayoutParams(layoutParams);

		currentButton = (Button) findViewById(R.id.Btn_Top02);
		layoutParams = currentButton.getLayoutParams();
		layoutParams.width = (AppCore.displayWidth / 4) * 2;
		currentButton.setLayoutParams(layoutParams);

		currentButton = (Button) findViewById(R.id.Btn_Top03);
		layoutParams = currentButton.getLayoutParams();
		layoutParams.width = AppCore.displayWidth / 4;
		currentButton.setLayoutParams(layoutParams);
		currentButton = null;

		handler = new DayHandler(this);

		// The income request is sent at once on opening, after the handler is in place to receive
		// the reply.
		doReqData();

	}

}
