package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Domain object representing the course request
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseRequest {

}
