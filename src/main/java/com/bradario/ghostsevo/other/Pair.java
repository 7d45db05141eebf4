/*
 * Immutable two-value tuple with equality, hashing and ordering that all handle null. Pairs order
 * by first and then by second.
 */
package com.bradario.ghostsevo.other;

public class Pair<FIRST, SECOND> implements Comparable<Pair<FIRST, SECOND>> {
    public final FIRST first;
    public final SECOND second;

    private Pair(FIRST first, SECOND second) {
        this.first = first;
        this.second = second;
    }

    public static <FIRST, SECOND> Pair<FIRST, SECOND> of(FIRST first, SECOND second) {
        return new Pair<>(first, second);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(Pair<FIRST, SECOND> pair) {
        int comparison = compare(first, pair.first);
        return comparison == 0 ? compare(second, pair.second) : comparison;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object o1, Object o2) {
        // Null sorts before any non-null value and two nulls compare equal. Non-null values are
        // cast to Comparable, so values that are not Comparable throw ClassCastException.
        return o1 == null ? o2 == null ? 0 : -1 : o2 == null ? 1 : ((Comparable) o1).compareTo(o2);
    }

    @Override
    public int hashCode() {
        // Null parts count as 0, so (null, null) hashes to 0 and (a, null) hashes to 31 times a's
        // hash.
        return 31 * hashcode(first) + hashcode(second);
    }

    private static int hashcode(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null and ignores the type arguments, so pairs with
        // equal parts are equal whatever their declared generics.
        if (!(obj instanceof Pair)) return false;
        if (this == obj) return true;
        return equal(first, ((Pair) obj).first) && equal(second, ((Pair) obj).second);
    }

    private boolean equal(Object o1, Object o2) {
        return o1 == null ? o2 == null : (o1 == o2 || o1.equals(o2));
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ')';
    }
}
