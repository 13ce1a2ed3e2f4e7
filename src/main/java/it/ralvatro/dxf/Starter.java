package it.ralvatro.dxf;

public class Starter {

	/**
	 * Does nothing; drawings are produced through EntityBuilder and Dxf.create.
	 */
	public static void main(String[] args) {
	}

}
