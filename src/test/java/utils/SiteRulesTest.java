/*
 * Checks the static URL helpers against fixed inputs: host matching, skipped pages, replaced video
 * lists, telling an address from search words, encoding a search, adding a scheme and pulling a
 * link out of free text.
 */
package utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the browser rests on: which sites, address or search words, a URL inside text. */
@RunWith(RobolectricTestRunner.class)
public class SiteRulesTest {

    @Test
    public void unsupportedSkippedAndReplacingSites() {
        for (String u : new String[]{"https://www.youtube.com/watch?v=1", "https://m.youtube.com/x", "https://youtu.be/x"}) {
            assertTrue(u, SiteUtil.isUnsupportedSite(u));
        }
        // A host that only ends with a listed name does not match, and empty or null input gives
        // false rather than an exception.
        for (String u : new String[]{"https://notyoutube.com/x", "https://www.dailymotion.com/video/x1", "", null}) {
            assertFalse(u, SiteUtil.isUnsupportedSite(u));
        }
        assertTrue(SiteUtil.isSkippedUrl("about:blank"));
        assertTrue(SiteUtil.isSkippedUrl("https://www.google.com/search?q=cats"));
        // Only the search results path is skipped, not the bare home page of the same host.
        assertFalse(SiteUtil.isSkippedUrl("https://www.google.com"));
        assertFalse(SiteUtil.isSkippedUrl("https://vimeo.com/123"));
        assertTrue(SiteUtil.replacesVideoList("https://mobile.twitter.com/a/status/1"));
        assertTrue(SiteUtil.replacesVideoList("https://x.com/a/status/1"));
        assertFalse(SiteUtil.replacesVideoList("https://box.com/v"));
    }

    @Test
    public void addressOrSearchWords() {
        for (String u : new String[]{"example.com", "www.example.com/path?a=1", "https://a.b/c", "192.168.1.10:8080/x", " vimeo.com "}) {
            assertTrue(u, UrlUtil.isUrl(u));
        }
        // A dotless word, a decimal number and text with inner spaces all count as search words.
        for (String w : new String[]{"funny cats", "cats", "", "1.5"}) {
            assertFalse(w, UrlUtil.isUrl(w));
        }
        // The input is trimmed, spaces become %20 and & becomes %26.
        assertEquals("https://www.google.com/search?q=funny%20cats%26dogs", SearchUtil.buildSearchUrl(" funny cats&dogs "));
        assertEquals("https://www.a.com", SiteUtil.resolveUrl("www.a.com"));
        assertEquals("http://a.com/x", SiteUtil.resolveUrl("http://a.com/x"));
    }

    @Test
    public void urlFoundInsideText() {
        assertEquals("https://www.dailymotion.com/video/x7",
                UrlUtil.extractUrl("Look at this clip https://www.dailymotion.com/video/x7 !"));
        assertEquals("https://x.com/a/status/1?s=20", UrlUtil.extractUrl("A title\nhttps://x.com/a/status/1?s=20"));
        // The link is returned as written, with no scheme added; no link or null input gives an
        // empty string, not null.
        assertEquals("vimeo.com/123", UrlUtil.extractUrl("see vimeo.com/123 later"));
        assertEquals("", UrlUtil.extractUrl("no link here"));
        assertEquals("", UrlUtil.extractUrl(null));
    }
}
