/*
 * Choice entry with public id and name fields that subclasses set directly.
 */
package org.selvevel.lib.model;

/**
 * One choice of an option list: its id and shown name.
 */
public class OptionItem {

	public int id;
	public String name;
}
