package org.TorbeLia.TahajjudSalat.bean;

/**
 * Plain data holder for an MP3 download's id, name, url, file name and downloaded flag; setters do no validation.
 */
public class Download {
	private String fileName;
	private int id;
	private String name;
	private String url;
	private String isDownload;
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIsDownload() {
		return isDownload;
	}
	public void setIsDownload(String isDownload) {
		this.isDownload = isDownload;
	}

}
