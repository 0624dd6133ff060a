/*
 * Integer IDs of XML resources, 2131886080 to 2131886088 in name order, which code passes by name
 * to Android Resources calls such as getXml to load each file.
 */
package videodownloader.free.downloader.com.downloaderone;

public final class R$xml {
    public static final int fpath = 2131886080;
    public static final int image_share_filepaths = 2131886081;
    public static final int jz_network_security_config = 2131886082;
    public static final int standalone_badge = 2131886083;
    public static final int standalone_badge_gravity_bottom_end = 2131886084;
    public static final int standalone_badge_gravity_bottom_start = 2131886085;
    public static final int standalone_badge_gravity_top_start = 2131886086;
    public static final int standalone_badge_offset = 2131886087;
    public static final int web_files_paths = 2131886088;

    /**
     * The private constructor stops outside code from creating an instance, since every member is
     * static.
     */
    private R$xml() {
    }
}
