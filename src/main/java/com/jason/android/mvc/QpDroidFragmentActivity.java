package com.jason.android.mvc;

import android.app.Dialog;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jason.core.android.log.LogUtils;
import com.jason.core.android.rpc.exception.NetworkException;
import com.jason.core.android.rpc.exception.RemoteServerException;
import com.jason.core.android.rpc.exception.RpcException;

import java.net.SocketTimeoutException;

/**
 * Base activity of the framework: runs AsyncWorkers with a progress dialog and hands each
 * failure to the handler of its kind.
 */
public class QpDroidFragmentActivity extends AppCompatActivity {

	private static final String TAG = QpDroidFragmentActivity.class.getName();

	/**
	 * Shows the progress dialog, runs worker.execute in the background, dismisses the dialog
	 * and passes the result to worker.callback on the UI thread.
	 */
	protected <T> void executeTask(final AsyncWorker<T> worker) {
		final Dialog dialog = showAsyncProgressDialog();
		if (dialog != null) {
			dialog.show();
		}
		new AsyncTask<Void, Void, T>() {
			private Exception error;

			@Override
			protected T doInBackground(Void... params) {
				try {
					return worker.execute();
				} catch (Exception e) {
					error = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(T result) {
				if (dialog != null) {
					dialog.dismiss();
				}
				try {
					if (error != null) {
						throw error;
					}
					worker.callback(result);
				} catch (RpcException e) {
					handleRpcException(e);
				} catch (RemoteServerException e) {
					handleRemoteServerException(e);
				} catch (NetworkException e) {
					if (e.getCause() instanceof SocketTimeoutException) {
						showRequestTimeoutTip(e);
					} else {
						showNetworkUnavailableTip(e);
					}
				} catch (Exception e) {
					handleUnknownException(e);
				}
			}
		}.execute();
	}

	protected Dialog showAsyncProgressDialog() {
		return null;
	}

	protected void handleRpcException(RpcException e) {
		LogUtils.e(TAG, e.getMessage(), e);
	}

	protected void handleRemoteServerException(RemoteServerException e) {
		LogUtils.e(TAG, e.getMessage(), e);
	}

	protected void handleUnknownException(Exception e) {
		LogUtils.e(TAG, e.getMessage(), e);
	}

	protected void handleLogonTimeoutException(AsyncWorker<?> lastWorker) {
	}

	protected void showNetworkUnavailableTip(NetworkException e) {
	}

	protected void showRequestTimeoutTip(NetworkException e) {
	}

	protected void appWillQuit() {
	}

	public void makeToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void makeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected Button findButtonById(int id) {
		return (Button) findViewById(id);
	}

	protected EditText findEditTextById(int id) {
		return (EditText) findViewById(id);
	}
}
