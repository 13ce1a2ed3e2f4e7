/*
 * Adapts a DataOutputStream to the JFWriter interface by forwarding each call unchanged, so
 * encodings and byte order are those of DataOutput, big-endian for numbers. No flushing or closing
 * happens here, so the caller has to flush and close the stream.
 */
package com.eltenex.utils.io;

import java.io.DataOutputStream;
import java.io.IOException;

public class JFBinaryWriter implements JFWriter
{
   private DataOutputStream m_dataOutput;

   public JFBinaryWriter(DataOutputStream dataOutput)
   {
      m_dataOutput = dataOutput;
   }

   @Override
   public void write(byte[] b) throws IOException
   {
      m_dataOutput.write(b);
   }

   @Override
   public void write(byte[] b, int off, int len) throws IOException
   {
      m_dataOutput.write(b, off, len);
   }

   @Override
   public void writeBoolean(boolean v) throws IOException
   {
      m_dataOutput.writeBoolean(v);
   }

   @Override
   public void writeByte(int v) throws IOException
   {
      // Only the low eight bits of v are written; writeShort and writeChar likewise keep only the
      // low sixteen.
      m_dataOutput.writeByte(v);
   }

   @Override
   public void writeShort(int v) throws IOException
   {
      m_dataOutput.writeShort(v);
   }

   @Override
   public void writeChar(int v) throws IOException
   {
      m_dataOutput.writeChar(v);
   }

   @Override
   public void writeInt(int v) throws IOException
   {
      m_dataOutput.writeInt(v);
   }

   @Override
   public void writeLong(long v) throws IOException
   {
      m_dataOutput.writeLong(v);
   }

   @Override
   public void writeFloat(float v) throws IOException
   {
      m_dataOutput.writeFloat(v);
   }

   @Override
   public void writeDouble(double v) throws IOException
   {
      m_dataOutput.writeDouble(v);
   }

   @Override
   public void writeBytes(String s) throws IOException
   {
      // Writes one byte per char, dropping each char's high eight bits.
      m_dataOutput.writeBytes(s);
   }

   @Override
   public void writeChars(String s) throws IOException
   {
      m_dataOutput.writeChars(s);
   }

   @Override
   public void writeUTF(String str) throws IOException
   {
      // Writes a two-byte length and then modified UTF-8; throws UTFDataFormatException if the
      // encoding exceeds 65535 bytes.
      m_dataOutput.writeUTF(str);
   }
}
