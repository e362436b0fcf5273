/*
 * Holds a list of FAQ entries, with @JsonRootName naming "faqs" as the root key when Jackson's
 * root wrapping is on. The list starts empty, not null.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonRootName;

/**
 * Domain object representing the FAQ Response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "faqs")
public class FAQResponse {

    private List<FAQ> faqs = new ArrayList<FAQ>();

    public List<FAQ> getFAQs() {
        return faqs;
    }

    public void setFAQs(List<FAQ> faqs) {
        this.faqs = faqs;
    }
}
