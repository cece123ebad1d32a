/*
 * Exposes the generated drawable id of the icon resource as a constant.
 */
package com.garrilio.lib;

public final class ResourceIds {
	public final static int iconId = R.drawable.icon;
}
