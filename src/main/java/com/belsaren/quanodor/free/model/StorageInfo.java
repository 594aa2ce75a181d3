/*
 * A serializable snapshot of one storage volume's capacity. Its byte counts and their formatted
 * text forms are all fixed when it is constructed.
 */
package com.belsaren.quanodor.free.model;

import android.content.Context;

import java.io.Serializable;

import quanodor.FileSizeUtils;
import quanodor.StringDecryptor;

 public class StorageInfo implements Serializable {
    public String label;
    public int index = 0;
    public long total;
    public long available;
    public long used;
    public String totalText;
    public String availableText;
    public String usedText;

    public StorageInfo(Context context, String label, int index, long total, long used) {
        this.label = label;
        this.index = index;
        this.total = total;
        this.used = used;
        // Available space is derived here rather than passed in. For example, total 100 and used
        // 30 give 70.
        available = this.total - this.used;
        // The text fields are formatted once. Changing the public number fields later does not
        // update them.
        totalText = FileSizeUtils.formatFileSize(context, total);
        usedText = FileSizeUtils.formatFileSize(context, used);
        availableText = FileSizeUtils.formatFileSize(context, available);
    }

    @Override
    public String toString() {

        // Joins index, total, available, used, the three texts and then label, in that order. Each
        // is preceded by a StringDecryptor.decrypt result.
        return StringDecryptor.decrypt("") + index
                + StringDecryptor.decrypt("") + total
                + StringDecryptor.decrypt("") + available
                + StringDecryptor.decrypt("") + used
                + StringDecryptor.decrypt("") + totalText + ""
                + StringDecryptor.decrypt("") + availableText + ""
                + StringDecryptor.decrypt("") + usedText + ""
                + StringDecryptor.decrypt("") + label + "";
    }
}
