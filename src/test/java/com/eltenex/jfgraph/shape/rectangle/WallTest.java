/*
 * Tests walls and the doors and windows set into them. It covers walls built from two points or by
 * mouse with angle snapping, dragging their end nodes, and linking touching walls, which stretches
 * one onto the other and mitres the corner. It also covers the merged Area used to fill walls,
 * taking out a collapsed wall, how stuff attaches to a wall and cuts a gap in it, edits that must
 * carry nodes and ports along, cloning, and round trips through binary streams and the DOM.
 * Several tests read package fields such as m_rect and m_connectedToTop directly. Pixel checks use
 * a 300 by 200 image painted by paint, and geometry is read through getBisectorLine, the wall's
 * centre line.
 */
package com.eltenex.jfgraph.shape.rectangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eltenex.jfdom.Element;
import com.eltenex.jfgraph.geom.JFPoint;
import com.eltenex.jfgraph.geom.LineSeg;
import com.eltenex.jfgraph.shape.base.JFVersion;
import com.eltenex.jfgraph.shape.base.Node;
import com.eltenex.jfgraph.shape.base.Port;
import com.eltenex.jfgraph.shape.base.ShapeList;
import com.eltenex.jfgraph.shape.union.JFGroup;
import com.eltenex.jfgraph.shape.union.JFPage;
import com.eltenex.utils.io.JFBinaryReader;
import com.eltenex.utils.io.JFBinaryWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class WallTest {

	private static void assertLine(double x1, double y1, double x2, double y2, LineSeg line, double delta) {
		assertEquals(x1, line.getX1(), delta);
		assertEquals(y1, line.getY1(), delta);
		assertEquals(x2, line.getX2(), delta);
		assertEquals(y2, line.getY2(), delta);
	}

	private static double thickness(AbstractWall wall) {
		// Vertices 1 and 2 of the wall's rectangle lie across its thickness; a 100-long horizontal
		// wall gives 10 here.
		return wall.m_rect.getVertex(1).distance(wall.m_rect.getVertex(2));
	}

	/** Area of a shape made of straight edges (shoelace). */
	private static double area(Area area) {
		// sx and sy keep the start of the current subpath so a close can return to it. px and py
		// keep the previous point, and the sum adds the cross product of each edge.
		double sum = 0, sx = 0, sy = 0, px = 0, py = 0;
		double[] c = new double[6];
		for (PathIterator it = area.getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				sx = px = c[0];
				sy = py = c[1];
				continue;
			}
			// SEG_CLOSE carries no coordinates, so the closing edge goes back to the subpath
			// start. A curve segment would count only by its first point, hence straight edges
			// only.
			double x = type == PathIterator.SEG_CLOSE ? sx : c[0], y = type == PathIterator.SEG_CLOSE ? sy : c[1];
			sum += px * y - x * py;
			px = x;
			py = y;
		}
		// The sign of the sum follows the winding direction, so only its size is kept.
		return Math.abs(sum / 2);
	}

	private static BufferedImage paint(ShapeList drawing) {
		// A white background means any pixel that no shape painted reads as Color.white.
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 300, 200);
		// Shapes are drawn in list order, each with draw(g, false).
		for (Object shape : drawing.getList()) ((com.eltenex.jfgraph.shape.base.AbstractShape) shape).draw(g, false);
		return image;
	}

	@Test
	public void wallsDrawnFromTwoPointsAndDraggedByTheirEnds() {
		// Built from its centre line with a default thickness of 10.
		AbstractWall wall = new JFWall(10, 20, 110, 20);
		assertLine(10, 20, 110, 20, wall.getBisectorLine(), 1e-9);
		assertEquals(10, thickness(wall), 1e-9);

		// drawn by mouse: 32 steps, 16.7 degrees snaps to 11.25, the length is the mouse distance
		wall = new JFWall();
		wall.addNode(100, 100);
		// A single node does not finish the wall; the second node does.
		assertFalse(wall.ifCompleteDrawing());
		wall.addNode(200, 130);
		assertTrue(wall.ifCompleteDrawing());
		// The mouse is √(100² + 30²) ≈ 104.4 away. The end keeps that length but lies on the
		// snapped direction π/16, about 20.4 below the start.
		double length = Math.hypot(100, 30);
		assertLine(100, 100, 100 + length * Math.cos(Math.PI / 16), 100 + length * Math.sin(Math.PI / 16), wall.getBisectorLine(), 1e-4);
		assertEquals(10, thickness(wall), 1e-6);

		// an angle on a slice edge snaps to that edge: the eight directions from (100, 100)
		int[][] targets = {{100, 200}, {50, 50}, {150, 150}, {150, 50}, {50, 150}, {200, 100}, {0, 100}, {100, 0}};
		for (int[] target : targets) {
			AbstractWall drawn = new JFWall();
			drawn.addNode(100, 100);
			drawn.addNode(target[0], target[1]);
			assertLine(100, 100, target[0], target[1], drawn.getBisectorLine(), 1e-4);
		}

		// dragged by either end: free
		Node bottom = wall.getNodeByVertexType(2);
		// setDraggingNode is called before each moveNode, naming the node being moved.
		wall.setDraggingNode(bottom);
		wall.moveNode(bottom, 150, 220, null);
		assertLine(100, 100, 150, 220, wall.getBisectorLine(), 1e-4);
		Node top = wall.getNodeByVertexType(1);
		wall.setDraggingNode(top);
		wall.moveNode(top, 40, 100, null);
		// Moving the start node leaves the far end where the previous drag put it.
		assertLine(40, 100, 150, 220, wall.getBisectorLine(), 1e-4);

		// orthogonal: quarter turns while drawn, stretched to the mouse; 32 steps while dragged
		wall = new JFWallOrtho();
		wall.addNode(100, 100);
		wall.addNode(200, 130);
		// The mouse at (200,130) gives a horizontal wall to (200,100), 100 long: the mouse's
		// offset along the axis, not the 104.4 of the free wall.
		assertLine(100, 100, 200, 100, wall.getBisectorLine(), 1e-4);
		bottom = wall.getNodeByVertexType(2);
		wall.setDraggingNode(bottom);
		wall.moveNode(bottom, 150, 220, null);
		// The offset (50,120) is 130 long at about 67.4 degrees. That lies in the slice from 56.25
		// to 67.5 degrees and is expected on its lower edge 5π/16, with the length 130 kept.
		assertLine(100, 100, 100 + 130 * Math.cos(5 * Math.PI / 16), 100 + 130 * Math.sin(5 * Math.PI / 16), wall.getBisectorLine(), 1e-4);
		wall.setDraggingNode(bottom);
		wall.moveNode(bottom, 100, 250, null);
		assertLine(100, 100, 100, 250, wall.getBisectorLine(), 1e-4);
	}

	/** B stops short of A, gets linked and stretched to A's centre line; the corner is mitred. */
	@Test
	public void joinedWallsMeetAndFillAsOneArea() {
		// a runs along y = 20 with sides at 15 and 25. b starts at 28, 3 past a's lower side, and
		// registerConnections joins it to a.
		ShapeList drawing = new ShapeList();
		AbstractWall a = new JFWall(20, 20, 220, 20);
		AbstractWall b = new JFWall(220, 28, 220, 120);
		drawing.add(a);
		drawing.add(b);
		b.registerConnections();
		// The link is recorded on both walls: in b's isConnectedToTop, and in both
		// m_connectedToTop and isConnectedToBottom of a.
		assertTrue(b.isConnectedToTop.contains(a));
		assertTrue(a.m_connectedToTop.contains(b));
		assertTrue(a.isConnectedToBottom.contains(b));
		assertLine(220, 20, 220, 120, b.getBisectorLine(), 1e-9);

		// the union: 205 x 10 along A, 10 x 95 down B, the outer corner filled by the mitre
		assertEquals(205 * 10 + 95 * 10, area(AbstractWall.wallArea(drawing)), 1e-6);
		// drawing leaves the stored rectangles square-ended
		assertEquals(b.getBisectorLine().getX1(), 220, 1e-9);

		a.selected = true;
		BufferedImage image = paint(drawing);
		// (222,17) lies in the mitre fill past a's end (x 220 to 225, y 15 to 25). (100,15) is a's
		// top outline, and (100,35) is outside both walls.
		assertEquals(Color.lightGray.getRGB(), image.getRGB(222, 17));
		assertEquals(Color.lightGray.getRGB(), image.getRGB(100, 20));
		assertEquals(Color.black.getRGB(), image.getRGB(100, 15));
		assertEquals(Color.white.getRGB(), image.getRGB(100, 35));
		// the dimension line of the selected wall, 25 below its lower side: 195 units long
		assertEquals(new Color(136, 214, 132).getRGB(), image.getRGB(100, 50));
		new JFPage();
		// The label is read after a JFPage exists. 195 pixels at 96 dpi is 195 × 2.54 / 96 ≈ 5.16
		// cm.
		assertEquals("5.16 cm", new com.eltenex.jfgraph.shape.line.JFLabelLine(25, 50, 220, 50).getLabel());
		// the wall requireQuote chooses draws its dimension line too
		a.selected = false;
		b.requireQuote();
		image = paint(drawing);
		assertEquals(Color.white.getRGB(), image.getRGB(100, 50));
		assertEquals(new Color(136, 214, 132).getRGB(), image.getRGB(190, 40));

		// a group of two walls meeting at a corner, beside a loose wall: all filled and outlined alike
		JFGroup group = new JFGroup();
		// These walls share the corner (220,20) but registerConnections is never called; they are
		// still expected to be filled and outlined like the loose wall.
		group.getList().add(new JFWall(20, 20, 220, 20));
		group.getList().add(new JFWall(220, 20, 220, 120));
		drawing = new ShapeList();
		drawing.add(group);
		drawing.add(new JFWall(20, 150, 150, 150));
		image = paint(drawing);
		assertEquals(Color.lightGray.getRGB(), image.getRGB(100, 20));
		assertEquals(Color.black.getRGB(), image.getRGB(100, 15));
		assertEquals(Color.lightGray.getRGB(), image.getRGB(220, 80));
		assertEquals(Color.black.getRGB(), image.getRGB(225, 80));
		assertEquals(Color.lightGray.getRGB(), image.getRGB(100, 150));
		assertEquals(Color.black.getRGB(), image.getRGB(100, 145));
	}

	/** The rules joined walls rest on: mitres, collapsed walls, overlaps. */
	@Test
	public void jointsCollapsedWallsAndOverlaps() {
		// a V of -30 and +30 degrees is no straight line: its outer corner is mitred to a point
		ShapeList drawing = new ShapeList();
		// 57.735 is 100 · tan 30°, so both walls fall at 30 degrees and meet at (200,157.735).
		AbstractWall left = new JFWall(100, 100, 200, 100 + 57.735);
		AbstractWall right = new JFWall(300, 100, 200, 100 + 57.735);
		drawing.add(left);
		drawing.add(right);
		left.registerConnections();
		right.registerConnections();
		assertFalse(left.hasConnectedWallOnTheSameLine(right));
		// A wall of the same slope, 0.577, pointing the other way counts as the same line. right,
		// of slope -0.577, does not.
		assertTrue(left.hasConnectedWallOnTheSameLine(new JFWall(300, 157.735, 200, 100)));
		// (200,160) is just past the meeting point at 157.735, so it is filled only when the outer
		// corner runs to a point.
		assertTrue(AbstractWall.wallArea(drawing).contains(200, 160));

		// a wall that collapses is taken out of the drawing and out of every wall linked to it
		drawing = new ShapeList();
		AbstractWall a = new JFWall(20, 20, 220, 20);
		AbstractWall w = new JFWall(100, 20, 100, 120);
		AbstractWall b = new JFWall(200, 20, 200, 120);
		AbstractWall c = new JFWall(60, 20, 60, 120);
		// x starts at 104, inside w's right half (x 95 to 105), so x links to w.
		AbstractWall x = new JFWall(104, 70, 160, 70);
		drawing.add(a);
		drawing.add(w);
		drawing.add(b);
		drawing.add(c);
		drawing.add(x);
		w.registerConnections();
		b.registerConnections();
		c.registerConnections();
		x.registerConnections();
		// w, b and c each join a, and x joins w, not a.
		assertEquals(3, a.m_connectedToTop.size());
		assertTrue(x.isConnectedToTop.contains(w));
		// Rebuilding w on a centre line only 1 long is the collapse case checked below.
		w.createRectByBisector(new LineSeg(100, 20, 100, 21));
		assertTrue(a.canMove());
		assertFalse(drawing.getList().contains(w));
		assertFalse(a.m_connectedToTop.contains(w));
		assertTrue(a.m_connectedToTop.contains(b));
		assertFalse(x.isConnectedToTop.contains(w));

		// only other walls are tested for overlap: doors and groups are passed over
		drawing = new ShapeList();
		drawing.add(new JFDoor(150, 110));
		drawing.add(new JFGroup());
		drawing.add(a);
		// The door and the empty group are passed over, so a wall with no other walls present gets
		// null.
		assertNull(a.doesIntersectsWalls());
		drawing.add(b);
		// b runs down from a's line, so it overlaps a and is the wall returned.
		assertSame(b, a.doesIntersectsWalls());
	}

	@Test
	public void doorsAndWindowsAreSetIntoAWall() {
		new JFPage();
		AbstractStuff[] stuffs = {new JFDoor(150, 110), new JFDoorDouble(150, 110), new JFDoorFoldable(150, 110), new JFDoorSlidable(150, 110), new JFWindow(150, 110)};
		for (AbstractStuff stuff : stuffs) {
			ShapeList drawing = new ShapeList();
			AbstractWall wall = new JFWall(0, 100, 400, 100);
			wall.setWallThickness(20);
			// Rebuilding the rectangle on its own centre line makes it use the new thickness 20.
			wall.createRectByBisector(wall.getBisectorLine());
			drawing.add(wall);
			drawing.add(stuff);
			// drawing turns the upright symbol along the wall it overlaps
			stuff.draw(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics(), false);
			// Registration runs after the draw above, when the symbol already lies along the wall.
			stuff.registerConnections();
			assertSame(wall, stuff.getConnectedWall());
			assertTrue(wall.m_connectedStuffs.contains(stuff));
			// The symbol takes the wall's thickness 20 and lies on its centre line y = 100, with
			// its centre kept at x = 150.
			assertEquals(20, stuff.getStuffThickness());
			LineSeg bisector = stuff.getBisectorLine();
			assertEquals(100, bisector.getY1(), 1e-9);
			assertEquals(100, bisector.getY2(), 1e-9);
			double half = Math.abs(bisector.getX2() - bisector.getX1()) / 2;
			assertEquals(150, (bisector.getX1() + bisector.getX2()) / 2, 1e-9);
			// the wall has a gap where the symbol sits
			Area wallArea = AbstractWall.wallArea(drawing);
			assertFalse(wallArea.contains(150, 100));
			assertTrue(wallArea.contains(150 - half - 5, 100));
			// The full wall, 400 by 20, less a gap as long as the symbol and as thick as the wall.
			assertEquals(400 * 20 - 2 * half * 20, area(wallArea), 1e-6);
		}

		// the door's leaf and arc swing to the side its pivot gives
		ShapeList drawing = new ShapeList();
		AbstractWall wall = new JFWall(0, 100, 300, 100);
		JFDoor door = new JFDoor(150, 100);
		drawing.add(wall);
		drawing.add(door);
		paint(drawing);
		door.registerConnections();
		BufferedImage first = paint(drawing);
		door.changePivot();
		BufferedImage second = paint(drawing);
		// (210,70) is above the wall, right of the door's centre. It is drawn with the first
		// pivot, blank after changePivot, while (90,70) on the other side is now drawn.
		assertEquals(Color.black.getRGB(), first.getRGB(210, 70));
		assertEquals(Color.white.getRGB(), second.getRGB(210, 70));
		assertEquals(Color.black.getRGB(), second.getRGB(90, 70));

		// a drag on an end resizes along the wall
		Node end = door.getNodeByVertexType(2);
		door.setDraggingNode(end);
		door.moveNode(end, 250, 40, null);
		// The door spanned x 90 to 210. The end dragged to (250,40) is kept on y = 100 and the
		// start stays at 90.
		assertLine(90, 100, 250, 100, door.getBisectorLine(), 1e-9);

		// lengths in the page's measure: 1 cm on screen at 96 dpi, then 1 cm for 100 cm
		JFPage page = new JFPage();
		door.setStuffLength(2);
		assertEquals(2, door.getStuffLength(), 0.03);
		// 2 cm at 96 dpi is 2 × 96 / 2.54 ≈ 75.6 pixels. With a scale of 100 the same line reads
		// as 200.
		assertEquals(2 * 96 / 2.54, door.getBisectorLine().getLength(), 0.5);
		page.setScaleValue(100);
		assertEquals(200, door.getStuffLength(), 3);

		// moved onto a wall's centre line; a line that cannot reach it leaves the door in place
		door.nearestWall = new JFWall(0, 140, 300, 140);
		LineSeg before = door.getBisectorLine();
		door.moveOnTrack(0);
		assertLine(before.getX1(), before.getY1(), before.getX2(), before.getY2(), door.getBisectorLine(), 1e-9);
		door.moveOnTrack(50);
		assertEquals(140, door.getBisectorLine().getY1(), 1e-9);

		// a sliding door placed while zoomed has the size it has at zoom 1
		JFDoorSlidable zoomed = new JFDoorSlidable();
		zoomed.setZoomScale(2);
		zoomed.addNode(150, 110);
		// Placed at zoom 2, the door must have the length of one placed at zoom 1.
		assertEquals(new JFDoorSlidable(150, 110).getBisectorLine().getLength(), zoomed.getBisectorLine().getLength(), 1e-9);
	}

	@Test
	public void editsKeepNodesAndPortsWithTheRectangle() throws Exception {
		AbstractWall wall = new JFWall(0, 0, 100, 0);
		// The wall's lower side is at y = 5, so (30,5) takes a port; (30,50) is too far off and
		// gives null.
		Port port = wall.addPort(30, 5);
		assertEquals(new JFPoint(30, 5), port.getPortPoint());
		assertNull(wall.addPort(30, 50));

		// moveBy shifts the centre line, the port and the end node's offset by (10,20).
		wall.moveBy(10, 20);
		assertLine(10, 20, 110, 20, wall.getBisectorLine(), 1e-9);
		assertEquals(new JFPoint(40, 25), port.getPortPoint());
		assertEquals(110, wall.getNodeByVertexType(2).getXOffset(), 1e-9);

		// mirrorBy(0) reflects across x = 0, and flipBy(0) reflects across y = 0.
		wall.mirrorBy(0);
		assertLine(-10, 20, -110, 20, wall.getBisectorLine(), 1e-9);
		assertEquals(new JFPoint(-40, 25), port.getPortPoint());
		wall.flipBy(0);
		assertLine(-10, -20, -110, -20, wall.getBisectorLine(), 1e-9);
		assertEquals(new JFPoint(-40, -25), port.getPortPoint());

		// A quarter turn about the start (-10,-20) takes the end offset (-100,0) to (0,-100).
		wall.rotateBy(-10, -20, Math.PI / 2);
		assertLine(-10, -20, -10, -120, wall.getBisectorLine(), 1e-9);
		assertEquals(-120, wall.getNodeByVertexType(2).getYOffset(), 1e-9);

		// Scaling by 2 about the start doubles the length to 200 and the thickness from 10 to 20.
		wall.scaleBy(new JFPoint(-10, -20), 2, 2);
		assertLine(-10, -20, -10, -220, wall.getBisectorLine(), 1e-9);
		assertEquals(20, wall.getWallThickness());
		assertEquals(new JFPoint(-10 - 60, -20 - 10), port.getPortPoint());

		AbstractWall copy = (AbstractWall) wall.clone();
		assertEquals(wall, copy);
		assertEquals(20, copy.getWallThickness());
		assertEquals(-220, copy.getNodeByVertexType(2).getYOffset(), 1e-9);
		// Moving the copy makes it unequal and leaves the original at x = -10, so the clone shares
		// no geometry.
		copy.moveBy(5, 0);
		assertNotEquals(wall, copy);
		assertEquals(-10, wall.getBisectorLine().getX1(), 1e-9);

		AbstractStuff door = new JFDoor(100, 100);
		door.rotateBy(Math.PI / 2);
		// The door, 120 long and centred on (100,100), is expected to lie from (160,100) to
		// (40,100) after the quarter turn.
		assertLine(160, 100, 40, 100, door.getBisectorLine(), 1e-9);
		assertEquals(40, door.getNodeByVertexType(2).getXOffset(), 1e-9);
		AbstractStuff doorCopy = (AbstractStuff) door.clone();
		assertEquals(door, doorCopy);
		door.moveBy(0, 10);
		assertLine(160, 110, 40, 110, door.getBisectorLine(), 1e-9);
		// The clone keeps y = 100 while the original moves to 110.
		assertLine(160, 100, 40, 100, doorCopy.getBisectorLine(), 1e-9);
	}

	@Test
	public void shapesSavedAndLoadedInBinaryAndDom() throws Exception {
		JFWallOrtho wall = new JFWallOrtho(0, 0, 100, 50);
		// The thickness is set and the rectangle is then rebuilt on the centre line, so the saved
		// shape has thickness 20.
		wall.setWallThickness((byte) 20);
		wall.createRectByBisector(wall.getBisectorLine());
		wall.getLineFormat().setLineColor(Color.red);
		JFDoor door = new JFDoor(40, 60);
		JFVersion version = new JFVersion(8);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Both shapes go to one byte buffer, and one reader reads them back in the same order with
		// the same version.
		wall.saveToStream(new JFBinaryWriter(new DataOutputStream(bytes)), version);
		door.saveToStream(new JFBinaryWriter(new DataOutputStream(bytes)), version);
		JFBinaryReader reader = new JFBinaryReader(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		JFWallOrtho loadedWall = new JFWallOrtho();
		loadedWall.loadFromStream(reader, false, version);
		JFDoor loadedDoor = new JFDoor();
		loadedDoor.loadFromStream(reader, false, version);
		assertEquals(wall, loadedWall);
		assertEquals(20, loadedWall.getWallThickness());
		// Loading must also restore the node offsets, not only the rectangle.
		assertEquals(wall.getBisectorLine().getX2(), loadedWall.getNodeByVertexType(2).getXOffset(), 1e-9);
		assertEquals(door, loadedDoor);

		Element root = new Element("drawing");
		wall.toDOM(root, version);
		door.toDOM(root, version);
		JFWallOrtho domWall = new JFWallOrtho();
		// Both shapes are stored under one root and each is found again by its XML tag.
		domWall.fromDOM(root.getChild(JFWallOrtho.XML_WALLORTHO), version);
		JFDoor domDoor = new JFDoor();
		domDoor.fromDOM(root.getChild(JFDoor.XML_DOOR), version);
		assertEquals(wall, domWall);
		assertEquals(20, domWall.getWallThickness());
		assertEquals(door, domDoor);
	}
}
