/*
 * Facts about the running product: its edition follows the licence.
 */
package com.ensoftcorp.product.simmerge;

public final class ProductInfo
{
	private static final ProductInfo INSTANCE = new ProductInfo();

	private ProductInfo()
	{
	}

	public static ProductInfo getInstance()
	{
		return INSTANCE;
	}

	public ProductEdition getEdition()
	{
		return ProductEdition.valueOf(LicenseManager.getInstance().getEdition().name());
	}
}
