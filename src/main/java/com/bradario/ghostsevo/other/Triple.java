/*
 * Groups three values built through of(); first and second are final, but third can be reassigned
 * afterwards.
 */
package com.bradario.ghostsevo.other;

public class Triple<FIRST, SECOND, THIRD> {
    public final FIRST first;
    public final SECOND second;
    public THIRD third;

    private Triple(FIRST first, SECOND second, THIRD third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <FIRST, SECOND, THIRD> Triple<FIRST, SECOND, THIRD> of(FIRST first, SECOND second, THIRD third) {
        return new Triple<>(first, second, third);
    }

    public Integer[] toIntArray() {
        // Casts each element, so it throws ClassCastException if any element holds a non-Integer
        // value.
        return new Integer[]{(Integer) first, (Integer) second, (Integer) third};
    }
}
