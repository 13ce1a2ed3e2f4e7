package it.ralvatro.dxf.section;

import it.ralvatro.dxf.entities.CodeValue;
import it.ralvatro.dxf.util.FileManage;
import it.ralvatro.dxf.util.GroupCode;

import java.io.IOException;

/**
 * This class represents a DXF HEADER Section
 */
public class SectionHeader extends AbstractSection {

    public SectionHeader(FileManage file) {
        super(file);       
    }
    
    @Override
    public CodeValue getStartSection() {
        return new CodeValue(GroupCode.GC2,"HEADER");
    }
    
    /**
     * Writes the $UCSORG variable (code 9), then code 10 with x, code 20 with y and code 30 with
     * z, each as text from String.valueOf.
     */
    public void setUcsOrg(double x, double y, double z) throws IOException {
        CodeValue ucsorg = new CodeValue(GroupCode.GC9,"$UCSORG");
        CodeValue wcs_x = new CodeValue(GroupCode.GC10, String.valueOf(x));
        CodeValue wcs_y = new CodeValue(GroupCode.GC20, String.valueOf(y));
        CodeValue wcs_z = new CodeValue(GroupCode.GC30, String.valueOf(z));
        write(ucsorg);
        write(wcs_x);
        write(wcs_y);
        write(wcs_z);
    }
    
    /**
     * Uses the same two-line layout as writeStart: the integer code line, then the value line.
     */
    private void write(CodeValue value) throws IOException {
        this._file.WriteLn(value.getCode());
        this._file.WriteLn(value.getValue());
    }

    /**
     * writeEnd throws on this section.
     */
    @Override
    public CodeValue getEndSection() {
        throw new UnsupportedOperationException("Not supported.");
    }
}
