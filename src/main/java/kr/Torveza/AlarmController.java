package kr.Torveza;

/**
 * Held by AppCore (made in its static block, never read). Nothing in the tree calls a member of
 * it, so it has none.
 */
final class AlarmController {
}
