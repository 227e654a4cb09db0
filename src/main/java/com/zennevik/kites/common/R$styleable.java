/*
 * Holds LoadingButton's four attribute ids for obtainStyledAttributes; each index constant gives
 * that attribute's position in the array.
 */
package com.zennevik.kites.common;

public final class R$styleable {
    public static final int[] LoadingButton={
        2130772055, 2130772056, 2130772057, 2130772058
    };
    public static final int LoadingButton_buttonColor=2;
    public static final int LoadingButton_drawable=0;
    public static final int LoadingButton_drawableScale=1;
    public static final int LoadingButton_startImmediately=3;
}
