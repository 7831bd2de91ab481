/*
 * Stand-in for Aspose.Email's License, which Maven Central does not serve. No licence is made for
 * the converter, so this check refuses every licence it is given and the program runs as a trial.
 */
package com.aspose.email;

import java.io.InputStream;

public class License {
	public void setLicense(InputStream stream) {
		throw new IllegalStateException("licence refused");
	}
}
