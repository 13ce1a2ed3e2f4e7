/*
 * Adapts a DataInputStream to the JFReader interface. Each method forwards straight to the stream
 * with no buffering, state or checks of its own, so byte order, encodings and end-of-stream
 * behaviour are those of DataInput. Multi-byte values are read big-endian.
 */
package com.eltenex.utils.io;

import java.io.DataInputStream;
import java.io.IOException;

public class JFBinaryReader implements JFReader
{
   /**
    * Nothing in this class closes the stream.
    */
   private DataInputStream m_dataInput;

   public JFBinaryReader(DataInputStream dataInput)
   {
      m_dataInput = dataInput;
   }

   @Override
   public int read(byte[] b, int off, int len) throws IOException
   {
      // May return fewer than len bytes, or -1 at end of stream, while the readX methods throw
      // EOFException instead.
      return m_dataInput.read(b, off, len);
   }

   @Override
   public int skipBytes(int n) throws IOException
   {
      // May skip fewer than n bytes; the returned count is how many were actually skipped.
      return m_dataInput.skipBytes(n);
   }

   @Override
   public boolean readBoolean() throws IOException
   {
      return m_dataInput.readBoolean();
   }

   @Override
   public byte readByte() throws IOException
   {
      return m_dataInput.readByte();
   }

   @Override
   public int readUnsignedByte() throws IOException
   {
      return m_dataInput.readUnsignedByte();
   }

   @Override
   public short readShort() throws IOException
   {
      return m_dataInput.readShort();
   }

   @Override
   public int readUnsignedShort() throws IOException
   {
      return m_dataInput.readUnsignedShort();
   }

   @Override
   public char readChar() throws IOException
   {
      return m_dataInput.readChar();
   }

   @Override
   public int readInt() throws IOException
   {
      return m_dataInput.readInt();
   }

   @Override
   public long readLong() throws IOException
   {
      return m_dataInput.readLong();
   }

   @Override
   public float readFloat() throws IOException
   {
      return m_dataInput.readFloat();
   }

   @Override
   public double readDouble() throws IOException
   {
      return m_dataInput.readDouble();
   }

   @Override
   public String readUTF() throws IOException
   {
      // Expects a two-byte length followed by modified UTF-8, as produced by writeUTF.
      return m_dataInput.readUTF();
   }
}
