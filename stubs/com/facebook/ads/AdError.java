// Stand-in for the Audience Network SDK, which no registry here serves: the members this app calls, nothing fetched.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Message only; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
