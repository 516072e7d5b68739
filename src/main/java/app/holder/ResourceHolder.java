/*
 * Holder implementation with one Resource cache field that starts out null.
 */
package app.holder;

public final class ResourceHolder implements Holder {
	private app.core.Resource cache = null;

}
