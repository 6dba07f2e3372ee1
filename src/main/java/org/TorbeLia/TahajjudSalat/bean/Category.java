package org.TorbeLia.TahajjudSalat.bean;

/**
 * Plain data holder for a category's id, name, bookmark flag and parent id; setters do no validation.
 */
public class Category {
	private int id;
	private String isBookMark;
	private String name;
	private int parentId;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsBookMark(String isBookMark) {
		this.isBookMark = isBookMark;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

}
