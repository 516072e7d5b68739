/*
 * Activity whose onCreate creates a MsgHandler bound to itself. The static showMessageDialog
 * builds an alert from a Message, stores it in dialog and shows it with a fixed title.
 */
package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class MsgActivity extends Activity
{
	private Handler handler;
	AlertDialog dialog;

	static void showMessageDialog(MsgActivity activity, Message message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Only what 0 adds text and two buttons and turns off cancelling; any other code gets a
		// dialog with just the title.
		if(message.what == 0)
		{
			builder.setMessage("test");
			builder.setCancelable(false).setPositiveButton("출근", new DialogClickListener(activity)).setNegativeButton("아니오", new MsgCancelListener(activity));
		}
		activity.dialog = builder.create();
		activity.dialog.setTitle("I_Driver");
		activity.dialog.show();
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		handler = new MsgHandler(this);
	}
}
