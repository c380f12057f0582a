/*
 * Declares an empty package-private subclass of AuthDataParser that adds no members of its own.
 */
package app.compat;

class BaseShape extends AuthDataParser {
}
