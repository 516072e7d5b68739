/*
 * Receives worker result messages for ViewInout: code 0 goes to handleSuccess, code 1 goes to
 * handleFailure, and any other code is ignored.
 */
package kr.Torveza;

import android.os.Handler;
import android.os.Message;

final class InoutHandler extends Handler
{
	private ViewInout owner;
	
	InoutHandler(ViewInout owner)
	{
		this.owner = owner;
	}
	
    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.what == 0)
        {
            owner.handleSuccess(msg);
            // Pushing progress to 10000 ends the ProgressRunnable loop, which runs only while
            // progress is below that.
            owner.progress = 10000;
            owner.setProgressBarVisibility(false);
            owner.busy = false;
        }
        else if (msg.what == 1)
        {
            owner.handleFailure(msg);
            owner.progress = 10000;
            owner.setProgressBarVisibility(false);
            owner.busy = false;
        }
    }     
}
