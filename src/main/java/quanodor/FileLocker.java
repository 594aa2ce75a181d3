/*
 * Wraps a lock file that callers use to claim exclusive access through an OS file lock; tryLock
 * and releaseAndDelete are synchronized on the instance. The constructor creates the file and
 * opens its channel. tryLock takes a non-blocking lock on that channel, and releaseAndDelete
 * undoes all of it, after which the instance cannot be used again.
 */
package quanodor;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class FileLocker {
    private final Context context;

    private File lockFile;

    public FileLocker(Context context, String parent, String path) {
        this.context = context;
        try {
            lockFile = new File(parent, path);
            if (!lockFile.exists()) {
                FileUtil2.prepare(lockFile);
                lockFile.createNewFile();
            }
            // Opening with append false truncates an existing lock file. Any failure up to here is
            // swallowed and leaves fic null, so tryLock later returns false.
            fos = new FileOutputStream(lockFile, false);
            fic = fos.getChannel();
        } catch (Throwable e) {

        }
    }

    private FileChannel fic;
    private FileOutputStream fos;
    private FileLock fileLock;

    public final synchronized boolean tryLock() {
        if (lockFile == null) {
            return false;
        }
        // A lock this instance already holds counts as success, so repeated calls do no harm.
        if (fileLock != null && fileLock.isValid()) {
            return true;
        }
        if (fic == null) {
            return false;
        }

        try {
            // FileChannel.tryLock returns null when another process holds the lock. It throws
            // OverlappingFileLockException when this JVM already holds one on the file. Both cases
            // end in false.
            fileLock = fic.tryLock();
            if (fileLock != null) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Not synchronized. Closing the channel also releases any lock taken through it.
     */
    public final void closeStreams() {
        if (fic != null) {
            StreamUtils2.close(fic);
            fic = null;
        }

        if (fos != null) {
            StreamUtils2.close(fos);
            fos = null;
        }
    }

    private final void unlock() {
        if (fileLock != null) {
            try {
                fileLock.release();
                fileLock = null;
            } catch (Throwable e) {

            }
        }
    }

    public final synchronized void releaseAndDelete() {
        unlock();
        closeStreams();
        if (lockFile != null && lockFile.exists()) {
            lockFile.delete();
        }
        // Clearing lockFile makes every later tryLock return false.
        lockFile = null;
    }
}
