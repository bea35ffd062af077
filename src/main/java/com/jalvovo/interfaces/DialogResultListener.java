/*
 * Receives the user's choice in a platform dialog as one of three RESULT values.
 */
package com.jalvovo.interfaces;

public interface DialogResultListener {
    public static enum RESULT { POSITIVE, NEGATIVE, NEUTRAL }
    public void postAction(RESULT result);
}
