/*
 * Common accessor for the integer time of replay events, implemented by the document, step and
 * drawing messages.
 */
package com.bokecc.sdk.mobile.live.replay.model;

public interface Timed {
	public int getTime();
}
