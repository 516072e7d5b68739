package app.core;

/**
 * A resource that a Holder caches.
 */
public class Resource {
}
