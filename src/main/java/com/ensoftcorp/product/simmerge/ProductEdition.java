/*
 * The product editions a licence can name.
 */
package com.ensoftcorp.product.simmerge;

public enum ProductEdition
{
	STANDARD,
	PROFESSIONAL,
	TEAM
}
