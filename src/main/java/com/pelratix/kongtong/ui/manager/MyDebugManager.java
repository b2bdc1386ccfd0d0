/*
 * Compile-time flag; because it is false, code that tests it takes its non-debug branch.
 */
package com.pelratix.kongtong.ui.manager;

public class MyDebugManager {
    public static final boolean IS_DEBUG_TEST = false;
}
