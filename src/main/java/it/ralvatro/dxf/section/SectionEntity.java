/*
 * Describes the ENTITIES section, whose start pair is group code 2 with ENTITIES, written by the
 * inherited writeStart.
 */
package it.ralvatro.dxf.section;

import it.ralvatro.dxf.entities.CodeValue;
import it.ralvatro.dxf.util.FileManage;
import it.ralvatro.dxf.util.GroupCode;

public class SectionEntity extends AbstractSection {

    public SectionEntity(FileManage file) {
        super(file);
    }
    
    @Override
    public CodeValue getStartSection() {
        return new CodeValue(GroupCode.GC2,"ENTITIES");
    }

    @Override
    public CodeValue getEndSection()  {
        // Because this replaces the base ENDSEC pair, writeEnd on this section throws before
        // writing anything.
        throw new UnsupportedOperationException("Not supported.");
    }
    
}
