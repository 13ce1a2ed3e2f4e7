/*
 * Checks the DXF output. EntityBuilder turns Java2D lines, arcs, ellipses, paths and areas into
 * entities, Dxf writes them, and the file is read back as code and value pairs for comparison. One
 * test writes a single header variable through SectionHeader, and another expects a path that
 * cannot be opened to fail in the Dxf constructor.
 */
package it.ralvatro.dxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.ralvatro.dxf.graphics2d.EntityBuilder;
import it.ralvatro.dxf.section.SectionHeader;
import it.ralvatro.dxf.util.FileManage;

import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class DxfTest {

	/**
	 * Lines alternate a group code and its value, joined here as "code=value"; the file must have
	 * an even number of lines.
	 */
	private static String groups(File f) throws Exception {
		List<String> lines = Files.readAllLines(f.toPath());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.size(); i += 2) {
			sb.append(lines.get(i)).append('=').append(lines.get(i + 1)).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void writesEntitiesBuiltFromShapes() throws Exception {
		EntityBuilder builder = new EntityBuilder();
		builder.build(new Line2D.Double(1, 2, 3, 4));
		builder.build(new Arc2D.Double(0, 0, 20, 20, 30, 60, Arc2D.OPEN));
		// Start 30 with extent 60 and start 90 with extent -60 cover the same arc, and both are
		// expected as start -90 and end -30: the angles are negated and swapped.
		builder.build(new Arc2D.Double(0, 0, 20, 20, 90, -60, Arc2D.OPEN));
		// A 10 by 4 ellipse at (10,10) is expected as a CIRCLE at its centre (15,12) with half its
		// width, 5, as the radius.
		builder.build(new Ellipse2D.Double(10, 10, 10, 4));
		GeneralPath triangle = new GeneralPath();
		triangle.moveTo(0, 0);
		triangle.lineTo(5, 0);
		triangle.lineTo(5, 5);
		triangle.closePath();
		builder.build(triangle);
		// The rectangle Area comes out as four lines starting up the left side: (0,0) to (0,1),
		// then around.
		builder.build(new Area(new Rectangle2D.Double(0, 0, 2, 1)));
		GeneralPath leg = new GeneralPath();
		leg.moveTo(0, 0);
		leg.lineTo(0, 10);
		// The arc is expected at the centre of the bounds (0,0) with radius 10 and angles -90 to
		// 0, written before the leg's line.
		builder.build(leg, new Rectangle2D.Double(-10, -10, 20, 20), 0, 90);
		// a second open subpath starts its own chain
		GeneralPath twoLegs = new GeneralPath();
		twoLegs.moveTo(0, 0);
		twoLegs.lineTo(10, 0);
		twoLegs.moveTo(50, 50);
		twoLegs.lineTo(60, 50);
		builder.build(twoLegs);
		// curves of an Area give no lines, and an empty Area gives nothing
		builder.build(new Area(new Ellipse2D.Double(0, 0, 10, 10)));
		builder.build(new Area());
		File f = File.createTempFile("drawing", ".dxf");
		f.deleteOnExit();
		// The expected text begins with the ENTITIES section and holds no header.
		new Dxf(f.getPath()).create(builder.getEntities());

		// Each LINE is on layer 0 with both z values 0.
		String line = "0=LINE 8=0 10=%s 20=%s 30=0 11=%s 21=%s 31=0 ";
		assertEquals("0=SECTION 2=ENTITIES "
				+ String.format(line, "1.0", "2.0", "3.0", "4.0")
				+ "0=ARC 8=0 10=10.0 20=10.0 30=0 40=10.0 50=-90.0 51=-30.0 "
				+ "0=ARC 8=0 10=10.0 20=10.0 30=0 40=10.0 50=-90.0 51=-30.0 "
				+ "0=CIRCLE 8=0 10=15.0 20=12.0 40=5.0 "
				+ String.format(line, "0.0", "0.0", "5.0", "0.0")
				+ String.format(line, "5.0", "0.0", "5.0", "5.0")
				+ String.format(line, "5.0", "5.0", "0.0", "0.0")
				+ String.format(line, "0.0", "0.0", "0.0", "1.0")
				+ String.format(line, "0.0", "1.0", "2.0", "1.0")
				+ String.format(line, "2.0", "1.0", "2.0", "0.0")
				+ String.format(line, "2.0", "0.0", "0.0", "0.0")
				+ "0=ARC 8=0 10=0.0 20=0.0 30=0 40=10.0 50=-90.0 51=0.0 "
				+ String.format(line, "0.0", "0.0", "0.0", "10.0")
				+ String.format(line, "0.0", "0.0", "10.0", "0.0")
				+ String.format(line, "50.0", "50.0", "60.0", "50.0")
				+ "0=ENDSEC 0=EOF", groups(f));
	}

	@Test
	public void headerWritesUcsOrigin() throws Exception {
		File f = File.createTempFile("header", ".dxf");
		f.deleteOnExit();
		FileManage file = new FileManage(f.getPath());
		// Only the $UCSORG variable triplet is expected in the file; Close is called before
		// reading it back.
		new SectionHeader(file).setUcsOrg(3, 4.5, 2);
		file.Close();
		assertEquals("9=$UCSORG 10=3.0 20=4.5 30=2.0", groups(f));
	}

	@Test
	public void fileThatCannotBeOpenedIsReportedAtOnce() throws Exception {
		// createTempFile makes an ordinary file, so a path beneath it cannot be opened. The
		// constructor is expected to throw a RuntimeException wrapping FileNotFoundException.
		File dir = File.createTempFile("nodir", "");
		dir.deleteOnExit();
		try {
			new Dxf(new File(dir, "drawing.dxf").getPath());
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof FileNotFoundException);
		}
	}
}
