package cib.util.geo;

import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class which allows to iterate repeatedly over the path of a {@link java.awt.geom.PathIterator}.
 */
public class RewindablePathIterator implements PathIterator
{
  /**
   * One stored segment: its type and only the coordinates that type uses.
   */
  private static class _Segment
  {
    private _Segment(int seg, double[] crds)
    {
      m_seg= seg;
      m_crds= crds;
    }

    private int m_seg;
    private double[] m_crds;
  }

  private List<_Segment> m_segments= new ArrayList<_Segment>();
  private int m_currentIndex;
  private int m_windingRule;

  /**
   * Construct a new instance from an existing {@link PathIterator}. The iterator 'pit' is consumed;
   * the new instance is positioned at the beginning of the path.
   *
   * @param pit  The {@link java.awt.geom.PathIterator} that specifies the path to iterate.
   */
  public RewindablePathIterator(PathIterator pit)
  {
    m_currentIndex= 0;
    m_windingRule= pit.getWindingRule();

    // Scratch buffer of six, the most any segment type fills. Each stored segment gets its own
    // copy sized to its type: 2 for move and line, 4 for quad, 6 for cubic, 0 for close.
    double[] crds= new double[6];
    while (!pit.isDone()) {
      int type= pit.currentSegment(crds);
      switch (type) {
        // MOVETO uses LINETO's storage, since both carry one point.
        case PathIterator.SEG_MOVETO: {
          // fall through
        }
        case PathIterator.SEG_LINETO: {
          double[] _crds= new double[2];
          _crds[0]= crds[0];
          _crds[1]= crds[1];
          m_segments.add(new _Segment(type, _crds));
          break;
        }
        case PathIterator.SEG_QUADTO: {
          double[] _crds= new double[4];
          for (int i= 0; i<4; i++) {
            _crds[i]= crds[i];
          }
          m_segments.add(new _Segment(type, _crds));
          break;
        }
        case PathIterator.SEG_CUBICTO: {
          double[] _crds= new double[6];
          for (int i= 0; i<6; i++) {
            _crds[i]= crds[i];
          }
          m_segments.add(new _Segment(type, _crds));
          break;
        }
        case PathIterator.SEG_CLOSE: {
          m_segments.add(new _Segment(type, new double[0]));
          break;
        }
        default :
          // An unknown segment type aborts the copy rather than being skipped.
          throw new Error("Unexpected segment type");
      }
      pit.next();
    }
  }

  /**
   * Moves this iterator to the beginning of the path.
   *
   * @see #isDone()
   */
  public void rewind()
  {
    // Only the index is reset; the recorded segments are reused as they are.
    m_currentIndex= 0;
  }

  /**
   * Return the coordinates and type of the current path segment in the iteration. The return value
   * is the path-segment type: SEG_MOVETO, SEG_LINETO,SEG_QUADTO, SEG_CUBICTO, or SEG_CLOSE. A
   * double array of length 6 must be passed in and can be used to store the coordinates of the point(s)
   * (see {@link PathIterator}).
   *
   * @param coords  a double precision array of at least 6 elements to store the coordinates of a point.
   * @return        the path-segment type of the current segment.
   */
  public int currentSegment(double[] coords)
  {
    // Precondition: isDone() is false, else the list lookup throws IndexOutOfBoundsException.
    _Segment _seg= m_segments.get(m_currentIndex);
    // Only the stored count is written; entries of coords beyond it keep their old values.
    for (int i= 0; i<_seg.m_crds.length; i++) {
      coords[i]= _seg.m_crds[i];
    }
    return _seg.m_seg;
  }

  /**
   * See {@link #currentSegment(double[])}.
   */
  public int currentSegment(float[] coords)
  {
    _Segment _seg= m_segments.get(m_currentIndex);
    for (int i= 0; i<_seg.m_crds.length; i++) {
      coords[i]= (float)_seg.m_crds[i];
    }
    return _seg.m_seg;
  }

  /** @see PathIterator. */
  public int getWindingRule()
  {
    return m_windingRule;
  }

  /** @see PathIterator. */
  public boolean isDone()
  {
    return m_currentIndex >= m_segments.size();
  }

  /** @see PathIterator. */
  public void next()
  {
    // At the end next() does nothing, so the index never exceeds the segment count.
    if (!isDone()) {
      m_currentIndex++;
    }
  }
}
