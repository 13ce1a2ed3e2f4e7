package it.ralvatro.dxf.section;

import it.ralvatro.dxf.entities.CodeValue;
import it.ralvatro.dxf.util.FileManage;
import it.ralvatro.dxf.util.GroupCode;

import java.io.IOException;

/**
 * Base abstract class for each section of a DXF file
 */
public abstract class AbstractSection {
    protected FileManage _file;
    
    public AbstractSection(FileManage file) {
        this._file = file;
    }

    /**
     * Get the group code/value pair that opens a section
     * eg. 0, SECTION
     * @return the opening code/value pair
     */
    public abstract CodeValue getStartSection();
 
    /**
     * Get the group code/value pair that closes a section
     * eg. 0, ENDSEC
     * @return the closing code/value pair
     */
    public CodeValue getEndSection() {
        // This is the default closing pair. Subclasses either repeat it, replace it with EOF, or
        // throw so that writeEnd is refused.
        return new CodeValue(GroupCode.GC0,"ENDSEC");
    }
    
    /**
     * Write the opening code into stream
     * @throws IOException if write didn't work
     */
    public void writeStart() throws IOException {
        // Each code/value pair takes two lines: the group code as an integer, then its value.
        // getStartSection is called once per line, so a new pair is built each time.
        this._file.WriteLn(this.getStartSection().getCode());
        this._file.WriteLn(this.getStartSection().getValue());
    }

    /**
     * Write the closing code into stream
     * @throws IOException if write didn't work
     */
    public void writeEnd() throws IOException {
        this._file.WriteLn(this.getEndSection().getCode());
        this._file.WriteLn(this.getEndSection().getValue());
    }
}
