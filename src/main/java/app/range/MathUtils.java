/*
 * Static facade over range and min/max helpers: each method passes its arguments straight to
 * RangeHelpers, or to FloatRanges for floatRange, and returns that result unchanged, so callers
 * need only this one class.
 */
package app.range;

/* Static helpers for float ranges, min/max bounds and int ranges. */
public final class MathUtils extends RangeHelpers{

    /**
     * Builds a closed float range from a to b through FloatRanges, the only method here that does
     * not go to RangeHelpers.
     */
    public static ClosedRange<Float> floatRange(float a,float b){
        return FloatRanges.floatRange(a,b);
    }

    public static float floatMax(float a,float b) {return RangeHelpers.floatMax(a, b);};
    public static int intMax(int a,int b) {return RangeHelpers.intMax(a, b);};
    public static long longMax(long a,long b) {return RangeHelpers.longMax(a, b);};
    public static float floatMin(float a,float b) {return RangeHelpers.floatMin(a, b);};
    public static int intMin(int a,int b) {return RangeHelpers.intMin(a, b);};
    public static long longMin(long a,long b) {return RangeHelpers.longMin(a, b);};
    public static int clampInt(int value,int min,int max){return RangeHelpers.clampInt(value, min, max);};
    public static IntProgression intPoint(int a,int b){return RangeHelpers.intPoint(a,b);};
    public static IntProgression scalePoint(IntProgression p,int a){return RangeHelpers.scalePoint(p,a);};

    public static IntRange intVector(int a,int b){return RangeHelpers.intVector(a,b);};
}
