/*
 * Turns Java2D shapes into DXF entity records and collects them in one list for Dxf.create. Each
 * build call picks a converter by the shape's runtime type. A line, arc or ellipse maps to one
 * entity, while a GeneralPath or Area is walked segment by segment with a PathIterator, emitting
 * an EntityLine for each straight step. Coordinates are copied unchanged with no y flip; only arc
 * angles are negated. Entities accumulate across calls in call order and are never removed.
 */
package it.ralvatro.dxf.graphics2d;

import it.ralvatro.dxf.entities.Entity;
import it.ralvatro.dxf.entities.EntityArc;
import it.ralvatro.dxf.entities.EntityCircle;
import it.ralvatro.dxf.entities.EntityLine;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class EntityBuilder {
    
    /**
     * Shared by every build call; entities are appended in the order shapes are given.
     */
    ArrayList<Entity> m_entityList = new ArrayList<>();
    
    /**
     * Returns the live list itself, not a copy, so later build calls keep appending to it.
     */
    public ArrayList<Entity> getEntities() {
    	return m_entityList;
    }
	
    /**
     * Only a GeneralPath is handled; other shapes add nothing. One arc built from bounds and the
     * two angles is added first, then the path's lines.
     */
    public void build(Shape s, Rectangle2D bounds, double start, double end) {
    	if (s instanceof GeneralPath) {
    		GeneralPath myPath = (GeneralPath)s;
    		m_entityList.addAll(getEntityArc(myPath, bounds, start, end));
    	}
    }
    
	/**
	 * Checks run in order and the first match wins. A Shape of none of these types, such as a
	 * Rectangle2D, adds nothing.
	 */
	public void build(Shape s) {
		if(s instanceof Area) {
			ArrayList<Entity> areaEntities = getEntitiesFromArea((Area)s);
			m_entityList.addAll(areaEntities);		
		} else if (s instanceof Line2D) {
			m_entityList.add(getEntityLine((Line2D)s));
		} else if (s instanceof Arc2D) {
			m_entityList.add(getEntityArc((Arc2D)s));
		} else if (s instanceof Ellipse2D) {
			m_entityList.add(getEntityCircle((Ellipse2D)s));
		} else if (s instanceof GeneralPath) {
			GeneralPath myPath = (GeneralPath)s;
			ArrayList<EntityLine> lines = getLinesFromGeneralPath(myPath);
			m_entityList.addAll(lines);
		}
		
	}
	
	/**
	 * The radius comes from the width alone; for example, Ellipse2D.Double(150, 0, 40, 40) gives
	 * center (170, 20) and radius 20.
	 */
	private EntityCircle getEntityCircle(Ellipse2D ellipse)
	{
		EntityCircle circle = new EntityCircle(ellipse.getCenterX(), ellipse.getCenterY(), ellipse.getWidth() / 2);
		return circle;
	}
	
	private EntityArc getEntityArc(Arc2D arc) {
		// Java2D angles run counterclockwise on a y-down screen. Negating them gives
		// counterclockwise angles for y-up DXF. Example: start 30, extent 60 gives end 90, so the
		// arc is written from -90 to -30; start 90, extent -60 gives the same arc.
		double endingAngle = arc.getAngleStart() + arc.getAngleExtent();
		double angle1 = -Math.max(arc.getAngleStart(), endingAngle);
		double angle2 = angle1 + Math.abs(arc.getAngleExtent());
		// Radius is half the bounding width and z is passed as 0. For example, Arc2D.Double(0, 0,
		// 100, 100, 0, 90) gives center (50, 50), radius 50, and angles from -90 to 0.
		EntityArc ent = new EntityArc(arc.getCenterX(), arc.getCenterY(), 0, arc.getWidth() / 2, angle1, angle2);
		return ent;
	}
	
	/**
	 * The value named angleEnd goes into Arc2D.Double's extent argument, so the arc spans
	 * angleStart to angleStart plus angleEnd before getEntityArc negates the angles.
	 */
	private ArrayList<Entity> getEntityArc(GeneralPath myPath, Rectangle2D bounds, double angleStart, double angleEnd) {
		ArrayList<Entity> ent = new ArrayList<Entity>();
		Arc2D arc = new Arc2D.Double(bounds, angleStart, angleEnd, Arc2D.OPEN);
		ent.add(getEntityArc(arc));
		ent.addAll(getLinesFromGeneralPath(myPath));
		return ent;
	}
	
	private EntityLine getEntityLine(Line2D line) {
		EntityLine ent = new EntityLine(line.getX1(), line.getY1(), line.getX2(), line.getY2());
		return ent;
	}
	
	/**
	 * Lines chain point to point: MOVETO p0, LINETO p1, LINETO p2, CLOSE yields p0–p1, p1–p2 and
	 * p2–p0. A MOVETO starts a new chain. Curves are not turned into arcs. For SEG_CUBICTO only the
	 * end point is kept, as the start of the next line; SEG_QUADTO is not handled.
	 */
	private ArrayList<EntityLine> getLinesFromGeneralPath(GeneralPath path) {
		ArrayList<EntityLine> entities = new ArrayList<EntityLine>();
		double[] currentItem = new double[6];
		PathIterator pIter = path.getPathIterator(new AffineTransform());
		// State kept across segments: firstVertex and secondVertex are the ends of the line
		// emitted this step, oldFirstVertex is the last point reached, and originVertex is the
		// subpath's MOVETO point. resetVars marks that a CLOSE ended the subpath.
		boolean resetVars = false;
		Point2D oldFirstVertex = null;
		Point2D originVertex = new Point2D.Double();
		Point2D firstVertex = new Point2D.Double();
		Point2D secondVertex = null;
		
		// The body runs before isDone is checked, so the first segment is read before any check.
		do{
			if(resetVars){				
				oldFirstVertex = null;
				originVertex = new Point2D.Double();
				firstVertex = new Point2D.Double();
				secondVertex = null;
				resetVars = false;
			}
			
			int itemType = pIter.currentSegment(currentItem);
			switch(itemType){
				case PathIterator.SEG_LINETO:
					if(secondVertex == null){
						secondVertex = new Point2D.Double();
					}
					// secondVertex is set before firstVertex moves forward, and oldFirstVertex is
					// updated last. For the triangle MOVETO(0,100), LINETO(50,150),
					// LINETO(100,100), the second LINETO gives a line from (50,150) to (100,100).
					secondVertex.setLocation(currentItem[0], currentItem[1]);
					// On the first LINETO after a MOVETO, oldFirstVertex is null, so firstVertex
					// keeps the MOVETO point.
					if(oldFirstVertex != null){
						firstVertex.setLocation(oldFirstVertex.getX(), oldFirstVertex.getY());
					} else{
						oldFirstVertex = new Point2D.Double();
					}
					oldFirstVertex.setLocation(currentItem[0], currentItem[1]);
					break;
				case PathIterator.SEG_MOVETO:
					// Clearing secondVertex stops a line from being emitted for the move itself.
					oldFirstVertex = null;
					secondVertex = null;
					firstVertex.setLocation(currentItem[0], currentItem[1]);
					originVertex.setLocation(currentItem[0], currentItem[1]);
					break;
				case PathIterator.SEG_CUBICTO:
					secondVertex = null;
					if(oldFirstVertex != null){
						firstVertex.setLocation(oldFirstVertex.getX(), oldFirstVertex.getY());
					} else{
						oldFirstVertex = new Point2D.Double();
					}
					oldFirstVertex.setLocation(currentItem[4], currentItem[5]);
					break;

				case PathIterator.SEG_CLOSE:
					resetVars = true;
					if(secondVertex == null){
						secondVertex = new Point2D.Double();
					}
					// The closing line runs from the last point back to the MOVETO point, for
					// example (100,100) to (0,100) for the triangle. Falling through to default
					// only breaks.
					firstVertex.setLocation(oldFirstVertex.getX(), oldFirstVertex.getY());
					secondVertex.setLocation(originVertex.getX(), originVertex.getY());
				default:
					break;
			}
			
			// A non-null secondVertex at this point means this segment produced one line.
			if(secondVertex != null){
				EntityLine line = new EntityLine(firstVertex.getX(), firstVertex.getY(), secondVertex.getX(), secondVertex.getY());
				entities.add(line);
			}
			
			pIter.next();
		} while(pIter.isDone() == false);
		return entities;
	}
	
	/**
	 * Same walk as getLinesFromGeneralPath. Only straight segments produce lines; curved segments
	 * of the Area fall to default, and an empty Area gives no lines.
	 */
	private ArrayList<Entity> getEntitiesFromArea(Area myArea){
		ArrayList<Entity> entities = new ArrayList<Entity>();
		double[] currentItem = new double[6];
		PathIterator pIter = myArea.getPathIterator(new AffineTransform());
		boolean resetVars = false;
		Point2D oldFirstVertex = null;
		Point2D originVertex = new Point2D.Double();
		Point2D firstVertex = new Point2D.Double();
		Point2D secondVertex = null;
		
		// Unlike the path walk, isDone is checked before the first segment is read.
		while(pIter.isDone() == false){
			if(resetVars){				
				oldFirstVertex = null;
				originVertex = new Point2D.Double();
				firstVertex = new Point2D.Double();
				secondVertex = null;
				resetVars = false;
			}
			
			int itemType = pIter.currentSegment(currentItem);
			switch(itemType){
				case PathIterator.SEG_LINETO:
					if(secondVertex == null){
						secondVertex = new Point2D.Double();
					}
					secondVertex.setLocation(currentItem[0], currentItem[1]);
					if(oldFirstVertex != null){
						firstVertex.setLocation(oldFirstVertex.getX(), oldFirstVertex.getY());
					} else{
						oldFirstVertex = new Point2D.Double();
					}
					oldFirstVertex.setLocation(currentItem[0], currentItem[1]);
					break;
				case PathIterator.SEG_MOVETO:
					// Unlike the path walk, MOVETO here leaves oldFirstVertex and secondVertex as
					// they are; only the reset after a CLOSE clears them.
					firstVertex.setLocation(currentItem[0], currentItem[1]);
					originVertex.setLocation(currentItem[0], currentItem[1]);
					break;
				case PathIterator.SEG_CLOSE:
					resetVars = true;
					// The closing line starts at the last LINETO point; a subpath of curves alone,
					// such as a circle, has none and gets no closing line.
					if(secondVertex == null){
						break;
					}
					firstVertex.setLocation(secondVertex.getX(), secondVertex.getY());
					secondVertex.setLocation(originVertex.getX(), originVertex.getY());
				default:
					break;
			}
			
			if(secondVertex != null){
				EntityLine line = new EntityLine(firstVertex.getX(), firstVertex.getY(), secondVertex.getX(), secondVertex.getY());
				entities.add(line);
			}
			
			pIter.next();
		}
		
		return entities;
	}

}
