/*
 * Numbers the measure units 0 to 8 and names them; each type constant is also the index of its
 * name in MEASURE_NAMES, and JFRuler's INCHES table relies on the same order, so a new unit needs
 * an entry in the same position in each.
 */
package com.eltenex.jfgraph.shape.base;

import java.util.Arrays;

/**
 * Constants of the shapes: the measure units, each with its type and name.
 */
public class ShapeConst {

    public static final int MEASURE_IN = 0;
    public static final int MEASURE_FT = 1;
    public static final int MEASURE_YD = 2;
    public static final int MEASURE_MI = 3;
    public static final int MEASURE_MM = 4;
    public static final int MEASURE_CM = 5;
    public static final int MEASURE_DM = 6;
    public static final int MEASURE_M = 7;
    public static final int MEASURE_KM = 8;

    public static final String MEASURE_NAME_IN = "in";
    public static final String MEASURE_NAME_FT = "ft";
    public static final String MEASURE_NAME_YD = "yd";
    public static final String MEASURE_NAME_MI = "mi";
    public static final String MEASURE_NAME_MM = "mm";
    public static final String MEASURE_NAME_CM = "cm";
    public static final String MEASURE_NAME_DM = "dm";
    public static final String MEASURE_NAME_M = "m";
    public static final String MEASURE_NAME_KM = "km";

    /**
     * Indexed by measure type.
     */
    private static final String[] MEASURE_NAMES = {
        MEASURE_NAME_IN, MEASURE_NAME_FT, MEASURE_NAME_YD, MEASURE_NAME_MI,
        MEASURE_NAME_MM, MEASURE_NAME_CM, MEASURE_NAME_DM, MEASURE_NAME_M, MEASURE_NAME_KM
    };

    public static String getMeasureName(int measureType) {
        // Any type outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        return MEASURE_NAMES[measureType];
    }

    /**
     * @return the measure type of the name, or -1 for an unknown name.
     */
    public static int getMeasureTypeByName(String name) {
        // Matching is exact and case-sensitive through String.equals: "km" gives 8, while "KM" and
        // null give -1.
        return Arrays.asList(MEASURE_NAMES).indexOf(name);
    }
}
