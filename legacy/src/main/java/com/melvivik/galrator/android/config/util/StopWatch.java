/*
 * Measures wall-clock milliseconds between start() and stop(). The elapsed value is meaningful
 * only after both are called, start first.
 */
package com.melvivik.galrator.android.config.util;

import java.util.Date;

public class StopWatch {
	
	private long startTimeInMillis;
	private long stopTimeInMillis;
	
	public void start(){
		startTimeInMillis = new Date().getTime();
	}
	
	public void stop(){
		stopTimeInMillis = new Date().getTime();
	}
	
	public long getElaspedTimeInMillis(){
		return stopTimeInMillis - startTimeInMillis;
	}

}
