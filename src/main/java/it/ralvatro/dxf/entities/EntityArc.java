/*
 * ARC record on layer 0 whose center, radius and angles are stored as ready-made CodeValues. Each
 * setter replaces its CodeValue and formats the number with String.valueOf, so 50.0 becomes
 * "50.0".
 */
package it.ralvatro.dxf.entities;

import it.ralvatro.dxf.util.GroupCode;

public class EntityArc extends Entity{
	
	private CodeValue _x;
	private CodeValue _y;
	/**
	 * Z is fixed at "0"; no setter changes it.
	 */
	private CodeValue _z = new CodeValue(GroupCode.Z_1, "0");
	private CodeValue _r;
	private CodeValue _angle1;
	private CodeValue _angle2;
	
	public EntityArc() {
		super(new CodeValue(GroupCode.TYPE, "ARC"), new CodeValue(GroupCode.GC8, "0"));		
	}
	
	public EntityArc(double x, double y, double z, double r, double angle1, double angle2) {
		this();
		setX(x);
		setY(y);
		setRay(r);
		setStartAngle(angle1);
		setEndAngle(angle2);
	}
	
	public void setX(double value) {
		_x = new CodeValue(GroupCode.X_1, String.valueOf(value));
	}
	
	public void setY(double value) {
		_y = new CodeValue(GroupCode.Y_1,String.valueOf(value));
	}
	
	public void setRay(double value) {
		_r = new CodeValue(GroupCode.GC40, String.valueOf(value));
	}
	
	public void setStartAngle(double value) {
		_angle1 = new CodeValue(GroupCode.GC50, String.valueOf(value));
	}
	
	public void setEndAngle(double value) {
		_angle2 = new CodeValue(GroupCode.GC51, String.valueOf(value));
	}
}
