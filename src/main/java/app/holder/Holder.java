package app.holder;

/**
 * Something that holds a cached resource.
 */
public interface Holder {
}
