/*
 * Two values held together.
 */
package com.ensoftcorp.module.util;

import java.util.Objects;

/**
 * Equal only when first matches first and second matches second, so (a, b) and (b, a) usually
 * differ; null parts compare equal.
 */
public final class Pair
{
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Pair && Objects.equals(first, ((Pair) o).first)
            && Objects.equals(second, ((Pair) o).second);
    }

    @Override
    public int hashCode()
    {
        // With both parts null the hash is 31 * (31 + 0) + 0 = 961.
        return Objects.hash(first, second);
    }
}
