package config;

/**
 * Settings fetched from a server, held by ParserConfig.remoteConfig. No setting is read yet.
 */
public class RemoteConfig {
}
