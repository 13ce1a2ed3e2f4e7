/*
 * Base for entity records: holds the type and layer groups, which Introspect writes first.
 */
package it.ralvatro.dxf.entities;

public class Entity {
	
	protected CodeValue _myCodeValue;
	protected CodeValue _layer;
	
	public Entity(CodeValue code, CodeValue layer) {
		_myCodeValue = code;
		_layer = layer;
	}
	
    public CodeValue getCodeValue() {
        return _myCodeValue;
    }
	
}
