package com.jason.android.mvc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 60-second countdown for the verification code button, one tick a second on the UI thread.
 */
public class VCodeTimeService {

	private static final int COUNTDOWN_SECONDS = 60;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private OnVCodeTimeListener onTimeListener;

	private int remaining;

	private long startTime;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (remaining > 0) {
				onTimeListener.timeRemaining(remaining--);
				// ticks at whole seconds from the start, so a late tick doesn't delay the rest
				handler.postAtTime(this, startTime + (COUNTDOWN_SECONDS - remaining) * 1000L);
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
		startTime = SystemClock.uptimeMillis();
		onTimeListener.onReset();
		tick.run();
	}

	public interface OnVCodeTimeListener {
		void onReset();

		void timeRemaining(int second);

		void onTimeOut();
	}
}
