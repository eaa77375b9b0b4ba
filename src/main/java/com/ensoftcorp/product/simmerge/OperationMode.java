/*
 * Whether the start dialog compares models or merges them.
 */
package com.ensoftcorp.product.simmerge;

public enum OperationMode
{
	COMPARISON,
	MERGE
}
