/*
 * Holds a variant number that subclasses read, and configures no paints of its own.
 */
package com.fenleza.common.icon;

public abstract class IndexedIcon extends BaseIcon {

	protected int variant = 1;

	public IndexedIcon( int _variant ) {
		variant = _variant;
	}

	@Override
	protected void configurePaints() {
		/* DO Nothing */
	}

}
