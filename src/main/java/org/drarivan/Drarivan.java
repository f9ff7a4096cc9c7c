/*
 * Program entry point: main constructs a Drarivan, whose constructor creates an AppLauncher.
 */
package org.drarivan;

public class Drarivan {
	
	public Drarivan() {
		new AppLauncher();				
	}
	//----------
	public static void main(String[] args) {
		new Drarivan();
	}
	//----------
}
//======================================================================
