// Stand-in for com.applovin.mediation.MaxError (AppLovin MAX): why an ad did not load or show.
package com.applovin.mediation;

public class MaxError {
    /** No ad network answers here, so every request ends without an ad. */
    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
