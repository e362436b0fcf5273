/*
 * Holds one activity row as plain properties that Jackson fills through the setters by matching
 * JSON property names. A property absent from the JSON leaves its field at the Java default: 0,
 * null or false.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One activity (club) of a student; unknown JSON properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Activity {

	private long id;
	private String name;
	private String category;
	private boolean required;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
