package com.eltenex.utils.io;

import java.io.IOException;

/**
 * Read side of the binary format. Each method mirrors a DataInput method, so data must be read
 * with the types and in the order JFWriter wrote it.
 */
public interface JFReader
{
   /**
    * As with InputStream.read, may fill fewer than len bytes; returns the count read, or -1 at end
    * of stream.
    */
   int read(byte[] b, int off, int len) throws IOException;
   /**
    * May skip fewer than n bytes; the return value says how many were skipped.
    */
   int skipBytes(int n) throws IOException;
   boolean readBoolean() throws IOException;
   byte readByte() throws IOException;
   int readUnsignedByte() throws IOException;
   short readShort() throws IOException;
   int readUnsignedShort() throws IOException;
   char readChar() throws IOException;
   int readInt() throws IOException;
   long readLong() throws IOException;
   float readFloat() throws IOException;
   double readDouble() throws IOException;
   /**
    * Reads the form writeUTF writes: a two-byte length followed by the modified UTF-8 bytes.
    */
   String readUTF() throws IOException;
}
