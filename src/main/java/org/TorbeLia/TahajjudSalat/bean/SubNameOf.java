package org.TorbeLia.TahajjudSalat.bean;

/**
 * Plain data holder for one name's id, title and the id of its list; setters do no validation.
 */
public class SubNameOf {
	private int id;
	private int nameOfId;
	private String title;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getNameOfId() {
		return nameOfId;
	}
	public void setNameOfId(int nameOfId) {
		this.nameOfId = nameOfId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
