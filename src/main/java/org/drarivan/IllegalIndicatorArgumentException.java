/*
 * Unchecked exception for invalid indicator arguments, carrying only a message.
 */
package org.drarivan;

public final class IllegalIndicatorArgumentException extends IllegalArgumentException {
	
	public IllegalIndicatorArgumentException(String message) {
		super(message);
	}
	
}
//======================================================================
