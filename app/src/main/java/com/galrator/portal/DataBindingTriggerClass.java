/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package com.galrator.portal;

public class DataBindingTriggerClass {

}
