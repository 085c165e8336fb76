// Stand-in for OpenIM's com.alibaba.mobileim.channel.util.l: names of the local cache files of urls.
package com.alibaba.mobileim.channel.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class l {
    /** The cache file name of a url: the MD5 of the url in hex. */
    public static String c(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cache file name of a url's thumbnail. */
    public static String d(String url) {
        return c(url) + "_thumb";
    }
}
