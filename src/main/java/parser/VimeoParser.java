package parser;

/**
 * The parser for vimeo pages: its videos go before others in the download queue.
 */
public class VimeoParser extends VideoParser {
    @Override
    protected int priority() {
        return 10;
    }
}
