/*
 * Writes a list of entities to one DXF file. The constructor creates a FileManage for the path and
 * builds each section writer around that same FileManage, so they all append to one output in call
 * order; any failure there is rethrown as a RuntimeException. create writes the section openings,
 * then each entity through Introspect, then the closings, and saves.
 */
package it.ralvatro.dxf;

import it.ralvatro.dxf.entities.Entity;
import it.ralvatro.dxf.section.SectionEntity;
import it.ralvatro.dxf.section.SectionFile;
import it.ralvatro.dxf.section.SectionGeneric;
import it.ralvatro.dxf.section.SectionHeader;
import it.ralvatro.dxf.util.FileManage;

import java.io.IOException;
import java.util.ArrayList;

public class Dxf {
	
	FileManage _file;
	SectionGeneric _sectionGeneric;
	SectionEntity _sectionEntity;
	SectionHeader _sectionHeader;
	SectionFile _sectionFile;
	
	public Dxf(String path) {
		try {
			_file = new FileManage(path);
			_sectionGeneric = new SectionGeneric(_file);
			_sectionEntity = new SectionEntity(_file);
			_sectionHeader = new SectionHeader(_file);
			_sectionFile = new SectionFile(_file);
		} catch (Exception ex) {
			throw new RuntimeException("Cannot write DXF to " + path, ex);
		}
	}
	
	public void create(ArrayList<Entity> entities) throws IOException, IllegalAccessException {		
		try {
			_sectionGeneric.writeStart();		
			_sectionEntity.writeStart();
			
			Introspect introspect = new Introspect(_file);
			// Entities are written in list order; an exception stops the loop and Save is skipped.
			for(Entity entity : entities) {
				introspect.lookAt(entity);
			}
			
			_sectionGeneric.writeEnd();
			_sectionFile.writeEnd();
			
			_file.Save();
		} finally {
			// The file is closed here, even when a step fails, so each Dxf writes a single drawing.
			_file.Close();
		}
	}
	
}
