package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Menu tab (tab 4): top-up account, insurance, the work agreement, the notice board, the order
 * inquiry option and exit.
 */
public class OrderMenu extends Activity implements View.OnClickListener
{
	Handler handler;
	/**
	 * Window bar value, 0 to 10000; OrderMenuProgressRunnable adds 100 about every 100 ms.
	 */
	int progress;

	/**
	 * Walks the view tree and makes this activity the click listener of every Button it holds.
	 */
	final void bindButtons(ViewGroup parent)
	{
		int count = parent.getChildCount();
		for(int i = 0; i < count; i++)
		{
			View view = parent.getChildAt(i);
			if(view instanceof Button)
				view.setOnClickListener(this);
			else if(view instanceof ViewGroup)
				bindButtons((ViewGroup)view);
		}
	}

	/**
	 * Shows a server reply in a popup: the '|' fields after the status fill ViewDetail01..03 of the
	 * given layout, which holds their captions.
	 */
	final void showPopup(String title, Message msg, int layoutResId)
	{
		// Field 0 is the status and is not shown.
		String[] fields = AppUtils.splitString((String) msg.obj, "|");
		View view = LayoutInflater.from(this).inflate(layoutResId, null);
		int[] ids = { R.id.ViewDetail01, R.id.ViewDetail02, R.id.ViewDetail03 };
		// The bound leaves the last field unused: with 5 fields, ids 1 to 3 get fields 1 to 3;
		// with 3 fields only field 1 is shown.
		for(int i = 0; i < ids.length && i + 1 < fields.length - 1; i++)
			((TextView) view.findViewById(ids[i])).setText(fields[i + 1]);
		new AlertDialog.Builder(this).setTitle(title).setView(view)
				.setNeutralButton("닫기", new NoOpDialogListener(this)).show();
	}

	private void request(String type, boolean withProgress)
	{
		// Without progress the bar is neither reset nor shown.
		if(withProgress)
		{
			progress = 0;
			setProgressBarVisibility(true);
			setProgress(0);
			// Each call starts another progress thread.
			new Thread(new OrderMenuProgressRunnable(this)).start();
		}
		// The payload is only company name and device code, with no separator.
		AppCore.currentData = AppCore.buildPacket(type, AppCore.companyName + AppCore.deviceCode);
		AppCore.startConnectManager();
	}

	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.btn_menu01: // 충전 계좌번호 안내
			request("VA", true);
			break;
		case R.id.btn_menu02: // 보험정보
			request("IS", true);
			break;
		case R.id.btn_menu03: // 업무처리 동의서: the CA answer must come back to this screen.
			AppCore.isCallMode = true;
			request("CD", false);
			break;
		case R.id.btn_menu04:
			startActivity(new Intent(getApplicationContext(), ViewNotice.class));
			break;
		case R.id.btn_menu05:
			startActivity(new Intent(getApplicationContext(), ViewOrderOption.class));
			break;
		case R.id.btn_menu06:
			// Set while the exit question is up; OrderIng does not send RA on resume until the
			// cancel listener clears it.
			AppCore.isUpdateNeeded = true;
			// Not cancelable, so Back cannot close it and leave isUpdateNeeded set.
			new AlertDialog.Builder(this).setTitle("Torveza").setMessage("Torveza 프로그램을 종료 하시겠습니까?")
					.setCancelable(false).setPositiveButton("종료", new OrderMenuExitListener(this))
					.setNeutralButton("아니오", new MenuExitCancelListener(this)).show();
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		AppCore.menuScreen = this;
		setContentView(R.layout.order_menu);
		setProgressBarIndeterminateVisibility(false);
		setProgressBarVisibility(false);
		// Created here, before any click can start a progress thread that posts to it.
		handler = new OrderMenuHandler(this);
		bindButtons((LinearLayout) findViewById(R.id.layout));
	}

	public boolean onKeyDown(int i, KeyEvent keyevent)
	{
		// Keys go to the main screen, as in the other tabs.
		if(AppCore.driver != null)
			AppCore.driver.onKeyDown(i, keyevent);
		// Every key is consumed, Back included, so this tab does not close on Back.
		return true;
	}
}
