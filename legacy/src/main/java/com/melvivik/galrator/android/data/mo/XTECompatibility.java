/*
 * Holds a gradebook type that defaults to GRADEBOOK_TYPE_PTG. The setter accepts any int, not only
 * the two constants.
 */
package com.melvivik.galrator.android.data.mo;

public class XTECompatibility {
	
	public static final int GRADEBOOK_TYPE_PTG = 1;
	public static final int GRADEBOOK_TYPE_XTE = 2;
	
	private int gradeBookType = GRADEBOOK_TYPE_PTG;

	public int getGradeBookType() {
		return gradeBookType;
	}

	public void setGradeBookType(int gradeBookType) {
		this.gradeBookType = gradeBookType;
	}
}
