package cib.util.geo;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.IllegalPathStateException;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * A polyline-style path that keeps every vertex, segment and control point under an integer name.
 * Names stay valid across edits, so callers can keep editing a primitive after the path around it
 * changes. Vertices and segments alternate in m_path, starting and ending with a vertex. Control
 * points and vertex locations live in m_pnts under their own names.
 */
public class Path2D implements Cloneable, Serializable {

	/** MOVETO segment type. */
	public static final int SEG_MOVETO = PathIterator.SEG_MOVETO;
	
	/** LINETO segment type. */
	public static final int SEG_LINETO = PathIterator.SEG_LINETO;
	
	/** QUADTO segment type. In this segment the vertices are the start and end vertices and
	 * the control point is a special point of the QUADTO segment. A control point must be
	 * set when creating a QUADTO segment.  */
	public static final int SEG_QUADTO = PathIterator.SEG_QUADTO;
	
	/** CUBICTO segment type. In this segment the vertices are the start and end vertices and the 
	 * control points are special points of the CUBICTO segment. Control points must be set
	 * when creating a CUBICTO segment.  */
	public static final int SEG_CUBICTO = PathIterator.SEG_CUBICTO;
	
	/** ARCTO segment type. In this segment the vertices are the start and end vertices and the 
	 * arc point a special point of the ARCTO segment. An arc point must be set
	 * when creating an ARCTO segment.  */
	public static final int SEG_ARCTO = 4;
	
	/** CLOSE segment type. */
	public static final int SEG_CLOSE = 5;
	
	
	/** Value representing NULL name. */
	public final static int NULL = -1;
	

    /** Segment types priority. */
	private static final int[] SEG_TYPE_PRIORITY = {SEG_CLOSE, SEG_LINETO, SEG_CUBICTO, SEG_ARCTO, SEG_QUADTO, SEG_MOVETO};

   /** List of primitives defining the path.
     * The first item of list is a vertex and the 
     * following items show up in pairs comprising of a
     * segment and a vertex.
     * The (end) vertex of a segment is also the
     * start vertex of the next segment.
     * For example (v1, s1, v2, s2, v1) is a valid 
     * sequence containing a loop.  */ 
	private List<Primitive> m_path = new ArrayList<Primitive>(); 
	
	
	/** Map for the translation of point names to actual points. 
	 * The point name is the key, the Point2D is the value. */
	private transient Map<Integer /* Point name */, Point2D /* Actual point */> m_pnts = new HashMap<Integer, Point2D>();
	
	/** Map for the actual primitive that belongs to a given name.
	 * The primitive name is the key, the Vertex/Segment is the value. */
	private transient Map<Integer /* Primitive name */, Object /* Actual Primitive */> m_name2prim = new HashMap<Integer, Object>();
	
	/** Map to get the name of a Vertex/Segment.
	 * The Vertex/Segment is the key, the name of the primitive is the associated value. */
	private transient Map<Object /* Actual Primitive */, Integer /* Primitive name */> m_prim2name = new HashMap<Object, Integer>();
	
    /** Serial number. */
    private static final long serialVersionUID = 0L;
    
    /** Counter for the naming of vertices/segments. */
    private long m_num = 0;
    
    /** Indicates if cleaning is performed automatically 
     * after each operation which modifies the path. */
    private boolean m_autoCleaning = true;

	/** Constructor for an empty path. */
	public Path2D() {
	}
	
	/** Construct a path with initial startpoint. 
	 * @param sp start point.
	 */
	public Path2D(Point2D sp) {
		moveTo(sp);
	}
	
	
	/** Construct a path with initial startpoint. 
	 * @param x x coordinate of start point.
	 * @param y y coordinate of start point.
	 */
	public Path2D(double x, double y) {
		moveTo(new Point2D.Double(x, y));
	}
	
	
	/** Reset path and set start point. 
	 * @param p start point.
	 */
	public void reset(Point2D p) {
		reset(p.getX(), p.getY());
	}
	
	
	/** Reset path and set start point. 
	 * @param x x coordinate of start point.
	 * @param y y coordinate of start point.
	 */
	public void reset(double x, double y) {
		// Remove segments and vertices, except for the first vertex.
		int n = m_path.size();
		// Walks backwards so that removing index i never shifts an item still to be visited. Index
		// 0 is kept and reused as the new start vertex, which requires a non-empty path.
		for (int i = n- 1; i > 0; i--) {
			Primitive prm = m_path.get(i);
			m_path.remove(i);
			prm.destruct();
		}
		Vertex vtx = (Vertex) m_path.get(0);
		vtx.setPoint(x, y);
	}
	
	
	/** Add new MOVETO segment and vertex to path, unless the path
	 * holds only a start vertex or the last segment already is a MOVETO.
	 * @param p location to move to.
	 * @return MOVETO segment name or NULL.
	 */
	public int moveTo(Point2D p) {
		return moveTo(p.getX(), p.getY());
	}
	
	
	/** Add new MOVETO segment and vertex to path, unless the path
	 * holds only a start vertex or the last segment already is a MOVETO.
	 * @param x x coordinate of location to move to.
	 * @param y y coordinate of location to move to.
	 * @return MOVETO segment name or NULL.
	 */
	public int moveTo(double x, double y) {
		// This check must come before the empty check. A lone start vertex is moved to rather than
		// followed by a MOVETO, which is why NULL comes back and no new point is stored.
		if (m_path.size() == 1) {  // Only a start vertex
			((Vertex) m_path.get(0)).setPoint(x, y);
			return NULL;
		}
		// An empty path gets its start vertex here. No segment is created, so there is no segment
		// name to return.
		if (m_path.isEmpty()) {
			int idx = addPoint(new Point2D.Double(x, y));
			Vertex v = new Vertex(idx);
			m_path.add(v);
			return NULL;
		}
		// The second last item is the last segment.
		int nPrims = m_path.size();
		// A trailing MOVETO is not followed by a second one, so repeated moveTo calls do not pile
		// up segments; its vertex moves to the new location instead.
		Segment lastSeg = (Segment) m_path.get(nPrims - 2);
		if (!(lastSeg instanceof MoveSegment)) {
			Segment seg = new MoveSegment();
			m_path.add(seg);
			int idx = addPoint(new Point2D.Double(x, y));
			Vertex v = new Vertex(idx);
			m_path.add(v);
			return m_prim2name.get(seg);
		}
		((Vertex) m_path.get(nPrims - 1)).setPoint(x, y);
		
		return NULL;
	}

	
	/** Add LINETO segment to path.
	 * @param p end point of LINETO segment.
	 * @return name of LINETO segment.
	 */
	public int lineTo(Point2D p) {
		return lineTo(p.getX(), p.getY());
	}
	
	
	/** Check if it makes sense to add a segment to this path.
	 * @exception IllegalPathStateException if there is
	 * no start point or path ends with a CLOSE. */
	private void _checkPathStateForAdd() {
		// A segment always needs a start vertex before it.
		if (m_path.size() == 0) {
			throw new IllegalPathStateException("Can't add segment, needs moveto");
		} 
		// A path of one vertex has no segment yet, so anything may follow it. Beyond that, a CLOSE
		// must be followed by a moveTo before any drawing segment.
		if (m_path.size() > 2) {  
			// The second last item is the segment just before the last vertex. 
			int nPrims = m_path.size();
			Segment lastSeg = (Segment) m_path.get(nPrims - 2);
			if (lastSeg instanceof CloseSegment) {
				throw new IllegalPathStateException("Can't add segment, needs moveto");
			}
		}
	}
	
	/** Add LINETO segment to path.
	 * @param x x coordinate of end point of LINETO segment.
	 * @param y y coordinate of end point of LINETO segment.
	 * @return name of LINETO segment.
	 */
	public int lineTo(double x, double y) {
		_checkPathStateForAdd();
		
		int idx = addPoint(new Point2D.Double(x, y));
		Segment seg = new LineSegment();
		m_path.add(seg);
		m_path.add(new Vertex(idx));
		
		return m_prim2name.get(seg);
	}
	
	
	/** Add QUADTO segment to path.
	 * @param cp control point of QUADTO segment.
	 * @param p end point of QUADTO segment.
	 * @return name of QUADTO segment.
	 */
	public int quadTo(Point2D cp, Point2D p) {
		return quadTo(cp.getX(), cp.getY(), p.getX(), p.getY());
	}
	
	
	/** Add QUADTO segment to path.
	 * @param cx x coordinate of control point of QUADTO segment.
	 * @param cy y coordinate of control point of QUADTO segment.
	 * @param x x coordinate of end point of QUADTO segment.
	 * @param y y coordinate of end point of QUADTO segment.
	 * @return name of QUADTO segment.
	 */
	public int quadTo(double cx, double cy, double x, double y) {
		_checkPathStateForAdd();
		
		// Control point names are taken before the end vertex name, so a QUADTO uses two
		// consecutive point names.
		int c_idx = addPoint(new Point2D.Double(cx, cy));
		int v_idx = addPoint(new Point2D.Double(x, y));
		Segment seg = new QuadSegment(c_idx);
		m_path.add(seg);
		m_path.add(new Vertex(v_idx));
		
		return m_prim2name.get(seg);
	}

	
	/** Add CUBICTO segment to path.
	 * @param cp1 first control point of CUBICTO segment.
	 * @param cp2 second control point of CUBICTO segment.
	 * @param p end point of CUBICTO segment.
	 * @return name of CUBICTO segment.
	 */
	public int cubicTo(Point2D cp1, Point2D cp2, Point2D p) {
		return cubicTo(cp1.getX(), cp1.getY(), cp2.getX(), cp2.getY(), p.getX(), p.getY());
	}
	
	
	/** Add CUBICTO segment to path.
	 * @param cx1 x coordinate of first control point of CUBICTO segment.
	 * @param cy1 y coordinate of first control point of CUBICTO segment.
	 * @param cx2 x coordinate of second control point of CUBICTO segment.
	 * @param cy2 y coordinate of second control point of CUBICTO segment.
	 * @param x x coordinate of end point of CUBICTO segment.
	 * @param y y coordinate of end point of CUBICTO segment.
	 * @return name of CUBICTO segment.
	 */
	public int cubicTo(double cx1, double cy1, double cx2, double cy2, double x, double y) {
		_checkPathStateForAdd();
		
		int c1_idx = addPoint(new Point2D.Double(cx1, cy1));
		int c2_idx = addPoint(new Point2D.Double(cx2, cy2));
		int v_idx = addPoint(new Point2D.Double(x, y));
		Segment seg = new CubicSegment(c1_idx, c2_idx);
		m_path.add(seg);
		m_path.add(new Vertex(v_idx));
		
		return m_prim2name.get(seg);
	}
	

	/** Add ARCTO segment to path.
	 * @param ap arc point of ARCTO segment.
	 * @param p endpoint of ARCTO segment.
	 * @return name of ARCTO segment.
	 */
	public int arcTo(Point2D ap, Point2D p) {
		return arcTo(ap.getX(), ap.getY(), p.getX(), p.getY());
	}
	
	
	/** Add ARCTO segment to path.
	 * @param px x coordinate of arc point of ARCTO segment.
	 * @param py y coordinate of arc point of ARCTO segment.
	 * @param x x coordinate of endpoint of ARCTO segment.
	 * @param y y coordinate of endpoint of ARCTO segment.
	 * @return name of ARCTO segment.
	 */
	public int arcTo(double px, double py, double x, double y) {
		_checkPathStateForAdd();
		
		int p_idx = addPoint(new Point2D.Double(px, py));
		ArcSegment seg = new ArcSegment(p_idx);
		m_path.add(seg);
		// The end point is named after the segment is added. Either order works, because names
		// come from m_num, which every constructor and addPoint advance.
		int ep_idx = addPoint(new Point2D.Double(x, y));
		m_path.add(new Vertex(ep_idx));
		
		return m_prim2name.get(seg);
	}

	
	/** Add CLOSE segment to path.
	 * @return name CLOSE segment, NULL if path is empty.
	 */
	public int close() {
		if (m_path.isEmpty()) {
			return NULL;
		}
		
		// A close vertex stores no point of its own. Its location is taken from the start of its
		// loop, as in getPointName, so closing never duplicates the start point.
		Vertex v = new Vertex(NULL);
		Segment seg = new CloseSegment();
		m_path.add(seg);
		m_path.add(v);
		
		return m_prim2name.get(seg);
	}
	
	
	/** Set the automatic cleaning facility.
	 * @param on indicates if automatic cleaning must be performed.
	 * @see #isAutoCleaning()
	 */
	public void setAutoCleaning(boolean on) {
		m_autoCleaning = on;
	}
	
	
	/** Ask if automatic cleaning facility is on.
	 * @return True if this path is automatically cleaned up.
	 * @see #setAutoCleaning(boolean)
	 */
	public boolean isAutoCleaning() {
		return m_autoCleaning;
	}
	
	
	/** Clean up the path by removing empty loops 
	 * and overlapping vertices. It is advised to call this 
	 * every time after removing vertices and segments.
	 */
	public void clean() {
		
		// Remove empty loops .
		for (int i = 2; i < m_path.size() - 2; i += 2) {
			Segment segi, segj;		    
			segi = (Segment) m_path.get(i - 1);
			segj = (Segment) m_path.get(i + 1);
			// A MOVETO directly followed by a CLOSE encloses no geometry. The close segment and
			// its close vertex are dropped, and the MOVETO vertex stays.
			if ((segi instanceof MoveSegment) && (segj instanceof CloseSegment)) {
				Vertex vtxj = (Vertex) m_path.get(i + 2);
				vtxj.destruct();
				segj.destruct();
				m_path.remove(i + 2);  // Remove the close vertex and the close segment
				m_path.remove(i + 1);
				// Steps back so that the same position is tested again, since the list shifted
				// left after the removal.
				i -= 2;
			}
		}
		
		// Remove [Close] at the start.
		if (m_path.size() > 1) {
			// A path that starts with a CLOSE is reduced to its start vertex. This is only done
			// when at least one segment exists.
			Segment seg = (Segment) m_path.get(1);
			if (seg instanceof CloseSegment) {
				((Vertex) m_path.get(2)).destruct();
				seg.destruct();
				m_path.remove(2);  // Remove the close vertex and the close segment
				m_path.remove(1);
			}
		}
		
		// Merge vertices in MOVETO segments
		for (int i = 2; i < m_path.size() - 2; i += 2) {
			Segment segi, segj;		    
			segi = (Segment) m_path.get(i - 1);
			segj = (Segment) m_path.get(i + 1);
			// Two MOVETOs in a row: the first target vertex and the second MOVETO are dropped. The
			// first MOVETO now leads to the second target, so only the last move remains.
			if ((segi instanceof MoveSegment) && (segj instanceof MoveSegment)) {
		  	    Vertex vtxi = (Vertex) m_path.get(i);
		  	    vtxi.destruct();
			    segj.destruct();
			    m_path.remove(i + 1);  // Vertex 1 and *segment 2*
			    m_path.remove(i);
			    i -= 2;
			}
		}
		
		int n = m_path.size();
		// Remove MOVETO vertices and segments at the end.
		for (int i = n - 2; i > 0; i -= 2) {
			Segment seg = (Segment) m_path.get(i);
			if (!(seg instanceof MoveSegment)) {
				break;
			}
			Vertex vtx = (Vertex) m_path.get(i + 1);
			vtx.destruct();
			seg.destruct();
			m_path.remove(i + 1);  // Vertex 1 and the segment
			m_path.remove(i);
		}
		
     	// Remove the MOVETO vertices and segments at the beginning.
		for (int i = 1; i < m_path.size(); ) {
			Segment seg = (Segment) m_path.get(i);
			if (!(seg instanceof MoveSegment)) {
				break;
			}
			Vertex vtx = (Vertex) m_path.get(0);
			vtx.destruct();
			seg.destruct();
			m_path.remove(1);  // Vertex 1 and the segment
			m_path.remove(0);
		}
	}
	
	/** Find the start vertex of the loop ending at the given close vertex:
	 * the vertex after the nearest preceding MOVETO segment, or the
	 * first vertex of the path if there is no such MOVETO.
	 * @param closeVertex close vertex ending the loop.
	 * @return start vertex of the loop.
	 */
	private Vertex _startOfLoop(Vertex closeVertex) {
		// The search steps over segments only, moving backwards two items at a time from the
		// segment before the close vertex.
		int pos = m_path.indexOf(closeVertex);

		for (int i = pos - 1; i > 0; i -= 2) {
		    Segment seg = (Segment) m_path.get(i);
		    if (seg instanceof MoveSegment) {
              return (Vertex) m_path.get(i + 1);
		    }
		}
		
		return (Vertex) m_path.get(0);  // If no MOVETO is found, start is Point 0.
	}
	
	
	/** Return a shape associated with a given segment. 
	 * @param name segment name.
	 * @return shape associated with a given segment.
	 */
	public Shape getSegmentShape(int name) {
		// A name that belongs to a vertex is not a segment. The instanceof check below rejects
		// that case after the neighbours are fetched.
		Object segment = m_name2prim.get(name);
		int segIndex = m_path.indexOf(segment);
		if (segIndex == -1) {
			throw new IllegalArgumentException("Illegal segment name");
		}
		Object start = m_path.get(segIndex - 1);
		Object end = m_path.get(segIndex + 1);
		// If a segment stands at an end of the list, the neighbour lookup above throws before this
		// check is reached.
		if (segment instanceof Segment && start instanceof Vertex && end instanceof Vertex) {
			return ((Segment) segment).getShape((Vertex) start, (Vertex) end);
		}
		throw new IllegalPathStateException();
	}
	
	
	/** Create a shape for the whole path.
	 * @return shape of this path.
	 */
	public Shape getShape() {
		GeneralPath path = new GeneralPath();
		
		// The path is flattened into a GeneralPath with float precision, so coordinates lose
		// accuracy beyond float range.
		if (m_path.size() >= 1) {
			Vertex vtx = (Vertex) m_path.get(0);
			Point2D pnt = vtx.getPoint();
			path.moveTo((float) pnt.getX(), (float) pnt.getY());
		}
		
		for (int i = 1; i < m_path.size(); i += 2) {
			Object el = m_path.get(i);
			if (!(el instanceof Segment)) {
				throw new IllegalPathStateException("Can't create shape.");
			}
			Segment s = (Segment) el;
			Vertex prev = (Vertex) m_path.get(i - 1);
			Vertex next = (Vertex) m_path.get(i + 1);
			if (s.getType() == SEG_MOVETO) {
				path.moveTo((float) next.getPoint().getX(), (float) next.getPoint().getY());
			}
			else if (s.getType() == SEG_CLOSE) {
				path.closePath();
			}
			else {
				Shape shape = s.getShape(prev, next);
				if (shape != null) {
					// Passing connect=true joins each appended piece to the current point instead
					// of starting a new subpath. This keeps one continuous subpath until the next
					// MOVETO.
					path.append(shape, true);
				}
			}
		}
		
		return path;
	}


	/** Add a point and give it a unique name.
	 * @param loc Location of point.
	 * @return Name associated with added point.
	 */
	private int addPoint(Point2D loc) {
		// Point names share the m_num counter with primitive names, so no point name equals any
		// vertex or segment name. The long counter is cut to int here.
		int name = (int) m_num++;
		m_pnts.put(name, loc);

		return name;
	}
 

	/** Get number of vertices in the path.
	 * @return number of vertices in the path.
	 */
	public int getVertexCount() {
		int n;
		
		// Vertices of path are first item and every 
		// other item in the list.
		n = m_path.isEmpty() ? 0 : (m_path.size() + 1) / 2;

		return n;
	}

	/** Get name associated with the vertex at the given index.
	 * @param index Index of vertex.
	 * @return Name of vertex at given index.
	 */
	public int getVertexName(int index) {
		if (index < 0 || index >= getVertexCount()) {
			throw new IndexOutOfBoundsException("Invalid vertex index " + index);
		}
		
		// Points of path are first item and every other item
		// in the list, so multiply index by 2.
		int pathIndex = index + index;
		Vertex vtx = (Vertex) m_path.get(pathIndex);
		// The returned value is the vertex's primitive name, not the name of its point in m_pnts.
		int name = m_prim2name.get(vtx);

		return name;
	}
  
	/** Checks whether the specified vertex is in the path.
	 * @param name vertex name.
	 * @return True if the vertex is in the path.
	 */
	public boolean containsVertex(int name) {
		Object obj = m_name2prim.get(name);
		
		// A segment name or an unknown name gives false, because only Vertex instances match.
		return obj instanceof Vertex;
	}

	/** Get the point associated with the given vertex name.
	 * @param name vertex name.
	 * @return Point associated with a given vertex.
	 */
	public Point2D getVertexLocation(int name) {
		// An unknown name or a segment name makes this cast or the call below fail.
		Vertex vtx = (Vertex) m_name2prim.get(name);

		return vtx.getPoint();
	}

	/** Update the location of the point associated with
	 * the given name.
	 * @param name vertex name.
	 * @param location New point.
	 */
	public void setVertexLocation(int name, Point2D location) {
		Vertex vtx = (Vertex) m_name2prim.get(name);
		vtx.setPoint(location);
	}
    
	/** Remove vertex from path.
	 * @param name Name of vertex to remove.
	 */
	public void removeVertex(int name) {
		// A lone start vertex is never removed.
		if (m_path.size() <= 1) {  // At most the start vertex
			return;
		}
		
		Vertex vtxi = (Vertex) m_name2prim.get(name);
		int i = m_path.indexOf(vtxi);
		if (i == -1) {
			return;
		}
		// Removing the start vertex also drops the segment after it, so the next vertex becomes
		// the start.
		if (i == 0) {
			vtxi.destruct();
			Segment seg = (Segment) m_path.get(1);
			seg.destruct();
			m_path.remove(1);
			m_path.remove(0);
		}
		else if (i == m_path.size() - 1) {  // Last vertex
			vtxi.destruct();
			Segment seg = (Segment) m_path.get(i - 1);
			seg.destruct();
			m_path.remove(i);
			m_path.remove(i - 1);
		}
		else {  // Non-end vertex
			Segment segi = (Segment) m_path.get(i - 1);
			Segment segj = (Segment) m_path.get(i + 1);
			// Looks up the priority of each neighbouring segment by type. The removed vertex takes
			// the lower-priority segment with it. On equal priority the following segment is
			// removed and the preceding one is kept.
			int prioi = SEG_TYPE_PRIORITY[segi.getType()];
			int prioj = SEG_TYPE_PRIORITY[segj.getType()];
			if (prioi >= prioj) {
				vtxi.destruct();
				Segment seg = (Segment) m_path.get(i + 1);
				seg.destruct();
				Vertex vtxj = (Vertex) m_path.get(i + 2);
				// The kept preceding segment now ends at this vertex. If the removed segment was a
				// CLOSE, the vertex is given a point of its own so it can serve as an ordinary end
				// vertex.
				if (vtxj.isCloseVertex()) {  // Following close vertex becomes an ordinary vertex
					vtxj.toCloseVertex(false);
				}
				m_path.remove(i + 1);
				m_path.remove(i);
			}
			else {
				vtxi.destruct();
				Segment seg = (Segment) m_path.get(i - 1);
				seg.destruct();
				m_path.remove(i);
				m_path.remove(i - 1);
			}
		}
		
		// Removals can leave a MOVETO-CLOSE pair or doubled MOVETOs behind, which clean() folds
		// away.
		if (m_autoCleaning) {
			clean();
		}
	}
    
    
	/** Get number of segments in path.
	 * @return Number of segments in path.
	 */
	public int getSegmentCount() {
		int n;

		// Segments sit at odd indexes. For example, 5 items give (5-1)/2 = 2 segments.
		n = m_path.isEmpty() ? 0 : (m_path.size() - 1) / 2;

		return n;
	}
  
  
	/** Get name associated with the segment at the given index.
	 * @param index Index of segment.
	 * @return Name of the segment at the given index.
	 */
	public int getSegmentName(int index) {
		if (index < 0 || index >= getSegmentCount()) {
			throw new IndexOutOfBoundsException("Invalid segment index " + index);
		}
		
		// Segments of path are every other item in the list
		// after the first one.
		int pathIndex = index + index + 1;
		Segment seg = (Segment) m_path.get(pathIndex);
		int name = m_prim2name.get(seg);

		return name;
	}
    
	/** Checks whether the specified segment is in the path.
	 * @param name segment name.
	 * @return True if the segment is in the path.
	 */
	public boolean containsSegment(int name) {
		Object obj = m_name2prim.get(name);
		
		return obj instanceof Segment;
	}

	
	/** Change a given segment in this path into a MOVETO, 
	 * LINETO, QUADTO, CUBICTO, ARCTO or CLOSE segment. 
	 * The coordinates for each segment are listed in the double array. 
	 * @param name segment name.
	 * @param type segment type.
	 * @param crds array with coordinates.
	 */
	public void setSegment(int name, int type, double[] crds) {
		// crds follows the same layout as getSegment for the target type. For example, QUADTO
		// expects start x,y, then control x,y, then end x,y.
		Segment seg = (Segment) m_name2prim.get(name);
		int pathIndex = m_path.indexOf(seg);
		Vertex previousVtx = (Vertex) m_path.get(pathIndex - 1);
		Vertex nextVtx = (Vertex) m_path.get(pathIndex + 1);
		
		switch (type) {
		  case SEG_MOVETO:
		    {
		    	if (seg.getType() !=  SEG_MOVETO) {
			    	// The new segment replaces the old one at the same list position. The old
			    	// segment is destructed, so its name and points are released, and the names
			    	// returned for this position change to the new segment's name.
			    	seg.destruct();
			    	seg = new MoveSegment();
			    	m_path.set(pathIndex, seg);
		    	}
   			    seg.setSegment(previousVtx, nextVtx, crds);
		    }
		    break;
		  case SEG_LINETO:
		    {
		    	if (seg.getType() !=  SEG_LINETO) {
			    	seg.destruct();
			    	seg = new LineSegment();
			    	m_path.set(pathIndex, seg);
		    	}
			    seg.setSegment(previousVtx, nextVtx, crds);
		    }
		    break;
		  case SEG_QUADTO:
  		    {
		    	if (seg.getType() !=  SEG_QUADTO) {
				    // A new control point is created only when the type changes. An existing
				    // QUADTO keeps its control point name, and setSegment below moves it.
				    int ctrl = addPoint(new Point2D.Double(crds[2], crds[3]));
			    	seg.destruct();
			    	seg = new QuadSegment(ctrl);
			    	m_path.set(pathIndex, seg);
		    	}
			    seg.setSegment(previousVtx, nextVtx, crds);
  		    }
  		    break;
		  case SEG_CUBICTO:
		    {
		    	if (seg.getType() != SEG_CUBICTO) {
				    int ctrl1 = addPoint(new Point2D.Double(crds[2], crds[3]));
				    int ctrl2 = addPoint(new Point2D.Double(crds[4], crds[5]));
			    	seg.destruct();
			    	seg = new CubicSegment(ctrl1, ctrl2);
			    	m_path.set(pathIndex, seg);
		    	}
			    seg.setSegment(previousVtx, nextVtx, crds);
		    }
		    break;
		  case SEG_ARCTO:
		    {
		    	if (seg.getType() != SEG_ARCTO) {
				    int pnt = addPoint(new Point2D.Double(crds[2], crds[3]));
			    	seg.destruct();
			    	seg = new ArcSegment(pnt);
			    	m_path.set(pathIndex, seg);
		    	}
			    seg.setSegment(previousVtx, nextVtx, crds);
		    }
		    break;
		  case SEG_CLOSE:
		    {
		    	if (seg.getType() !=  SEG_CLOSE) {
			    	seg.destruct();
			    	seg = new CloseSegment();
			    	m_path.set(pathIndex, seg);
		    	}
			    // A CLOSE turns the end vertex into a close vertex, dropping its stored point.
			    seg.setSegment(previousVtx, nextVtx, crds);
		    }
		    break;
		  default:
			  throw new IllegalPathStateException();
		}
	}


	/** Return the segment type of the specified segment  
	 * and store the data of the segment in the double array.
	 * The input parameter contains the segment name and the coordinates
	 * describing the segment type are filled with the return values. 
	 * @param name segment name.
	 * @param crds array with coordinates to be filled.
	 * @return segment type.
	 * @see #setSegment(int, int, double[])
	 */
	public int getSegment(int name, double[] crds) {
		Segment seg = (Segment) m_name2prim.get(name);
		int pathIndex = m_path.indexOf(seg);
		Vertex startVtx = (Vertex) m_path.get(pathIndex - 1);
		Vertex endVtx = (Vertex) m_path.get(pathIndex + 1);
		
		return seg.getSegment(startVtx, endVtx, crds);
	}

	
	/** Return a point on the given segment. 
	 * @param name segment name.
	 * @param pnt (optional) point to store location of point on segment.
	 * @return point somewhere on the segment, but not an endpoint of the segment. Null if MOVETO.
	 */
	public Point2D getPointOnSegment(int name, Point2D pnt) {
		if (pnt == null) {
			pnt = new Point2D.Double();
		}
		Segment seg = (Segment) m_name2prim.get(name);
		int pathIndex = m_path.indexOf(seg);
		Vertex startVtx = (Vertex) m_path.get(pathIndex - 1);
		Vertex endVtx = (Vertex) m_path.get(pathIndex + 1);
		
		return seg.getPointOnSegment(startVtx, endVtx, pnt);
	}
	

	/**  Return vertex name associated with the start of the given segment. 
	 * @param name segment name.
	 * @return vertex name.
	 * @see #getSegmentEndVertex(int)
	 */
	public int getSegmentStartVertex(int name) {
		Segment seg = (Segment) m_name2prim.get(name);
		int pathIndex = m_path.indexOf(seg);
		Vertex vtx = (Vertex) m_path.get(pathIndex - 1);
		
		return m_prim2name.get(vtx);
	}
	  
	
	/**  Return vertex name associated with the end of the given segment. 
	 * @param name segment name.
	 * @return vertex name
	 * @see #getSegmentStartVertex(int)
	 */
	public int getSegmentEndVertex(int name) {
		Segment seg = (Segment) m_name2prim.get(name);
		int pathIndex = m_path.indexOf(seg);
		Vertex vtx = (Vertex) m_path.get(pathIndex + 1);
		
		return m_prim2name.get(vtx);
	}

	
	/** Split the given segment into two new segments
	 *  by inserting a vertex at the middle. The given segment
	 *  keeps the first half, a new segment is added
	 *  for the second half.
	 * @param name Name of segment to split.
	 * @return Name of the segment added, MOVETO and CLOSE not supported. 
	 */
	public int splitSegment(int name) {
		Segment seg = (Segment) m_name2prim.get(name);
		int pathIndex = m_path.indexOf(seg);
		Vertex startVtx = (Vertex) m_path.get(pathIndex - 1);
		Vertex endVtx = (Vertex) m_path.get(pathIndex + 1);
		
		// Eight slots hold the largest layout, a CUBICTO with start, two control points and end.
		double[] crds = new double[8];
		int type = seg.getSegment(startVtx, endVtx, crds);
		
		// The new vertex sits at the segment's own midpoint from getPointOnSegment: the middle of
		// a line, the parameter-0.5 point of a curve, or the middle of an arc.
		Point2D center = getPointOnSegment(name, null);
		Vertex newVtx = new Vertex(addPoint(center));
		
		switch (type) {
		  case SEG_LINETO:
		  {
				Segment newSeg = new LineSegment();
				// Inserting the vertex before the new segment keeps the vertex/segment
				// alternation. The result is start, seg, newVtx, newSeg, end.
				m_path.add(pathIndex + 1, newVtx);
				m_path.add(pathIndex + 2, newSeg);
				
				crds[2] = center.getX();
				crds[3] = center.getY();
				seg.setSegment(startVtx, newVtx, crds);
				crds[0] = center.getX();
				crds[1] = center.getY();
				crds[2] = endVtx.getPoint().getX();
				crds[3] = endVtx.getPoint().getY();
				newSeg.setSegment(newVtx, endVtx, crds);

				return m_prim2name.get(newSeg);
		  }
		  case SEG_QUADTO:
		  {
				// The control point starts at the origin. It is set by newSeg.setSegment below.
				Segment newSeg = new QuadSegment(addPoint(new Point2D.Double()));
				m_path.add(pathIndex + 1, newVtx);
				m_path.add(pathIndex + 2, newSeg);
				
				QuadCurve2D quad =  new QuadCurve2D.Double (crds[0], crds[1], crds[2], crds[3], crds[4], crds[5]);
				QuadCurve2D left = new QuadCurve2D.Double();
				QuadCurve2D right = new QuadCurve2D.Double();
				// Subdividing at t = 0.5 gives two quads that trace exactly the original curve.
				// left ends and right begins at the point already used for newVtx.
				quad.subdivide(left, right);
				crds[0] = left.getX1();
				crds[1] = left.getY1();
				crds[2] = left.getCtrlX();
				crds[3] = left.getCtrlY();
				crds[4] = left.getX2();
				crds[5] = left.getY2();
				seg.setSegment(startVtx, newVtx, crds);
				crds[0] = right.getX1();
				crds[1] = right.getY1();
				crds[2] = right.getCtrlX();
				crds[3] = right.getCtrlY();
				crds[4] = right.getX2();
				crds[5] = right.getY2();
				newSeg.setSegment(newVtx, endVtx, crds);
				
				return m_prim2name.get(newSeg);
			}
		  case SEG_CUBICTO:
		  {
				Segment newSeg = new CubicSegment(addPoint(new Point2D.Double()), addPoint(new Point2D.Double()));
				m_path.add(pathIndex + 1, newVtx);
				m_path.add(pathIndex + 2, newSeg);
				
				CubicCurve2D cubic = new CubicCurve2D.Double(crds[0], crds[1], crds[2], crds[3], crds[4], crds[5], crds[6], crds[7]);
				CubicCurve2D left = new CubicCurve2D.Double();
				CubicCurve2D right = new CubicCurve2D.Double();
				cubic.subdivide(left, right);
				crds[0] = left.getX1();
				crds[1] = left.getY1();
				crds[2] = left.getCtrlX1();
				crds[3] = left.getCtrlY1();
				crds[4] = left.getCtrlX2();
				crds[5] = left.getCtrlY2();
				crds[6] = left.getX2();
				crds[7] = left.getY2();
				seg.setSegment(startVtx, newVtx, crds);
				crds[0] = right.getX1();
				crds[1] = right.getY1();
				crds[2] = right.getCtrlX1();
				crds[3] = right.getCtrlY1();
				crds[4] = right.getCtrlX2();
				crds[5] = right.getCtrlY2();
				crds[6] = right.getX2();
				crds[7] = right.getY2();
				newSeg.setSegment(newVtx, endVtx, crds);
				
				return m_prim2name.get(newSeg);
		  }
		  case SEG_ARCTO:
		  {
				Segment newSeg = new ArcSegment(addPoint(new Point2D.Double()));
				m_path.add(pathIndex + 1, newVtx);
				m_path.add(pathIndex + 2, newSeg);
				
			 	Point2D start = new Point2D.Double(crds[0], crds[1]);
			    Point2D end = new Point2D.Double(crds[4], crds[5]);
			    Arc2D arc = Geo2D.calculateArc2D(start, center, end, new Arc2D.Double());
			    // Arc2D measures angles the opposite way to AffineTransform rotation in the same
			    // coordinates, so the extent is negated before building a rotation.
			    double sweepAngle = -Math.toRadians(arc.getAngleExtent());
			    
			    // A rotation by a quarter of the sweep about the arc centre moves the start to the
			    // middle of the first half. Applied to the midpoint, it lands in the middle of the
			    // second half. For example, a 180° arc gives 45° from the start and 135° from the
			    // start.
			    AffineTransform trf = AffineTransform.getRotateInstance(0.25 * sweepAngle, arc.getCenterX(), arc.getCenterY());
			    Point2D arcPnt = new Point2D.Double(crds[0], crds[1]);
			    trf.transform(arcPnt, arcPnt);
			    
				crds[2] = arcPnt.getX();
				crds[3] = arcPnt.getY();
				crds[4] = center.getX();
				crds[5] = center.getY();
				seg.setSegment(startVtx, newVtx, crds);
				
				arcPnt.setLocation(center);
			    trf.transform(arcPnt, arcPnt);
				crds[0] = center.getX();
				crds[1] = center.getY();
 				crds[2] = arcPnt.getX();
				crds[3] = arcPnt.getY();
				crds[4] = endVtx.getPoint().getX();
				crds[5] = endVtx.getPoint().getY();
				newSeg.setSegment(newVtx, endVtx, crds);
				
				return m_prim2name.get(newSeg);
		  }
		  default:
			  // MOVETO and CLOSE have no interior to split. The new vertex and its point, created
			  // above, are released before this throw.
			  newVtx.destruct();
			  throw new IllegalArgumentException();
		}
	}

	
	/** Turn a given segment into a MOVETO segment and clean
	 * the path if automatic cleaning is on.
	 * @param name Name of segment to remove.
	 */
	public void removeSegment(int name) {
		Segment seg = (Segment) m_name2prim.get(name);
		int pathIndex = m_path.indexOf(seg);
		Vertex startVtx = (Vertex) m_path.get(pathIndex - 1);
		Vertex endVtx = (Vertex) m_path.get(pathIndex + 1);
		
		// A MOVETO takes only the start and end coordinates, so the segment's geometry becomes a
		// jump between the same two vertices.
		double[] crds = new double[4];
		crds[0] = startVtx.getPoint().getX();
		crds[1] = startVtx.getPoint().getY();
		crds[2] = endVtx.getPoint().getX();
		crds[3] = endVtx.getPoint().getY();
		setSegment(name, SEG_MOVETO, crds);
		
		// Turning a segment into a MOVETO can create MOVETO pairs or trailing moves. clean()
		// merges or drops them, which can also remove the vertices around this segment.
		if (m_autoCleaning) {
			clean();
		}
	}
  
  
	/** Get number of points that are used to generate the
	 * given segment.
	 * @param segName Name of segment.
	 * @return Number of points of segment.
	 */
	public int getSegmentPointCount(int segName) {
		Segment seg = (Segment) m_name2prim.get(segName);
		
		return seg.getPointCount();
	}
  
  
	/** Get point name associated with the given index of
	 * the given segment.
	 * @param segName Name of segment.
	 * @param index Index of point for which the named is requested.
	 * @return Point name for given index of the given segment.
	 */
	public int getSegmentPointName(int segName, int index) {
		Segment seg = (Segment) m_name2prim.get(segName);

		return seg.getPointName(index);
	}
  

	/** Get point location for given point name.
	 * @param pntName Name of point.
	 * @param dst Optional Point2D for storing location of point.
	 * @return Point location for given point name.
	 */
	public Point2D getSegmentPointLocation(int pntName, Point2D dst) {
		if (dst == null) {
			dst = new Point2D.Double();
		}
		// The point is copied into dst, so changing the result does not move the stored point.
		dst.setLocation(m_pnts.get(pntName));

		return dst;
	}


	/** Update the location of a given point.
	 * @param pntName Name of point to update.
	 * @param p New location of point.
	 */
	public void setSegmentPointLocation(int pntName,  Point2D p) {
		// The stored point is changed in place, so every segment or vertex using this name sees
		// the new location.
		Point2D pnt = m_pnts.get(pntName);
		pnt.setLocation(p);
	}


	/**
	 * @param pntName name of the point.
	 * @return True if this Path2D has a segment containing the given pntName. 
	 */
	public boolean containsSegmentPoint(int pntName) { 
		// This is a linear scan over all segments and their control points. Vertex point names are
		// not checked.
		int nSegs = getSegmentCount();
		for (int iSeg = 0; iSeg < nSegs; iSeg++) { 
			int segName = getSegmentName(iSeg);
			int nPnts = getSegmentPointCount(segName);
			for (int iPnt = 0; iPnt < nPnts; iPnt++) {
				if (pntName == getSegmentPointName(segName, iPnt)) {
					return true;
				}
			}
		}
		return false;
	}


	/** Transform the translation coordinates of each segment
	 * and vertex
	 * No double transformation for re-used segment points.
	 * @param at AffineTransform describing the transform.
	 */
	public void transformBy(AffineTransform at) {
	    // Points are transformed by name, once each, so a point shared by several primitives is
	    // not transformed twice. Each point is replaced by a new object. Replacing the value of an
	    // existing key is not a structural change, so the key iteration stays valid.
	    Set<Integer> keySet = m_pnts.keySet();
		Iterator<Integer> it = keySet.iterator();
		while (it.hasNext()) {
			int i = it.next();
			Point2D p = m_pnts.get(i);
			Point2D pt = new Point2D.Double();
			at.transform(p, pt);
			m_pnts.put(i,  pt);

		}
	}


	/** Write this object to the stream.
	 * @param out Stream to write to.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// m_pnts is transient and written by hand as a count followed by (name, x, y) records. The
		// name maps are not written at all.
		out.defaultWriteObject();
		
		int size = m_pnts.size();
		out.writeInt(size);
        Set<Integer> keySet = m_pnts.keySet();
        Iterator<Integer> it = keySet.iterator();
        while (it.hasNext()) {
			int name = it.next();
			out.writeInt(name);
			Point2D p = m_pnts.get(name);
			out.writeDouble(p.getX());
			out.writeDouble(p.getY());
		}
	}


	/** Read this object from the stream.
	 * @param in stream to read this object from.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient fields are not initialised by field initialisers during deserialisation, so
		// every map must be created here.
		m_pnts = new HashMap<Integer, Point2D>();
		
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			int name = in.readInt();
			Point2D p = new Point2D.Double(in.readDouble(), in.readDouble());
			m_pnts.put(name, p);
		}
		

		// Update transients;
		m_name2prim = new HashMap<Integer, Object>();
		m_prim2name = new HashMap<Object, Integer>();
		// Primitives get fresh names, continuing from the restored m_num, so names held from
		// before serialisation do not match afterwards. Point names are restored unchanged.
		for (int i = 0; i < m_path.size(); i++) {
			Object obj = m_path.get(i);
			int name = (int) m_num++;
			m_name2prim.put(name, obj);
			m_prim2name.put(obj, name);
		}
		
		// Evolve segments;
		int n = m_path.size();
		// Segments are evolved only after m_pnts and the name maps are rebuilt, because evolve
		// reads points through them.
		for (int i = 1; i < n; i += 2) {
			Segment seg = (Segment) m_path.get(i);
			seg.evolve((Vertex) m_path.get(i -1), (Vertex) m_path.get(i + 1));
		}
	}


	/** Dumps internal state of Path2D to System.out.
	 * Only useful for debugging purposes */
	private void _dump() {
		System.out.println("m_path");
		Iterator it = m_path.iterator();
		while (it.hasNext()) {
			System.out.println("  " + it.next());
		}
		
		System.out.println("m_pnts");
        Set<Integer> set = m_pnts.keySet();
        Iterator<Integer> iit = set.iterator();
        while (iit.hasNext()) {
        	int key = iit.next();
        	Point2D pnt = m_pnts.get(key);
			System.out.println("  " + key + " -> " + pnt);
        }

		System.out.println("m_name2prim");
		set = m_name2prim.keySet();
        iit = set.iterator();
        while (iit.hasNext()) {
        	int key = iit.next();
			Object obj = m_name2prim.get(key);
			System.out.println("  " + key + " -> " + obj);
        }


		System.out.println("m_prim2name");
		Set objSet = m_prim2name.keySet();
		Iterator oit = objSet.iterator();
		while (oit.hasNext()) {
			Object key = oit.next();
			int val = m_prim2name.get(key);
			System.out.println("  " + val + " -> " + key);
		}

		System.out.println("m_num = " + m_num);
	}  


	/** Clone this object.
	 * @return A clone of this object.
	 */
	public Object clone() {
		// The new Path2D constructor creates fresh empty maps, which are replaced or cleared
		// below.
		Path2D clone = new Path2D();

        // Create clone.
		clone.m_pnts = new HashMap<Integer, Point2D>();
		Iterator<Integer> kit = m_pnts.keySet().iterator();
		while (kit.hasNext()) {
			int key = kit.next();
			// Points are cloned, so moving a point in the clone does not move it in the original.
			clone.m_pnts.put(key, (Point2D) m_pnts.get(key).clone());
		}
		clone.m_path = new ArrayList<Primitive>();
		for (int i = 0; i < m_path.size(); i++) {
			Object el = m_path.get(i); 

			if (el instanceof Vertex) {
				Vertex vtx = (Vertex) el; 
				// Inner primitives are created through clone so that they register in the clone's
				// maps, not in this path's maps. Their constructors take new names, which are
				// overwritten below.
				clone.m_path.add(clone.new Vertex((int)vtx.m_name));
			}
			else if (el instanceof Segment) {
				Segment s_org = (Segment) el;
				switch (s_org.getType()) {
				    case SEG_MOVETO: clone.m_path.add(clone.new MoveSegment()); break;
				    case SEG_LINETO: clone.m_path.add(clone.new LineSegment()); break;
				    case SEG_QUADTO: clone.m_path.add(clone.new QuadSegment(((QuadSegment) el).getCtrlPtName())); break;
				    case SEG_CUBICTO: clone.m_path.add(clone.new CubicSegment(((CubicSegment) el).getCtrlP1Name(), ((CubicSegment) el).getCtrlP2Name())); break;
				    case SEG_ARCTO: clone.m_path.add(clone.new ArcSegment(((ArcSegment) el).getArcPtName())); break;
				    case SEG_CLOSE: clone.m_path.add(clone.new CloseSegment()); break;
				    default: throw new IllegalPathStateException();
				}
			}
			else {
				throw new IllegalStateException();
			}
		}
        // The counter is copied so that names added later in the clone do not collide with the
        // copied names.
        clone.m_num = m_num;

        // Update transients (do not use update, because object is already constructed).
		clone.m_name2prim.clear();
		clone.m_prim2name.clear();
		// Both lists have the same order, so the primitive at position i in the clone takes the
		// name of the original at position i. This keeps names identical across the clone.
		for (int i = 0; i < clone.m_path.size(); i++) {
			Object src = m_path.get(i);
			int name = m_prim2name.get(src);
			
			Object dst = clone.m_path.get(i);
			clone.m_name2prim.put(name, dst);
			clone.m_prim2name.put(dst, name);
		}
		
		return clone;
	}
	

	/** Returns an iterator for this object.
	 * @return Iterator for this object.
	 */
	public Path2DIterator getIterator() {
		return new Path2DIterator();
	}
	
	
	/** Returns a string representation of this Path2D object.
	 * @return String representation of this Path2D object.
	 */
	public String toString() {
		// The output always begins with a MOVETO line for the start vertex, as MoveSegment writes
		// it; no segment is built for it, so the name maps stay as they are.
		String string = "Path2D:\n  Segment.MOVETO\n";
		ListIterator lit = m_path.listIterator();
		while (lit.hasNext()) {
			string += "  " + lit.next().toString() + "\n"; 
		}
		return string;
	}
	
   /** Interface used for storing vertices and segments.
     * The m_path list of Path2D uses these primitives. */
	private interface Primitive extends Serializable {
        /** Destruct this object,
         * removing it from the name maps, but 
         * *without* removing it from m_path. */
		public void destruct();
    }


    /** Path2D Vertex class. */
	private class Vertex implements Primitive {

       /** Serial number. */
		private static final long serialVersionUID = 0L;
		
		/** Name of the point associated with this vertex. 
		 * The value -1 (NULL) signals a close vertex. */ 
		private long m_name;
		
	    /**  Constructs a vertex object.
	     * @param name Point name of the new vertex.
	     * @exception IllegalArgumentException when name is less than -1.
	     */
		public Vertex(int name) {
			// Accepts NULL (-1) for a close vertex or a point name of 0 or above.
			if (name < NULL) {
				throw new IllegalArgumentException();
			}
			m_name = name;

			// Registering in the constructor means every vertex gets a name the moment it exists,
			// even before it is added to m_path.
			m_name2prim.put((int) m_num, this);
			m_prim2name.put(this, (int) m_num++);
		}

		/** Get the point location associated with this vertex.
		 * @return location of point associated with this vertex.
		 */
		public Point2D getPoint() {
			Point2D pnt = m_pnts.get(getPointName());

			return pnt;
		}

		
		/** Set the point location associated with this vertex.
		 * @param pnt New point location.
		 */
		public void setPoint(Point2D pnt) {
			setPoint(pnt.getX(), pnt.getY());
		}
		

		/** Set the point location associated with this vertex.
		 * Has no effect on a close vertex.
		 * @param x x coordinate of point location to replace.
		 * @param y y coordinate of point location to replace.
		 */
		public void setPoint(double x, double y) {

			if (!isCloseVertex()) {
				// Reads the point through the map and changes it in place, so this vertex's point
				// is updated for everyone holding it.
				Point2D p = m_pnts.get(getPointName());
				p.setLocation(x, y);
			}
		}

		
	    /** Set the point name of this vertex. 
	     * @param name Name of point.
	     * @exception IllegalArgumentException when name is less than -1.
	     */
		public void setPointName(int name) {
			if (name < NULL) {
				throw new IllegalArgumentException();
			}
			m_name = name;
		}

		
		/** Get the point name associated with this vertex. For a close vertex
		 * this returns the point name of the start vertex of its loop.
		 * @return point name of this vertex.
		 */
		public int getPointName() {
			if (isCloseVertex()) {
				// A close vertex follows its loop start, so moving the start also moves where the
				// loop closes.
				Vertex vtx = _startOfLoop(this);
				return (int) vtx.m_name;
			}
			else {
				return (int) m_name;
			}
		}

		
		/** Destruct this object,
		 * removing it from the name maps, but *without* removing it from m_path. 
		 */
		public void destruct() {
			if (!isCloseVertex()) {
				// A close vertex owns no point, so nothing is removed for it.
				m_pnts.remove(getPointName());
			}
			m_name = 0;  
			
			int name = m_prim2name.get(this);
			m_name2prim.remove(name);
			m_prim2name.remove(this);
		}

		
	    /** Ask if this vertex is the close vertex.
	     * @return True if this vertex is the close vertex.
	     */
		public boolean isCloseVertex() {
			return m_name == NULL;
		}

		
	    /** Turn this vertex into a non-close type or a close type.
	     * If turning to close, its point is removed.
	     * This method should only be called by the Segments.
	     */
		public void toCloseVertex(boolean close) {
			if (close) {
				if (m_name != NULL) {  // Close it only if it was not closed.
					// The point is dropped and the vertex then resolves to its loop start.
					m_pnts.remove(Integer.valueOf((int) m_name));
				  	m_name = NULL;
				}
			}
			else {
				if (m_name == NULL) {  // Open it only if it is closed.
					// This reads the loop start's location while the vertex is still closed, so
					// the reopened vertex starts where the loop closed. A fresh point is
					// registered so that it no longer shares the start point.
					Point2D p = getPoint();
					if (p == null) {
						p = new Point2D.Double();
					}
					m_name = Path2D.this.addPoint(new Point2D.Double(p.getX(), p.getY()));
				}
			}
		}

		
	    /** String representation of this vertex for debug purposes.
	     * @see Object#toString()
	     */
		public String toString() {
			Point2D pnt = getPoint();
			if (pnt == null) {
				return (isCloseVertex() ? "Close Vertex:[" : "Vertex:[") + "null]";  
			}
			else {
				return (isCloseVertex() ? "Close:[" : "Vertex:[") + Geo2D.round(pnt.getX()) + ", " + Geo2D.round(pnt.getY()) + "]";
			}
		} 
    }


    /** Path2D Segment interface. */
	public interface Segment extends Primitive {
		
	   /** Get type of this segment.
	    * @return type of this segment.
	    */
		public int getType();

	   /** Get information of the segment.
	     * @param start Start vertex of segment.
	     * @param end End vertex of segment.
	     * @param crds Double array with the coordinates of the segment.
	     * @return Segment type.
	     */
		public int getSegment(Vertex start, Vertex end, double[] crds);

		
	   /** Set coordinates of the segment.
	     * @param start Start vertex of segment.
	     * @param end End vertex of segment.
	     * @param crds Double array with the coordinates of the segment.
	     */
		public void setSegment(Vertex start, Vertex end, double[] crds);

	   /** Return number of points used for this segment
		 * @return Number of points specifying this segment.
		 */
		public int getPointCount();

		
	   /** Return name associated with the given segment point.
	    * @param index Index of segment point for which the name is desired.
	    * @return name of the segment point.
	    */
		public int getPointName(int index);

		
	   /** Get a point on this segment. Point is somewhere on the segment, but not an endpoint of the segment.
	    * @param start Actual start vertex of segment.
	    * @param end Actual end vertex of segment.
	    * @param dst Destination for returning the result. This parameter can be null.
	    * @return point on this segment, or null if segment is of MOVETO type.
	    */
		Point2D getPointOnSegment(Vertex start, Vertex end, Point2D dst);
		
		
	   /** Get shape for this segment. A MOVETO segment returns null.
	    * @param start Actual start vertex of segment.
	    * @param end Actual end vertex of segment.
	    * @return shape for this segment, or null if MOVETO.
	    */
		Shape getShape(Vertex start, Vertex end);
		

		/** Set up the segment after it has been read from a stream. 
		 * @param start start vertex of segment.
		 * @param end end vertex of segment.
		 */
		void evolve(Vertex start, Vertex end);
    }


    /**
     * A jump to the end vertex with no drawn geometry and no extra points.
     */
    private class MoveSegment implements Segment {

       /** Serial number. */
		private static final long serialVersionUID = 0L;
		
		public MoveSegment() {
			m_name2prim.put((int) m_num, this);
			m_prim2name.put(this, (int) m_num++);
		}
		
		public int getType() {
			return SEG_MOVETO;
		}
		
		public int getSegment(Vertex start, Vertex end, double[] crds) {
			Point2D p = start.getPoint();
			crds[0] = p.getX();
			crds[1] = p.getY();
			p = end.getPoint();
			crds[2] = p.getX();
			crds[3] = p.getY();
			return SEG_MOVETO;
		}
		  
		public void setSegment(Vertex start, Vertex end, double[] crds) {
			// Reopening both vertices first lets setPoint below take effect. setPoint ignores
			// close vertices.
			start.toCloseVertex(false);
			end.toCloseVertex(false);
			start.setPoint(crds[0], crds[1]);
			end.setPoint(crds[2], crds[3]);
		}
  
		public int getPointCount() {
			return 0;
		}
	  
		public int getPointName(int index) {
			throw new IllegalArgumentException();
		}
		public Point2D getPointOnSegment(Vertex start, Vertex end, Point2D dst) {
			return null;
		}
		
		public Shape getShape(Vertex start, Vertex end) {
			return null;
		}
		
		public void destruct() {
			int name = m_prim2name.get(this);
			m_name2prim.remove(name);
			m_prim2name.remove(this);
		}
		
		public void evolve(Vertex start, Vertex end) {
		}
		
		
		public String toString() {
			return "Segment.MOVETO";
		}
    }


	private class LineSegment implements Segment {
		
       /** Serial number. */
		private static final long serialVersionUID = 0L;
		
		public LineSegment() {
			m_name2prim.put((int) m_num, this);
			m_prim2name.put(this, (int) m_num++);
		}
		public int getType() {
			return SEG_LINETO;
		}
		
		public int getSegment(Vertex start, Vertex end, double[] crds) {
			Point2D p = start.getPoint();
			crds[0] = p.getX();
			crds[1] = p.getY();
			p = end.getPoint();
			crds[2] = p.getX();
			crds[3] = p.getY();
			return SEG_LINETO;
		}
		  
		public void setSegment(Vertex start, Vertex end, double[] crds) {
			start.toCloseVertex(false);
			end.toCloseVertex(false);
			start.setPoint(crds[0], crds[1]);
			end.setPoint(crds[2], crds[3]);
		}
 
		public int getPointCount() {
			return 0;
		}
		
		public int getPointName(int index) {
			throw new IllegalArgumentException();
		}
		
		public Point2D getPointOnSegment(Vertex start, Vertex end, Point2D dst) {
			if (dst == null) {
				dst = new Point2D.Double();
			}
			Point2D sp = start.getPoint();
			Point2D ep = end.getPoint();
			dst.setLocation(0.5 * (sp.getX() + ep.getX()), 0.5 * (sp.getY() + ep.getY()));
			return dst;
		}

		public Shape getShape(Vertex start, Vertex end) {
			return new Line2D.Double(start.getPoint(), end.getPoint());
		}
		
		public void destruct() {
			int name = m_prim2name.get(this);
			m_name2prim.remove(name);
			m_prim2name.remove(this);
		}
		
		public void evolve(Vertex start, Vertex end) {
		}
		
		public String toString() {
			return "Segment.LINETO";
		}
		
    }

	
	/**
	 * A quadratic curve with one control point, named in m_cp. The point is destroyed with the
	 * segment.
	 */
	private class QuadSegment implements Segment {

       /** Serial number. */
		private static final long serialVersionUID = 0L;
		
       /** Control point reference. */
		private long m_cp;
		
		public QuadSegment(int name) {
			m_cp = name;
			m_name2prim.put((int) m_num, this);
			m_prim2name.put(this, (int) m_num++);
			
			
		}
		public int getType() {
			return SEG_QUADTO;
		}
		
		public int getCtrlPtName() {
			return (int) m_cp;
		}
		
		public int getSegment(Vertex start, Vertex end, double[] crds) {
			Point2D p = start.getPoint();
			crds[0] = p.getX();
			crds[1] = p.getY();
			p = m_pnts.get(getCtrlPtName());
			crds[2] = p.getX();
			crds[3] = p.getY();
			p = end.getPoint();
			crds[4] = p.getX();
			crds[5] = p.getY();
			return SEG_QUADTO;
		}
		  
		public void setSegment(Vertex start, Vertex end, double[] crds) {
			start.toCloseVertex(false);
			end.toCloseVertex(false);
			start.setPoint(crds[0], crds[1]);
			Point2D p = m_pnts.get(getCtrlPtName());
			p.setLocation(crds[2], crds[3]);
			end.setPoint(crds[4], crds[5]);
		}
  
		public int getPointCount() {
			return 1;
		}
		
		/**
		 * The index is ignored, because there is only one point.
		 */
		public int getPointName(int index) {
			return getCtrlPtName();
		}
		public Point2D getPointOnSegment(Vertex start, Vertex end, Point2D dst) {
			if (dst == null) {
				dst = new Point2D.Double();
			}
			double[] crds = new double[16];
			getSegment(start, end, crds);
			// Subdivision writes the left half at 6..11 and the right half at 10..15. They share
			// the midpoint at 10..11, which is the curve at t = 0.5.
			QuadCurve2D.subdivide(crds, 0, crds, 6, crds, 10);
			dst.setLocation(crds[10], crds[11]);
			return dst;
		}
		
		public Shape getShape(Vertex start, Vertex end) {
			Point2D p = m_pnts.get(getCtrlPtName());
			return new QuadCurve2D.Double(start.getPoint().getX(), start.getPoint().getY(), p.getX(), p.getY(), end.getPoint().getX(), end.getPoint().getY());
		}
		
		public void destruct() {
			m_pnts.remove(getCtrlPtName());
			m_cp = 0;
			
			int name = m_prim2name.get(this);
			m_name2prim.remove(name);
			m_prim2name.remove(this);

		}
		
		public void evolve(Vertex start, Vertex end) {
		}
		
		public String toString() {
			Point2D p = m_pnts.get(getCtrlPtName());
			return "Segment.QUADTO:[" + Geo2D.round(p.getX()) + ", " + Geo2D.round(p.getY()) + "]";
		}
    }


	/**
	 * A cubic curve with two named control points, both destroyed with the segment.
	 */
	private class CubicSegment implements Segment  {
       /** Serial number. */
		private static final long serialVersionUID = 0L;
		
       /** Control point reference. */
		private long m_cp1;
		
       /** Control point reference. */
		private long m_cp2;
		
		public CubicSegment(int name1, int name2) {
			m_cp1 = name1;
			m_cp2 = name2;
			m_name2prim.put((int) m_num, this);
			m_prim2name.put(this, (int) m_num++);
		}
		public int getType() {
			return SEG_CUBICTO;
		}

		
		public int getCtrlP1Name() {
			return (int) m_cp1;
		}

		
		public int getCtrlP2Name() {
			return (int) m_cp2;
		}
		
		public int getSegment(Vertex start, Vertex end, double[] crds) {
			Point2D p = start.getPoint();
			crds[0] = p.getX();
			crds[1] = p.getY();
			p = m_pnts.get(getCtrlP1Name());
			crds[2] = p.getX();
			crds[3] = p.getY();
			p = m_pnts.get(getCtrlP2Name());
			crds[4] = p.getX();
			crds[5] = p.getY();
			p = end.getPoint();
			crds[6] = p.getX();
			crds[7] = p.getY();
			return SEG_CUBICTO;
		}
		  

		public void setSegment(Vertex start, Vertex end, double[] crds) {
			start.toCloseVertex(false);
			end.toCloseVertex(false);
			start.setPoint(crds[0], crds[1]);
			Point2D p = m_pnts.get(getCtrlP1Name());
			p.setLocation(crds[2], crds[3]);
			p = m_pnts.get(getCtrlP2Name());
			p.setLocation(crds[4], crds[5]);
			end.setPoint(crds[6], crds[7]);
		}
  

		public int getPointCount() {
			return 2;
		}
		public int getPointName(int index) {
			switch (index) {
			  case 0:  return getCtrlP1Name();
			  case 1:  return getCtrlP2Name();
			  default: throw new IllegalArgumentException();
			}
		}

		public Point2D getPointOnSegment(Vertex start, Vertex end, Point2D dst) {
			if (dst == null) {
				dst = new Point2D.Double();
			}
			double[] crds = new double[24];
			getSegment(start, end, crds);
			// The left half is written at 8..15 and the right half at 16..23. Slots 14..15 hold
			// the shared midpoint, the curve at t = 0.5.
			CubicCurve2D.subdivide(crds, 0, crds, 8, crds, 16);
			dst.setLocation(crds[14], crds[15]);
			return dst;
		}

		
		public Shape getShape(Vertex start, Vertex end) {
			Point2D cp1 = m_pnts.get(getCtrlP1Name());
			Point2D cp2 = m_pnts.get(getCtrlP2Name());
			return new CubicCurve2D.Double(start.getPoint().getX(), start.getPoint().getY(), cp1.getX(), cp1.getY(), cp2.getX(), cp2.getY(), end.getPoint().getX(), end.getPoint().getY());
		}
		

		public void destruct() {
			m_pnts.remove(getCtrlP1Name());
			m_cp1 = 0;
			m_pnts.remove(getCtrlP2Name());
			m_cp2 = 0;
			
			int name = m_prim2name.get(this);
			m_name2prim.remove(name);
			m_prim2name.remove(this);
		}

		public void evolve(Vertex start, Vertex end) {
		}

		
		public String toString() {
			
			Point2D cp1 = m_pnts.get(getCtrlP1Name());
			Point2D cp2 = m_pnts.get(getCtrlP2Name());
			return "Segment.CURVETO:[" + Geo2D.round(cp1.getX()) + ", " + Geo2D.round(cp1.getY()) + "] [" + Geo2D.round(cp2.getX()) + ", " + Geo2D.round(cp2.getY()) + "]";
		}
    }


	/**
	 * Arc segment through start point, arc point and end point.
	 */
	private class ArcSegment implements Segment {
       /** Serial number. */
		private static final long serialVersionUID = 0L;
	
		/** 0 or 1. The value 0 indicates the arc point still has to be
		 * moved onto the arc by evolve(). */
		private int m_subVersion = 1;
		
		/** Reference to ArcPoint. */
		private long m_cp;
		
		/** Arc angle, used by evolve(). */
		private double m_alpha;
		
		
		/**  ArcSegment with m_name2prim, m_prim2name wired.
		 * @param arcPoint name of arcPoint.
		 */
		public ArcSegment(int arcPoint) {
			m_cp = arcPoint;
			m_name2prim.put((int) m_num, this);
			m_prim2name.put(this, (int) m_num++);
		}
		
		
		public int getType() {
			return SEG_ARCTO;
		}

		
		/**  Return arc point of the ARCTO.
		 * @return arc point of the ARCTO.
		 */
		public int getArcPtName() {
			return (int) m_cp;
		}
		
		
		public int getSegment(Vertex start, Vertex end, double[] crds) {
			Point2D p = start.getPoint();
			crds[0] = p.getX();
			crds[1] = p.getY();
			p = m_pnts.get(getArcPtName());
			crds[2] = p.getX();
			crds[3] = p.getY();
			p = end.getPoint();
			crds[4] = p.getX();
			crds[5] = p.getY();
			return SEG_ARCTO;
		}

		  
		public void setSegment(Vertex start, Vertex end, double[] crds) {
			start.toCloseVertex(false);
			end.toCloseVertex(false);
			start.setPoint(crds[0], crds[1]);
			Point2D p = m_pnts.get(getArcPtName());
			p.setLocation(crds[2], crds[3]);
			end.setPoint(crds[4], crds[5]);
		}
  
		public int getPointCount() {
			return 1;
		}
		
		public int getPointName(int index) {
			return getArcPtName();
		}
		public Point2D getPointOnSegment(Vertex start, Vertex end, Point2D dst) {
			if (dst == null) {
				dst = new Point2D.Double();
			}
			Point2D sp = start.getPoint();
			Point2D ep = end.getPoint();
			Point2D p = m_pnts.get(getArcPtName());
			Arc2D arc = Geo2D.calculateArc2D(sp, p, ep, new Arc2D.Double());
			// With no arc through the three points, the chord midpoint is used, matching the
			// straight line given by getShape.
			if (arc == null) {
				dst.setLocation(0.5 * (sp.getX() + ep.getX()), 0.5 * (sp.getY() + ep.getY()));
			}
			else {
				// Arc2D angles are negated here so that cos/sin give the point in the same
				// coordinates the centre uses. For example, start 0 with extent -90 gives a mid
				// angle of 45.
				double alfaStart = -arc.getAngleStart();
				double alfaSweep = -arc.getAngleExtent();
				double angle = Math.toRadians(alfaStart + 0.5 * alfaSweep);
				double centerX = arc.getCenterX();
				double centerY = arc.getCenterY();
			    double r = Geo2D.distance(sp, new Point2D.Double(centerX, centerY));
                double x = centerX + r * Math.cos(angle);
                double y = centerY + r * Math.sin(angle);
                dst.setLocation(x, y);
			}
			return dst;
		}
		
		public Shape getShape(Vertex start, Vertex end) {
			Point2D sp = start.getPoint();
			Point2D p = m_pnts.get(getArcPtName());
 		    Point2D ep = end.getPoint();
			Arc2D arc = Geo2D.calculateArc2D(sp, p, ep, new Arc2D.Double());
			// With no circle through the three points, the segment is drawn as a straight line.
			return arc == null ? (Shape) new Line2D.Double(sp, ep) : (Shape) arc;
		}

		public void destruct() {
			m_pnts.remove(getArcPtName());
			m_cp = 0;
			
			int name = m_prim2name.get(this);
			m_name2prim.remove(name);
			m_prim2name.remove(this);
		}
		
		
		/**
		 * Upgrade filler point of segment to ArcPoint. 
		 * Sentinel ensures arc-point is properly upgraded, only once.  
		 */
		public void evolve(Vertex start, Vertex end) {
			// Only a segment marked 0 is changed, and the mark is set first so that a second call
			// does nothing. The stored point is read as the centre and replaced by the point at
			// half of m_alpha from the start around that centre.
			if (m_subVersion == 0) {
				m_subVersion = 1;
				// Translate arc-point to correct position.
				Point2D startPoint = start.getPoint();
			    Point2D center = m_pnts.get((int) m_cp);
			    double radius = Geo2D.distance(startPoint, center);
                Vector2D vcs = new Vector2D(center, startPoint);
                double angle = Vector2D.X_UNIT.getAngleCCW(vcs);
				angle += 0.5 * m_alpha;
				Vector2D vArcPoint = new Vector2D(angle).scaleBy(radius);
				center.setLocation(center.getX() + vArcPoint.x, center.getY() + vArcPoint.y);
			}
		}

		
		public String toString() {
			Point2D cp = m_pnts.get(getArcPtName());
			return "Segment.ARCTO:[" + Geo2D.round(cp.getX()) + ", " + Geo2D.round(cp.getY()) + "] ";
		}	
	}

	/**
	 * Draws back to the start of the current loop. Its end vertex is a close vertex that owns no
	 * point.
	 */
	private class CloseSegment implements Segment {
		
       /** Serial number. */
		private static final long serialVersionUID = 0L;
		
		public CloseSegment() {
			m_name2prim.put((int) m_num, this);
			m_prim2name.put(this, (int) m_num++);
		}
		
		public int getType() {
			return SEG_CLOSE;
		}

		
		public int getSegment(Vertex start, Vertex end, double[] crds) {
			return SEG_CLOSE;
		}
		
		
		public void setSegment(Vertex start, Vertex end, double[] crds) {
			start.toCloseVertex(false);
			// Setting the type to CLOSE removes the end vertex's own point, so the end resolves to
			// the loop start again.
			end.toCloseVertex(true);
		}
  
		
		public int getPointCount() {
			return 0;
		}
		
		
		public int getPointName(int index) {
			throw new IllegalArgumentException();
		}


		public Point2D getPointOnSegment(Vertex start, Vertex end, Point2D dst) {
			if (dst == null) {
				dst = new Point2D.Double();
			}
			Point2D sp = start.getPoint();
			Point2D ep = end.getPoint();
			dst.setLocation(0.5 * (sp.getX() + ep.getX()), 0.5 * (sp.getY() + ep.getY()));
			return dst;
		}

		
		public Shape getShape(Vertex start, Vertex end) {
			return new Line2D.Double(start.getPoint(), end.getPoint());
		}
		

		public void destruct() {
			int name = m_prim2name.get(this);
			m_name2prim.remove(name);
			m_prim2name.remove(this);
		}
		

		public void evolve(Vertex start, Vertex end) {
		}

		
		public String toString() {
			return "Segment.CLOSE";
		}
		
    }

    
    /** Path2D iterator, as the AWT GeneralPath is iterated. */
	public class Path2DIterator {

		/**
		 * At -1 the iterator reports the start vertex as a MOVETO. Each next() moves onto the
		 * following segment, two list items on.
		 */
		private int pos = -1;
		private boolean done = false;

		public void next() {
			pos += 2;
			if (m_path.size() <= pos) {
				done = true;
			}
		}

		
		public boolean isDone() {
			return done;
		}

		
		public int currentSegment(double[] crds) {
			// Allocate if array specified as null.
			if (crds == null) {
				// The array is created only for use inside this call, so the coordinates are lost
				// to the caller.
				crds = new double[6];
			}
			
			// If we are at the start of the path
			if (pos == -1) {
				Point2D pt = ((Vertex) m_path.get(0)).getPoint();
				crds[0] = pt.getX();
				crds[1] = pt.getY();
				return SEG_MOVETO;
			}

			Segment cs = (Segment) m_path.get(pos);
		    // For a CLOSE segment this resolves to the loop start, though the point is not
		    // reported.
		    Point2D pt = ((Vertex) m_path.get(pos + 1)).getPoint();
			switch (cs.getType()) {
			  case SEG_MOVETO:
			  {
				crds[0] = pt.getX();
				crds[1] = pt.getY();
				return SEG_MOVETO;
			  }
			  case SEG_LINETO:
			  {
				crds[0] = pt.getX();
				crds[1] = pt.getY();
				return SEG_LINETO;
			  }
			  case SEG_QUADTO:
			  {
		        int name = ((QuadSegment) cs).getCtrlPtName();
				Point2D cp = m_pnts.get(name);
			    crds[0] = cp.getX();
			    crds[1] = cp.getY();
			    crds[2] = pt.getX();
			    crds[3] = pt.getY();
			    return SEG_QUADTO;
		      }
			  case SEG_CUBICTO:
			  {
		        int name1 = ((CubicSegment) cs).getCtrlP1Name();
		        int name2 = ((CubicSegment) cs).getCtrlP2Name();
				Point2D cp1 = m_pnts.get(name1);
				Point2D cp2 = m_pnts.get(name2);
			    crds[0] = cp1.getX();
			    crds[1] = cp1.getY();
			    crds[2] = cp2.getX();
			    crds[3] = cp2.getY();
			    crds[4] = pt.getX();
			    crds[5] = pt.getY();
			    return SEG_CUBICTO;
 			  }
			  case SEG_ARCTO:
			  {
				int name3 = ((ArcSegment) cs).getArcPtName();
				Point2D cp3 = m_pnts.get(name3);
				crds[0] = cp3.getX();
				crds[1] = cp3.getY();
				crds[2] = pt.getX();
				crds[3] = pt.getY();
				return SEG_ARCTO;		 		
			  }
			  case SEG_CLOSE:
			  {
				return SEG_CLOSE;
			  }
		      default: 
		      {
		        throw new IllegalPathStateException();
		      }
			}
		}
		
		public Point2D getSegmentPoint(Point2D dst) {
			if (pos == -1) {
				// We are at the start of the path
				return null;
			}
			if (dst == null) {
				dst = new Point2D.Double();
			}
			Point2D sp;
			double[] crds = new double[6];
			int segType = currentSegment(crds);
			sp = ((Vertex) m_path.get(pos - 1)).getPoint();
			switch (segType) {
				  case SEG_MOVETO:	  return null;
				  case SEG_LINETO:
					// For a LINETO this is the midpoint between its start and its end.
					dst.setLocation(0.5 * (sp.getX() + crds[0]), 0.5 * (sp.getY() + crds[1]));
					return dst;
				  case SEG_QUADTO:
					dst.setLocation(0.5 * (sp.getX() + crds[2]), 0.5 * (sp.getY() + crds[3]));
					return dst;
				  case SEG_CUBICTO:
					dst.setLocation(0.5 * (sp.getX() + crds[4]), 0.5 * (sp.getY() + crds[5]));
					return dst;
				  case SEG_ARCTO:
 					dst.setLocation(0.5 * (sp.getX() + crds[2]), 0.5 * (sp.getY() + crds[3]));
					return dst;
				  case SEG_CLOSE:	  return null;
				  default :				  throw new IllegalPathStateException();
			}
		}
	}
}
