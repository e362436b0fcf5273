package com.melvivik.galrator.android.portal;

/**
 * A screen whose new items show as a badge on the dashboard: it records that they were seen.
 */
public interface BadgeStatus {

	public void updateBadgeViewedStatus();
}
