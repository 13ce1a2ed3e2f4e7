/*
 * Writes one value of each JFWriter primitive through JFBinaryWriter into memory, then reads them
 * back through JFBinaryReader in the same order, checking each value. Signed and unsigned reads of
 * the same widths are both covered, as are a UTF string with a non-ASCII letter and raw bytes
 * skipped by count.
 */
package com.eltenex.utils.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class JFBinaryIOTest {

	@Test
	public void readerGivesBackWhatWriterWrote() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		JFWriter out = new JFBinaryWriter(new DataOutputStream(bytes));
		out.write(new byte[] {1, 2, 3});
		out.writeBoolean(true);
		out.writeByte(-5);
		// Only the low 8 bits of 200 are kept; readUnsignedByte gives back 200.
		out.writeByte(200);
		out.writeShort(-300);
		// 60000 is outside the short range, but its 16 bits come back through readUnsignedShort.
		out.writeShort(60000);
		out.writeChar('\u00e8');
		out.writeInt(123456789);
		out.writeLong(-9876543210L);
		out.writeFloat(1.5f);
		out.writeDouble(Math.PI);
		out.writeUTF("parete \u00e8");
		// writeBytes writes one byte per character, so skipping 1 passes 'a' and the next byte is
		// 'b'.
		out.writeBytes("ab");

		JFReader in = new JFBinaryReader(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		byte[] b = new byte[3];
		assertEquals(3, in.read(b, 0, 3));
		assertArrayEquals(new byte[] {1, 2, 3}, b);
		assertTrue(in.readBoolean());
		assertEquals(-5, in.readByte());
		assertEquals(200, in.readUnsignedByte());
		assertEquals(-300, in.readShort());
		assertEquals(60000, in.readUnsignedShort());
		assertEquals('\u00e8', in.readChar());
		assertEquals(123456789, in.readInt());
		assertEquals(-9876543210L, in.readLong());
		assertEquals(1.5f, in.readFloat(), 0);
		assertEquals(Math.PI, in.readDouble(), 0);
		assertEquals("parete \u00e8", in.readUTF());
		assertEquals(1, in.skipBytes(1));
		assertEquals('b', in.readByte());
	}
}
