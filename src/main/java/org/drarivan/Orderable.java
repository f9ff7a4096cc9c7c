package org.drarivan;

/**
 * Raw Comparable: compareTo receives Object, so implementers cast and fail on other types.
 */
public interface Orderable extends Comparable {
	
	/**<p>Interface for comparing two objects.</p>
	 */
	
}
//======================================================================
