package com.jason.android.mvc;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.jason.core.android.log.LogUtils;
import com.jason.core.android.rpc.exception.RemoteServerException;
import com.jason.core.android.rpc.exception.RpcException;

/**
 * Base fragment of the framework: the failure handlers and toasts of QpDroidFragmentActivity.
 */
public class QpDroidFragment extends Fragment {

	private static final String TAG = QpDroidFragment.class.getName();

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

	public void makeToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	public void makeToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
