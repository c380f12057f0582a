package app.compat;

/**
 * 形状基类
 */
class AuthDataParser {
}
