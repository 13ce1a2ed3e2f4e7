/*
 * Empty class with no fields or methods, holding no data.
 */
package it.ralvatro.dxf.section.properties;

public class Property {
}
