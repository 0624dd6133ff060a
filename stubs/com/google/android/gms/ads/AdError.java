// Stand-in for Google Mobile Ads (not served on Maven Central): an error with a message (its code is not kept).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
