package com.melvivik.galrator.android.data.mo;

import java.util.ArrayList;
import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One FAQ or troubleshooting step: a title, content by type (html, video, email), the steps that a yes or a no leads to, and the apps it is for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FAQ {

	/**
	 * The ids are boxed, so yesId and noId stay null when the JSON names no next step for a yes or
	 * a no.
	 */
	private Integer id;
	private String title;
	private String content;
	private String type;
	private Integer yesId;
	private Integer noId;
	private boolean provideFeedback;
	/**
	 * Starts empty, so an FAQ whose JSON has no apps gives an empty list rather than null.
	 */
	private List<String> apps = new ArrayList<String>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getYesId() {
		return yesId;
	}

	public void setYesId(Integer yesId) {
		this.yesId = yesId;
	}

	public Integer getNoId() {
		return noId;
	}

	public void setNoId(Integer noId) {
		this.noId = noId;
	}

	public boolean isProvideFeedback() {
		return provideFeedback;
	}

	public void setProvideFeedback(boolean provideFeedback) {
		this.provideFeedback = provideFeedback;
	}

	public List<String> getApps() {
		return apps;
	}

	public void setApps(List<String> apps) {
		this.apps = apps;
	}
}
