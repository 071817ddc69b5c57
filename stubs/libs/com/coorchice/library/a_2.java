package com.coorchice.library;

/**
 * Stands in for the SuperTextView library's image-engine install, under its scrambled name.
 * A plain stand-in: no caller asks a SuperTextView to load an image by URL, so nothing uses
 * an engine and install keeps none.
 */
public class a_2 {

    public static void a(Object imageEngine) {
    }
}
