/*
 * Runs one shared countdown on AsyncTask's thread pool that ticks once a second and passes the
 * remaining seconds to registered listeners as strings. The static start method creates and runs a
 * task only when none is held, so all callers share one instance until it finishes or reset drops
 * it. Listeners that join late get onStart and the last published value straight away, because
 * notifyProgress keeps that value in args. Progress and finish callbacks arrive on the main thread
 * through onProgressUpdate and onPostExecute. Finishing notifies every listener, then clears both
 * the list and the static instance.
 */
package com.telvorix.user.service;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class CountdownTask extends AsyncTask<String, String, String> {

	private List<CountdownListener> listeners;
	private int seconds;
	/**
	 * The shared task, or null when none has been started or the last one has finished or been
	 * reset.
	 */
	private static CountdownTask instance = null;
	
	private String[] args;

	protected CountdownTask(int seconds) {
		this.listeners = new ArrayList<CountdownListener>();
		this.seconds = seconds;
		// The first value replayed to listeners before the first tick: 60 seconds gives {"60"}.
		this.args = new String[]{String.valueOf(seconds)};
		
	}
	
	/**
	 * 为了保证同时只有一个计时器在工作才调用这个方法
	 * @param seconds
	 * @return
	 */
	public static final CountdownTask start(int seconds){
		if(instance == null) {
			instance = new CountdownTask(seconds);
			// The empty parameter is ignored, because runCountdown counts down from the seconds
			// field.
			instance.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
		return instance;
	}
	
	/**
	 * 是否正在倒数中
	 * @return
	 */
	public static final boolean isRunning(){
		return instance != null;
	}
	
	/**
	 * 获取当前倒数计时的实例，如果还没有创建任何实例则返回null；
	 * @return
	 */
	public static final CountdownTask getInstance(){
		return instance;
	}
	
	/**
	 * 清理实例
	 */
	public static void reset(){
		// Only drops the static reference, so the next start creates a new task. A task that is
		// already running keeps counting and keeps calling its own listeners.
		instance = null;
	}

	public void addListener(CountdownListener listener){
		if(listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
			listener.onStart();
			listener.onProgress(args);
		}
	}

	public void removeListener(CountdownListener listener){
		listeners.remove(listener);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return runCountdown(params);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String result) {
		notifyFinished(result);
	}

	@Override
	protected void onPreExecute() {
		 // When the task is started through start, this runs inside executeOnExecutor before any
		 // listener can be added. The list is empty at that point, so addListener sends onStart
		 // itself.
		 for (CountdownListener listener : listeners) {
			 listener.onStart();
		 }
	}

	@Override
	protected void onProgressUpdate(String... values) {
		notifyProgress(values);
	}
	
	@SuppressLint("NewApi")
	protected void notifyFinished(String result){
		for (CountdownListener listener : listeners)
			 listener.onFinished(result);
		
		listeners.clear();
		instance = null;
	}
	
	protected void notifyProgress(String... values){
		args = values;
		for (CountdownListener listener : listeners)
			 listener.onProgress(values); 
	}
	
	protected String runCountdown(String... params){	
		try {
			// For 3 seconds this publishes "2" after 1 s, "1" after 2 s and "0" after 3 s, then
			// finishes with null. Zero or negative seconds finish at once.
			for (int i = seconds; i > 0; i--) {
				Thread.sleep(1000);
				publishProgress("" + (i - 1));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			//出现异常时提前结束倒数
		} 
		return null;
	}
}
