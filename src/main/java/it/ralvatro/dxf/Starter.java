package it.ralvatro.dxf;

import it.ralvatro.dxf.graphics2d.EntityBuilder;

import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

public class Starter {

	/**
	 * Writes a small drawing (a line, an arc, a circle and a closed triangle) to the DXF file
	 * named by the first argument; drawings are built through EntityBuilder and Dxf.create.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("usage: Starter <file.dxf>");
			return;
		}
		EntityBuilder builder = new EntityBuilder();
		builder.build(new Line2D.Double(0, 0, 100, 0));
		builder.build(new Arc2D.Double(0, 0, 100, 100, 0, 90, Arc2D.OPEN));
		builder.build(new Ellipse2D.Double(150, 0, 40, 40));
		GeneralPath triangle = new GeneralPath();
		triangle.moveTo(0, 100);
		triangle.lineTo(50, 150);
		triangle.lineTo(100, 100);
		triangle.closePath();
		builder.build(triangle);
		new Dxf(args[0]).create(builder.getEntities());
	}

}
