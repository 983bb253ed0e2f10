package com.quaronor.focus;

/**
 * Focus positions that screens remember across key events (row or card indexes).
 */
public class Indexes {
    public static int firstIndex;
    public static int secondIndex;
    public static int thirdIndex;
    public static int fourthIndex;
    public static int fifthIndex;
}
