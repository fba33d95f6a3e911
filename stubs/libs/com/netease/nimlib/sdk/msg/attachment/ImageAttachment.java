// Stand-in for the NIM picture attachment (a file attachment that is an image).
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {

    public ImageAttachment(String path, String thumbPath) {
        super(path, thumbPath);
    }
}
