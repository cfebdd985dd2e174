// Stand-in for the Xiaomi ad SDK's error: a code and its message.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NO_FILL = -300;
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        errorMessage = errorCode == NO_FILL ? "no fill" : "ad error";
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
