/*
 * Plain data holder for a button: an int id, a display name, and two int values, goTo and
 * gotoIndext, read and written through getters and setters with no checks on any value.
 */
package org.TorbeLia.TahajjudSalat.bean;

public class ButtonBean {
	private int id;
	private String name;
	private int goTo;
	private int gotoIndext;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getGoTo() {
		return goTo;
	}
	public void setGoTo(int goTo) {
		this.goTo = goTo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getGotoIndext() {
		return gotoIndext;
	}
	public void setGotoIndext(int gotoIndext) {
		this.gotoIndext = gotoIndext;
	}

}
