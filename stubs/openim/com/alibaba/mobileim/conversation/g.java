// Stand-in for OpenIM's com.alibaba.mobileim.conversation.g (YWMessageChannel): builds the messages the app sends.
package com.alibaba.mobileim.conversation;

import android.graphics.BitmapFactory;

import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.lib.model.message.Message;

import java.io.File;

public class g {
    public static YWMessage a(String text) {
        return new Message(0, new YWMessageBody(text));
    }

    /** A gif (smiley) message naming the gif. */
    public static YWMessage c(String gifName) {
        return new Message(4, new YWImageMessageBody(gifName, gifName, 0, 0, 0, "gif"));
    }

    public static YWMessage b(String sourcePath, String compressedPath, int width, int height, int fileSize, String suffix) {
        return new Message(1, new YWImageMessageBody(compressedPath, sourcePath, width, height, fileSize, suffix));
    }

    public static YWMessage a(String rawPath, String compressedPath, int width, int height, int fileSize, String suffix,
                              YWEnum.SendImageResolutionType type) {
        String original = type == YWEnum.SendImageResolutionType.ORIGINAL_IMAGE ? rawPath : compressedPath;
        return new Message(1, new YWImageMessageBody(compressedPath, original, width, height, fileSize, suffix));
    }

    /** A voice message; seconds is its length. */
    public static YWMessage a(String audioPath, int seconds, int fileSize, String type) {
        return new Message(2, new YWAudioMessageBody(audioPath, seconds, fileSize, type));
    }

    /** Rebuilds an image message from the local file named in a send error, or null if there is none. */
    public static YWMessage b(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int dot = path.lastIndexOf('.');
        String suffix = dot >= 0 ? path.substring(dot + 1) : "jpg";
        return b(path, path, options.outWidth, options.outHeight, (int) file.length(), suffix);
    }
}
