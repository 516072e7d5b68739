/*
 * Background loop that raises ViewInout's progress by 100 about every 100 ms and posts a UI update
 * each step, until progress reaches 10000.
 */
package kr.Torveza;

import android.util.Log;

final class ProgressRunnable implements Runnable
{
	final ViewInout view;
	
	ProgressRunnable(ViewInout view)
	{
		this.view = view;
	}
	
    @Override
    public final void run()
    {
        while (view.progress < 10000)
        {
            try
            {
                synchronized (this)
                {
                    wait(100);
                }
            }
            catch (Exception e)
            {
                Log.e("mProgressStatus", "wait failed", e);
            }

            // Starting from 0, this takes 100 steps (about ten seconds) unless InoutHandler sets
            // 10000 first.
            view.progress+=100;

            view.progressView.post(new InoutProgressUpdater(this));
        }
    }
};
