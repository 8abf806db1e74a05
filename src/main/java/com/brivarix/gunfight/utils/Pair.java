package com.brivarix.gunfight.utils;

/**
 * Two values in order; equal to another pair when both values are equal in the same order.
 */
public class Pair<T> {

    private T first;
    private T second;

    public Pair(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public T getFirst() {
        return first;
    }

    public T getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any Pair can match, whatever its type argument, since generics are erased at run time.
        if (!(o instanceof Pair)) return false;
        Pair<?> pair = (Pair<?>) o;
        return java.util.Objects.equals(first, pair.first) && java.util.Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, so equal pairs hash alike; null values are
        // allowed.
        return java.util.Objects.hash(first, second);
    }
}
