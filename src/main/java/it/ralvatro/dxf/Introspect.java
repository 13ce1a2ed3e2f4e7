/*
 * Writes an object's CodeValue fields to the file by reflection, each as two lines: group code,
 * then value. lookAt writes the direct superclass's fields before the class's own, so an Entity's
 * type and layer come first.
 */
package it.ralvatro.dxf;

import it.ralvatro.dxf.entities.CodeValue;
import it.ralvatro.dxf.util.FileManage;

import java.io.IOException;
import java.lang.reflect.Field;

public class Introspect{	
	
	private FileManage _file;
	
	public Introspect(FileManage file){
		_file = file;
	}
	
	public void lookAt(Object obj) throws IllegalAccessException, IOException {
	    Class<?> myClass = obj.getClass();
	    Field[] fields = myClass.getDeclaredFields();
        Field[] superFields = myClass.getSuperclass().getDeclaredFields();
        loopThrough(superFields, obj);
        loopThrough(fields, obj);
	}
	
	private void loopThrough(Field[] fields, Object obj) throws IllegalAccessException, IOException {
		for(Field field : fields) {
        	field.setAccessible(true);
        	Object value = field.get(obj);
        	// Null fields and fields of other types fail this check and are skipped, so a
        	// coordinate that was never set writes nothing.
        	if (value instanceof CodeValue) {
        		CodeValue cv = (CodeValue)value;
        		_file.WriteLn(cv.getCode());
        		_file.WriteLn(cv.getValue());
        	}        	
        }
	}
	
	
}
