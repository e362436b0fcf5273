/*
 * Adds a gradebook type column name and its two distinct integer values, 0x01 and 0x02.
 */
package com.melvivik.galrator.android.data.api;

public interface XTECompatibilityContract extends LocallyGeneratedPrimaryKeyTableContract {

    public static final String GRADEBOOK_TYPE = "gradeBookType";
    public static final int GRADEBOOK_TYPE_PTG = 0x01;
    public static final int GRADEBOOK_TYPE_XTE = 0x02;

}
