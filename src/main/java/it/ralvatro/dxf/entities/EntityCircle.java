/*
 * CIRCLE record on layer 0 holding center and radius as CodeValues. Setters take a boxed Double
 * and format it with toString, so 20.0 becomes "20.0"; a null argument throws
 * NullPointerException.
 */
package it.ralvatro.dxf.entities;

import it.ralvatro.dxf.util.GroupCode;

public class EntityCircle extends Entity{
	
	private CodeValue _x1;
	private CodeValue _y1;
	private CodeValue _z1;
	private CodeValue _r;
	
	public EntityCircle() {
		super(new CodeValue(GroupCode.TYPE, "CIRCLE"), new CodeValue(GroupCode.GC8, "0"));
	}
	
	public EntityCircle(double x1, double y1, double r) {
		this();
		setX1(x1);
		setY1(y1);
		setRay(r);
	}
	
	public void setX1(Double value) {
		_x1 = new CodeValue(GroupCode.X_1, value.toString());
	}
	
	public void setY1(Double value) {
		_y1 = new CodeValue(GroupCode.Y_1, value.toString());
	}
	
	public void setRay(Double value) {
		_r = new CodeValue(GroupCode.GC40, value.toString());
	}	
}
