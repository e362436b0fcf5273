package com.melvivik.galrator.android.data.mo;

import java.util.ArrayList;
import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A page of district search results: the districts returned and the total number of matches.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DistrictResponse {

	/**
	 * Starts as an empty list, so a response without districts reads as empty rather than null,
	 * unless setDistricts is given null.
	 */
	private List<District> districts = new ArrayList<District>();
	private int count;
	private int total;

	public List<District> getDistricts() {
		return districts;
	}

	public void setDistricts(List<District> districts) {
		this.districts = districts;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
