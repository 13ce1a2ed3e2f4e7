/*
 * Supplies the end-of-file marker: group code 0 with EOF, written by the inherited writeEnd.
 * Requesting a start pair, or calling writeStart, throws.
 */
package it.ralvatro.dxf.section;

import it.ralvatro.dxf.entities.CodeValue;
import it.ralvatro.dxf.util.FileManage;
import it.ralvatro.dxf.util.GroupCode;

public class SectionFile extends AbstractSection {

    public SectionFile(FileManage file) {
        super(file);
    }
    
    @Override
    public CodeValue getStartSection() {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public CodeValue getEndSection() {
        return new CodeValue(GroupCode.GC0,"EOF");
    }
}
