/*
 * Receives decode failures, with errors and exceptions reported separately.
 */
package com.fenleza.common.media;

public interface ImageLoadCallback {
	public void onError(Error error);

	public void onException(Exception exception);
}
