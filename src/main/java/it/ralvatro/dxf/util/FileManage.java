/*
 * Writes DXF text lines to a named file through a buffered stream. Construction creates or
 * truncates the file, and each WriteLn ends its text with a newline. Save flushes the buffer and
 * Close releases the stream.
 */
package it.ralvatro.dxf.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManage {

    File _file;
    FileOutputStream _writer;
    BufferedOutputStream _stream;
    
    public FileManage(String fileName) throws Exception {
        this._file = new File(fileName);
        this._file.setWritable(true);
        this._writer = new FileOutputStream(this._file);
        this._stream = new BufferedOutputStream(this._writer);
    }
    
    /**
     * Writes the code as its integer text, for example a code whose toInt returns 10 becomes the
     * line "10".
     */
    public void WriteLn(GroupCode code) throws IOException {
        int value = code.toInt();
        String strValue = String.valueOf(value);
        this.Write(strValue.concat("\n"));
    }

    public void WriteLn(String line) throws IOException {
        this.Write(line.concat("\n"));
    }

    public void Write(String line) throws IOException {
        // getBytes encodes with the platform default charset.
        this._stream.write(line.getBytes());
    }
    
    public void Save() throws IOException{
        this._stream.flush();
    }
    
    public void Close() throws IOException {
        this._stream.close();
    }
    
}
