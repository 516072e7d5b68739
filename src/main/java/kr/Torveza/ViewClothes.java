package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class ViewClothes extends Activity implements
		View.OnClickListener {

	private RadioGroup radioGroup;
	private CheckBox checkBox;
	int progressValue = 0;
	Handler handler = new Handler();
	private AppUtils dbHelper = new AppUtils();
	int clothesType = 3;
	private int nState = 0;
	boolean isCall = false;

	private void recurseChildView(final ViewGroup vGroup) {

		int nCnt;

		nCnt = vGroup.getChildCount();
		View[] oV = new View[nCnt];
		for (int i = 0; i < nCnt; i++) {
			oV[i] = vGroup.getChildAt(i);
		}
		for (final View v : oV) {
			if (v instanceof Button || v instanceof TextView) {
				v.setOnClickListener(this);
			} else {
				if (v instanceof ViewGroup) {
					recurseChildView((ViewGroup) v);
				}
			}
		}

	}

	// set message box
	protected final void showMessage(final Message msg) {
		// Setting progress to 10000 marks the request finished, and clearing isCall allows another
		// request.
		progressValue = 10000;
		setProgressBarVisibility(false);
		isCall = false;
		new AlertDialog.Builder(this).setTitle("Torveza")
				.setMessage((String) msg.obj)
				.setNeutralButton("닫기", new DialogCloseListener(this, msg.what))
				.show();
	}

	public void onClick(final View v) {
		// 버튼 클릭 이벤트 발생시 실행
		if (v instanceof Button) {
			switch (v.getId()) {
			case R.id.btn_top01: // 버튼 1번 이벤트 발생시 실행
				if (isCall) break;
				// Progress restarts at 0 and the worker thread is started before the request goes
				// out; showMessage sets progressValue to 10000 when the reply arrives.
				progressValue = 0;
				this.setProgress(progressValue);
				new Thread(new ClothesRequestTask(this)).start();
				isCall = true;
				// The outfit code sent is 3, 2 or 1 for the first, second or third radio button;
				// onCreate checks the first one, matching the default of 3.
				AppCore.currentData = AppCore.buildPacket(
						"DS", AppCore.companyName + "" + clothesType);
				AppCore.startConnectManager();
				break;
			case R.id.RadioButton01:
				clothesType = 3;
				break;
			case R.id.RadioButton02:
				clothesType = 2;
				break;
			case R.id.RadioButton03:
				clothesType = 1;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.view_clothes);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);
		AppCore.clothesScreen = this;
		setTitle("Torveza 기사 복장을 설정바랍니다.");

		radioGroup = (RadioGroup) findViewById(R.id.RadioGroup01);
		ClothesRadioListener radioListener = new ClothesRadioListener(this);
		radioGroup.setOnCheckedChangeListener(radioListener);

		radioGroup = null;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout);
		recurseChildView(linearLayout);

		// The second character of carName picks which check box starts ticked; carName needs at
		// least two characters or substring throws.
		if (AppCore.carName.substring(1, 2).compareTo("1") == 0) {
			checkBox = (CheckBox) findViewById(R.id.ChkBox02);
			checkBox.setChecked(true);
			checkBox.setTextColor(Color.WHITE);
		} else {
			checkBox = (CheckBox) findViewById(R.id.ChkBox01);
			checkBox.setChecked(true);
			checkBox.setTextColor(Color.WHITE);
		}

		RadioButton oRb = (RadioButton) findViewById(R.id.RadioButton01);
		oRb.setChecked(true);

		// Replacing the handler after the views are set up means key presses before this point go
		// to the plain Handler created with the field.
		handler = new ClothesHandler(this);
	}

	/**
	 * Back and Home are consumed and only raise a reminder, so the screen cannot be left until the
	 * outfit request completes.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME: {
			final Message msg = new Message();
			msg.what = 2;
			msg.obj = "복장을 설정해 주셔야 합니다.";
			handler.sendMessage(msg);
		}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
