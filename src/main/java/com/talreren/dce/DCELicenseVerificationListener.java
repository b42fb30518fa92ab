/*
 * Callback reporting whether license verification succeeded, with an Exception describing the
 * error.
 */
package com.talreren.dce;

public interface DCELicenseVerificationListener {
    void DCELicenseVerificationCallback(boolean isSuccess, Exception error);
}
