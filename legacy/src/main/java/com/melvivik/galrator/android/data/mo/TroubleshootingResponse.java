/*
 * Wraps the list of FAQ entries in a troubleshooting reply.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TroubleshootingResponse {
	
	/**
	 * The annotation reads the JSON key "decisionTree" into this list. The list starts empty, so a
	 * reply without that key yields no entries.
	 */
	@JsonProperty("decisionTree")
	private List<FAQ> faqs = new ArrayList<FAQ>();

	public List<FAQ> getFAQs() {
		return faqs;
	}

	public void setFAQs(List<FAQ> faqs) {
		this.faqs = faqs;
	}
	
}
