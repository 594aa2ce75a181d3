/*
 * Provides an OutputStream over a RandomAccessFile that is sized up front, writes at the current
 * file pointer and can seek, so a download can continue from a saved offset.
 */
package com.huawei.hms.update.a;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import quanodor.StringDecryptor;

public class b extends OutputStream {
    
    private RandomAccessFile a;
    
    public b(File file, int size) {
        super();
        try {
            this.a = new RandomAccessFile(file, StringDecryptor.decrypt(""));
            // setLength makes the file exactly size bytes long; errors from opening or sizing are
            // logged rather than thrown.
            this.a.setLength(size);
        } catch (FileNotFoundException e) {
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (IOException e) {
            IOUtils.closeQuietly(a);
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }
    
    @Override
    public void close() throws IOException {
        a.close();
    }
    
    @Override
    public void write(byte[] buf, int offset, int len) throws IOException {
        a.write(buf, offset, len);
    }
    
    @Override
    public void write(int i) throws IOException {
        // The single byte goes through the array write, so a subclass that overrides that method
        // sees every byte.
        write(new byte[] {(byte)i}, 0, 1);
    }
    
    public void a(long offset) throws IOException {
        // The next write lands at this byte position.
        a.seek(offset);
    }
    
}
