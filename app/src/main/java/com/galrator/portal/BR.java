/*
 * Assigns each bindable property name used by this module's layouts a fixed int id, running 0
 * through 28 with no gaps, so bindings can refer to properties by number. DataBinderMapperImpl's
 * InnerBrLookup holds the same ids with their names, and the two must match entry for entry.
 */
package com.galrator.portal;

public class BR {
  /**
   * Id 0 is reserved by the data binding library to mean that every property of an object changed,
   * rather than one named property.
   */
  public static final int _all = 0;

  public static final int assignment = 1;

  public static final int attendanceMark = 2;

  public static final int checkedListener = 3;

  public static final int clickListener = 4;

  public static final int disabledMessage = 5;

  public static final int emailAddress = 6;

  public static final int eventHandler = 7;

  public static final int handler = 8;

  public static final int info = 9;

  public static final int isCurrentTerm = 10;

  public static final int isSelected = 11;

  public static final int item = 12;

  public static final int model = 13;

  public static final int school = 14;

  public static final int sectionMeeting = 15;

  public static final int standardGrade = 16;

  public static final int student = 17;

  public static final int teacherClickListener = 18;

  public static final int term = 19;

  public static final int termEmptyGradeContentDescription = 20;

  public static final int termGradeContentDescription = 21;

  public static final int termLabel = 22;

  public static final int termPercentContentDescription = 23;

  public static final int termSection = 24;

  public static final int toolbarEventHandler = 25;

  public static final int toolbarViewModel = 26;

  public static final int userType = 27;

  public static final int viewModel = 28;
}
