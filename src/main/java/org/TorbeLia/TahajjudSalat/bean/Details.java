package org.TorbeLia.TahajjudSalat.bean;

/**
 * Plain data holder for a detail's id, name, category, count, bookmark flag and download id; setters do no validation.
 */
public class Details {
	private int count;
	private String isBookMark;
	private String name;
	private int id;
	private int categoryId;
	private int downloadId;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getIsBookMark() {
		return isBookMark;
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
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public int getDownloadId() {
		return downloadId;
	}
	public void setDownloadId(int downloadId) {
		this.downloadId = downloadId;
	}

}
