/*
 * Declares an empty package-private subclass of BaseShape, so it behaves exactly like its parent.
 */
package app.compat;

class ExtendedShape extends BaseShape {
}
