package com.jason.android.mvc;

import android.os.Handler;
import android.os.Looper;

/**
 * 60-second countdown for the verification code button, one tick a second on the UI thread.
 */
public class VCodeTimeService {

	private static final int COUNTDOWN_SECONDS = 60;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private OnVCodeTimeListener onTimeListener;

	private int remaining;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (remaining > 0) {
				onTimeListener.timeRemaining(remaining--);
				handler.postDelayed(this, 1000);
			} else {
				onTimeListener.onTimeOut();
			}
		}
	};

	public void setOnTimeListener(OnVCodeTimeListener onTimeListener) {
		this.onTimeListener = onTimeListener;
	}

	public void startTimer() {
		handler.removeCallbacks(tick);
		remaining = COUNTDOWN_SECONDS;
		onTimeListener.onReset();
		tick.run();
	}

	public interface OnVCodeTimeListener {
		void onReset();

		void timeRemaining(int second);

		void onTimeOut();
	}
}
