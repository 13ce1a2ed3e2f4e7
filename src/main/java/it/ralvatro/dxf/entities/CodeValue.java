/*
 * Pairs one group code with its value text; Introspect writes the two as consecutive lines.
 */
package it.ralvatro.dxf.entities;

import it.ralvatro.dxf.util.GroupCode;

public class CodeValue {
	
	GroupCode _groupcode;
	String _value;
	
	public CodeValue(GroupCode group, String value) {
		_groupcode = group;
		_value = value;
	}
	
	public GroupCode getCode() {
		return _groupcode;
	}
	
	public String getValue() {
		return _value;
	}
	
}
