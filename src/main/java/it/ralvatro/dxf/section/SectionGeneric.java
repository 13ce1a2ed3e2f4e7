/*
 * Gives the general section wrapper, 0/SECTION to open and 0/ENDSEC to close, so writeStart and
 * writeEnd emit both lines of each pair.
 */
package it.ralvatro.dxf.section;

import it.ralvatro.dxf.entities.CodeValue;
import it.ralvatro.dxf.util.FileManage;
import it.ralvatro.dxf.util.GroupCode;

public class SectionGeneric extends AbstractSection {
    
    public SectionGeneric(FileManage file) {
        super(file);
    }
    
    @Override
    public CodeValue getStartSection() {
        return new CodeValue(GroupCode.GC0,"SECTION");
    }

    @Override
    public CodeValue getEndSection() {
        return new CodeValue(GroupCode.GC0,"ENDSEC");
    }
}
