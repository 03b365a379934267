/*
 * Exposes two static shared instances, of which only byName is final.
 */
package com.fenleza.common.media;

public class SharedHolders {
	public static PrimaryHolder newestFirst = new PrimaryHolder();

	public static final ConstantHolder byName = new ConstantHolder();
}
