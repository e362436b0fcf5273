package com.melvivik.galrator.android.utilities;

import android.view.MotionEvent;

public class GestureUtils {
	private static final int MIN_SWIPE_HOROZONTAL_DISTANCE = 80; // 80 pixels
	private static final int MIN_HORIZONTAL_VELOCITY = 120; // 120 pixels per second
	
	/**
	 * Check if a swipe is right to left
	 * 
	 * @param e1
	 *            The first motion event
	 * @param e2
	 *            The second motion event
	 * @param velocityX
	 *            The horizontal velocity of the motion
	 * 
	 * @return True if the motion is a right to left swipe
	 */
	public static boolean isRightToLeftSwipe(MotionEvent e1, MotionEvent e2, float velocityX) {
		final boolean isRightToLeft;
		final boolean hasMinimumDistance;
		final boolean hasMinimumVelocity;

		// The X coordinate going down from e1 to e2 means the finger moved left.
		isRightToLeft = e1.getX() > e2.getX();
		// Distance and velocity limits are in raw pixels and pixels per second, not
		// density-independent units, so they scale differently across screens.
		hasMinimumDistance = Math.abs(e1.getX() - e2.getX()) >= MIN_SWIPE_HOROZONTAL_DISTANCE;
		hasMinimumVelocity = Math.abs(velocityX) >= MIN_HORIZONTAL_VELOCITY;

		return isRightToLeft && hasMinimumDistance && hasMinimumVelocity;
	}

}
