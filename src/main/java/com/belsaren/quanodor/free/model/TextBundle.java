/*
 * A serializable holder for four public strings, with no constructor logic.
 */
package com.belsaren.quanodor.free.model;

import java.io.Serializable;

import quanodor.StringDecryptor;

 public class TextBundle implements Serializable {
    public String primary;
    public String secondary;
    public String tertiary;
    public String quaternary;


    @Override
    public String toString() {
        // Concatenates the four fields in declaration order between decrypted pieces. A null field
        // shows up as "null".
        return StringDecryptor.decrypt("")
                + primary
                + StringDecryptor.decrypt("")
                + secondary
                + StringDecryptor.decrypt("")
                + tertiary
                + StringDecryptor.decrypt("")
                + quaternary
                + StringDecryptor.decrypt("");
    }
}
