package com.melvivik.galrator.android.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;

/**
 * A retained fragment without a view that runs one server request at a time off the main thread
 * and hands the answer to its target fragment, so the request survives a configuration change.
 * Callers start a request right after committing the fragment's add, before it is attached: such
 * a request waits and runs once the fragment is attached; until then it counts as in progress.
 */
public abstract class HeadLessRequestFragment extends Fragment {

	/**
	 * One request: run() on a background thread, then onResponse() on the main thread with the
	 * target fragment (when there still is one), the result (null on failure) and the server
	 * error code (0 when none came).
	 */
	protected interface Request<T> {
		T run() throws ServerException;

		void onResponse(Fragment target, T result, int errorCode);
	}

	private AsyncTask<Void, Void, Object> task;
	private Request<?> pendingRequest;

	/**
	 * The application's context, from the first attach on; requests read resources and
	 * preferences through it.
	 */
	protected Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context.getApplicationContext();
		if (pendingRequest != null) {
			start(pendingRequest);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	public boolean isRequestInProgress() {
		return task != null || pendingRequest != null;
	}

	protected <T> void start(final Request<T> request) {
		cancel();
		if (context == null) {
			pendingRequest = request;
			return;
		}
		task = new AsyncTask<Void, Void, Object>() {
			private int errorCode;

			@Override
			protected Object doInBackground(Void... params) {
				try {
					return request.run();
				} catch (ServerException e) {
					errorCode = e.getMessgeCode();
					return null;
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object result) {
				task = null;
				if (getTargetFragment() != null) {
					request.onResponse(getTargetFragment(), (T) result, errorCode);
				}
			}
		};
		task.execute();
	}

	protected void cancel() {
		pendingRequest = null;
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}
}
