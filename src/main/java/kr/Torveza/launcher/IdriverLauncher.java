/*
 * Trampoline activity that starts AppCore.driver's activity class when one is set, otherwise
 * Idriver, and then finishes itself so it does not stay on the back stack.
 */
package kr.Torveza.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kr.Torveza.AppCore;
import kr.Torveza.Idriver;

public class IdriverLauncher extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent;
		if (AppCore.driver != null)	{
			intent = new Intent(this, AppCore.driver.getClass());
		} else {
			intent = new Intent(this, Idriver.class);
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
		finish();
	}
}
