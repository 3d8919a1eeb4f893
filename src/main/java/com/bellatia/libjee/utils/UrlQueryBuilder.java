package com.bellatia.libjee.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public final class UrlQueryBuilder {

    private static String urlEncode(String content, String charset)
    {
        try {
            return URLEncoder.encode(content, charset);
        } catch (UnsupportedEncodingException err) {
            // UTF-8 is a charset every Java runtime must support, so with the fixed charset
            // below this unchecked rethrow does not occur.
            throw new IllegalArgumentException(err);
        }
    }

    /**
     * Builds a query string based on the <code>HttpHeader</code> list and returns it.
     * @param list
     * @return query string
     */
    public static String buildQueryString(List<HttpHeader> list) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Iterator<HttpHeader> it = list.iterator(); it.hasNext(); ) {
            HttpHeader header = it.next();
            String name = urlEncode(header.getName(), "UTF-8");
            String value = header.getValue();
            // A null value still emits the name, giving "name=".
            if (value != null) {
                value = urlEncode(value, "UTF-8");
            } else {
                value = "";
            }
            // Separators go only between pairs, so an empty list yields "" and "a b"/"c&d" yields
            // "a+b=c%26d".
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(name).append("=").append(value);
        }
        return sb.toString();
    }
}
