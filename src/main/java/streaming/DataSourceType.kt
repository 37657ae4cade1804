package streaming

/**
 * Which HTTP stack the player loads media with: an OkHttp client, or the platform's default.
 */
enum class DataSourceType {
    OKHTTP,
    DEFAULT,
}
