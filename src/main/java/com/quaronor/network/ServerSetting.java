// Setting for the content-feed stand-in (stubs/server): when set, every feed, image and stream URL goes to that local server.
package com.quaronor.network;

/**
 * When the system property {@value #PROPERTY} holds a base such as "http://127.0.0.1:18080",
 * {@link #rewrite(String)} swaps the scheme and host (and port) of an http/https URL for it and
 * keeps path and query. Unset, URLs stay as written.
 */
public final class ServerSetting {

    public static final String PROPERTY = "quaronor.server";

    private ServerSetting() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        int start;
        if (url.regionMatches(true, 0, "http://", 0, 7)) {
            start = 7;
        } else if (url.regionMatches(true, 0, "https://", 0, 8)) {
            start = 8;
        } else {
            return url;
        }
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(end);
    }
}
