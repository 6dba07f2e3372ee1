package org.TorbeLia.TahajjudSalat.bean;

/**
 * Plain data holder for a list of names' id and title; setters do no validation.
 */
public class NameOf {
	private int id;
	private String title;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
