/*
 * Declares an empty public class with no members or behavior.
 */
package com.melvivik.galrator.android.portal.resources;

public class Dummy {
}
