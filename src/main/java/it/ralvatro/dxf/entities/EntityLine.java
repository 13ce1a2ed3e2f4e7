/*
 * LINE record on layer 0 holding two end points as CodeValues, with both Z values fixed at "0".
 * Setters box the number and format it with Double.toString, so 100 becomes "100.0"; a null
 * argument throws NullPointerException.
 */
package it.ralvatro.dxf.entities;

import it.ralvatro.dxf.util.GroupCode;

public class EntityLine extends Entity {
	
	private CodeValue _x1;
	private CodeValue _y1;
	private CodeValue _z1 = new CodeValue(GroupCode.Z_1, "0");
	
	private CodeValue _x2;
	private CodeValue _y2;
	private CodeValue _z2 = new CodeValue(GroupCode.Z_2, "0");
	
	public EntityLine() {
		super(new CodeValue(GroupCode.TYPE, "LINE"), new CodeValue(GroupCode.GC8, "0"));
	}
	
	public EntityLine(double x1, double y1, double x2, double y2) {
		this();
		setX1(x1);
		setY1(y1);
		setX2(x2);
		setY2(y2);
	}
	
	public void setX1(Double value) {
		_x1 = new CodeValue(GroupCode.X_1, value.toString());
	}
	
	public void setY1(Double value) {
		_y1 = new CodeValue(GroupCode.Y_1, value.toString());
	}
	
	public void setX2(Double value) {
		_x2 = new CodeValue(GroupCode.X_2, value.toString());
	}
	
	public void setY2(Double value) {
		_y2 = new CodeValue(GroupCode.Y_2, value.toString());
	}
	
}
