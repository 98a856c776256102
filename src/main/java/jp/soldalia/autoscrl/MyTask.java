/*
 * Scrolls a WebView down step by step on a background thread. params[0] is the pause in
 * milliseconds between steps and params[1] the step in pixels. Each publishProgress(dx) call leads
 * to scrollBy(0, dx) in onProgressUpdate on the UI thread. The loop ends when the task is
 * cancelled.
 */
package jp.soldalia.autoscrl;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;

/**
 * 自動スクロール
 *
 */

public class MyTask extends AsyncTask<Integer, Integer, Integer> {

	private WebView mWeb = null;

    private Integer mMaxScrollY = 150000;

	public MyTask(final WebView web) {
		super();
		this.mWeb = web;
	}

	@Override
	protected Integer doInBackground(final Integer... params) {

		try {
			// スクロール開始
			autoScrolle(params[0],params[1]);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns the delay plus 2, for example 22 for a delay of 20, and onPostExecute ignores
		// it.
		return params[0] + 2;
	}

	// WebView and the views its scroll callbacks touch belong to the UI thread.
	@Override
	protected void onProgressUpdate(final Integer... values) {
		mWeb.scrollBy(0, values[0]);
	}

	@Override
	protected void onPostExecute(final Integer result) {
	}

	protected void onCancelled() {
		Log.d("▼▼キャンセルされたよ▼▼",String.valueOf(mWeb.getScaleY()));
	}

	protected void onCancel(final DialogInterface dialog) {
	}

    /**
     * 自動スクロール <br>
     * 自動スクロールするメソッド
     */
	private void autoScrolle(final int displayTime , final int dx) {

        Log.d("★スクロール前Y", String.valueOf(mWeb.getScaleY()));

        // The counter starts at the current scroll offset but only counts steps, so in practice
        // cancel() is what stops the loop.
        for (int i = mWeb.getScrollY() ; i < 99999999 ; i++) {
            // An interrupt during sleep is caught, and this check on the next pass then ends the
            // loop.
            if (isCancelled()) {
                return ;
            }
            publishProgress(dx);
            try {
                Thread.sleep(displayTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

	};

	private void autoScrolle2(final int dx) {

        Log.d("★スクロール前Y", String.valueOf(mWeb.getScaleY()));

        for (int i = mWeb.getScrollY() ; i < 99999999 ; i++) {
            if (isCancelled()) {
                return ;
            }
            mWeb.scrollBy(0, dx);

            // Stops once the offset passes mMaxScrollY (150000 unless setMaxScrollY changed it).
            if ( Integer.valueOf(mWeb.getScrollY()) <= mMaxScrollY ) {
		        sleep(50);
            } else {
                return;
            }
        }

	};

	/**
	 * wait() needs this object's monitor, which synchronized provides; an interrupt just ends the
	 * pause early.
	 */
	public synchronized void sleep(final long msec) {
		try {
			this.wait(msec);
		} catch (InterruptedException e) {
		}
	}

    public void setMaxScrollY(final Integer maxScrollY) {
        mMaxScrollY = maxScrollY;
    }

}
