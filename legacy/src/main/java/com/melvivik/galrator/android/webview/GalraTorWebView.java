/*
 * Caps the WebView's height once its content grows past a fixed limit, so longer content scrolls
 * inside the view. It also keeps the parent from intercepting its touch gestures. The height check
 * runs on every invalidate until it first fires.
 */
package com.melvivik.galrator.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class GalraTorWebView extends WebView {

	private final static int maxContentHeightForScroll = 250; //Pixels
	/**
	 * Set once and never cleared, so the height is capped only the first time.
	 */
	private boolean isWebViewLoaded = false;
	
	public GalraTorWebView(Context context) {
        super(context);
    }
    
    public GalraTorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public GalraTorWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void invalidate() {
    	super.invalidate();
    	// Cap the view height once, the first time the content grows past the limit
    	if(!isWebViewLoaded)
    	{
    		int contentHeight = getContentHeight();
    		if(contentHeight > maxContentHeightForScroll)
    		{
    			isWebViewLoaded = true;
    			// The limit is converted to device pixels; at density 2.0, the height becomes 500.
    			getLayoutParams().height = (int) (maxContentHeightForScroll * getResources().getDisplayMetrics().density);
    		}
    	}
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
    	// Keep the parent from taking over the scroll gestures
    	this.requestDisallowInterceptTouchEvent(true);
    	
    	return super.onTouchEvent(evt);
    }
    
    
}
