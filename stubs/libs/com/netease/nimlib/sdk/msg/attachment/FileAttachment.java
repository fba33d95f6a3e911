// Stand-in for the NIM file attachment: the local path of the file and of its thumbnail (null
// while not downloaded).
package com.netease.nimlib.sdk.msg.attachment;

public class FileAttachment implements MsgAttachment {

    private final String path;
    private final String thumbPath;

    public FileAttachment(String path, String thumbPath) {
        this.path = path;
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }
}
