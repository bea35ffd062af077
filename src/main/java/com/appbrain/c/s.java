package com.appbrain.c;

/**
 * Callback that receives the object loaded from the disk cache, or null.
 */
public interface s {
    void a(Object obj);
}
