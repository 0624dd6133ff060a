package parser;

import config.RemoteConfig;

public class ParserConfig {
    /** Null until a remote configuration arrives. */
    public static RemoteConfig remoteConfig;
}
