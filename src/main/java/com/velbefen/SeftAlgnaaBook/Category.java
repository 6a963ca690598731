/*
 * Plain holder for a category's name, count and image key, all kept as strings and filled through
 * setters after the no-argument constructor.
 */
package com.velbefen.SeftAlgnaaBook;

public class Category {
	private String name;
	private String count;
	private String image;

	Category() {
	}

	String getCount() {
		return count;
	}

	String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	void setCount(String count) {
		this.count = count;
	}

	void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}
}
