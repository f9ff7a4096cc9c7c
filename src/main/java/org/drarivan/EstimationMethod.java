package org.drarivan;

/**
 * Model estimation method.
 */
public enum EstimationMethod {

	// least squares
	LS, 
	// maximum likelihood
	ML;
	
}
