/*
 * Declares the binary write operations of java.io.DataOutput, except write(int), so callers can
 * depend on this interface instead of a concrete stream; JFBinaryWriter implements it by
 * delegating to a DataOutputStream.
 */
package com.eltenex.utils.io;

import java.io.IOException;

public interface JFWriter
{
   void write(byte[] b) throws IOException;
   void write(byte[] b, int off, int len) throws IOException;
   void writeBoolean(boolean v) throws IOException;
   void writeByte(int v) throws IOException;
   void writeShort(int v) throws IOException;
   void writeChar(int v) throws IOException;
   void writeInt(int v) throws IOException;
   void writeLong(long v) throws IOException;
   void writeFloat(float v) throws IOException;
   void writeDouble(double v) throws IOException;
   void writeBytes(String s) throws IOException;
   void writeChars(String s) throws IOException;
   void writeUTF(String str) throws IOException;
}
