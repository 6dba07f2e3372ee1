/*
 * Each getter returns whatever the matching setter last stored, so an unset int reads 0 and an
 * unset String reads null. The class holds no logic, and nothing here ties one field to another.
 */
package org.TorbeLia.TahajjudSalat.bean;

/**
 * Plain data holder for one component of a detail page: its text, type, fonts and button id; setters do no validation.
 */
public class Components {
	/**
	 * The three int fields stay 0 until set. So a zero id or button id cannot tell "not set" apart
	 * from a stored zero.
	 */
	private int id;
	private int detailId;
	private String content;
	private String type;
	private int buttonId;
	private String title;
	private String font;
	private String afterFont;
	private String afterWord;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * detailId can be set here but has no getter in this class, so it cannot be read back through
	 * a Components object.
	 */
	public void setDetailId(int detailId) {
		this.detailId = detailId;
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
	public int getButtonId() {
		return buttonId;
	}
	public void setButtonId(int buttonId) {
		this.buttonId = buttonId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFont() {
		return font;
	}
	public void setFont(String font) {
		this.font = font;
	}
	public String getAfterFont() {
		return afterFont;
	}
	public void setAfterFont(String afterFont) {
		this.afterFont = afterFont;
	}
	public String getAfterWord() {
		return afterWord;
	}
	public void setAfterWord(String afterWord) {
		this.afterWord = afterWord;
	}

}
