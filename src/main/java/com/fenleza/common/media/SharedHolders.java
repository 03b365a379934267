package com.fenleza.common.media;

public class SharedHolders {
	/**
	 * This field is not final, so any code can replace the shared instance.
	 */
	public static PrimaryHolder primary = new PrimaryHolder();

	public static final ConstantHolder constant = new ConstantHolder();
}
