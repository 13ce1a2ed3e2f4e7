package com.eltenex.jfgraph.geom;

/**
 * The perimeter a rectangle shape renders; walls and stuffs only declare a field of this type.
 */
public class RectPerimeter
{
}
