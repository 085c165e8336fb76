// Stand-in for OpenIM's com.alibaba.mobileim.channel.d: fetches files (http(s), file: url or local path) for the kit.
package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class d {
    private static final d instance = new d();

    public static d c() {
        return instance;
    }

    /** Reads the url on the calling thread and returns its bytes, or null; the callback is told too. */
    public byte[] a(c account, String url, String tag, IWxCallback callback) {
        try {
            InputStream in = open(url);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                byte[] bytes = out.toByteArray();
                if (callback != null) {
                    callback.onSuccess(bytes);
                }
                return bytes;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(0, e.toString());
            }
            return null;
        }
    }

    /** Saves the url as dir/fileName on a worker thread; onSuccess(path) or onError on the main thread. */
    public void a(final String url, final String dir, final String fileName, final IWxCallback callback) {
        new Thread("im-download") {
            public void run() {
                final File file = new File(dir, fileName);
                try {
                    file.getParentFile().mkdirs();
                    InputStream in = open(url);
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            copy(in, out);
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    IMHub.post(new Runnable() {
                        public void run() {
                            callback.onProgress(100);
                            callback.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final IOException e) {
                    file.delete();
                    IMHub.post(new Runnable() {
                        public void run() {
                            callback.onError(0, e.toString());
                        }
                    });
                }
            }
        }.start();
    }

    private static InputStream open(String url) throws IOException {
        if (url.startsWith("/")) {
            return new FileInputStream(url);
        }
        return new URL(url).openStream();
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
