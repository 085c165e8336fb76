// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWImageMessageBody: an image (or gif) body with its original and sent versions.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.YWEnum;

public class YWImageMessageBody extends YWFileMessageBody {
    private String oriContent;
    private int width;
    private int height;
    private String suffix;

    public YWImageMessageBody(String content, String oriContent, int width, int height, int fileSize, String suffix) {
        super.content = content;
        this.oriContent = oriContent;
        this.width = width;
        this.height = height;
        this.fileSize = fileSize;
        this.suffix = suffix;
    }

    public String getContent(YWEnum.ShowImageResolutionType type) {
        if (type == YWEnum.ShowImageResolutionType.ORIGINAL_IMAGE && oriContent != null && oriContent.length() > 0) {
            return oriContent;
        }
        return content;
    }

    public String getOriContent() {
        return oriContent;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSummary() {
        return "[图片]";
    }
}
