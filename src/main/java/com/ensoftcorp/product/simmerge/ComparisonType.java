/*
 * Whether a run compares two models or three (with a common base).
 */
package com.ensoftcorp.product.simmerge;

public enum ComparisonType
{
    TWO_WAY,
    THREE_WAY
}
