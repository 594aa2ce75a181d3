package quanodor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** A crash report being put together: values and files in memory, files on disk, and what to keep of each name. */
public interface CacheApi {
    /**
     * How entries whose name starts with a prefix are kept: once per stack, once per content, kept for later, dumped,
     * once per stack and content together, once per stack or content (CacheStore2 remembers the keys it saw).
     */
    enum Policy { BY_STACK, BY_CONTENT, PENDING, DUMP, BY_STACK_AND_CONTENT, BY_STACK_OR_CONTENT }

    interface ReportBuilder {
        void putString(String key, String value);

        void putText(String key, String text);

        void putStream(String key, InputStream inputStream);

        void putFile(String key, File file) throws FileNotFoundException;

        byte[] getBytes2(String key);

        default void put(String key, String value) {
            putString(key, value);
        }

        default void putJson(String key, String json) {
            putText(key, json == null ? "" : json);
        }
    }

    interface FileStore {
        void writeFile(String name, File file) throws IOException;

        File getFile(String name);
    }

    /** The report's values and its files seen as one store. */
    interface Store extends ReportBuilder, FileStore {
    }

    void setPolicy(String prefix, Policy policy);

    ReportBuilder getMemoryStore();

    FileStore getFileStore();

    default ReportBuilder getReportBuilder() {
        return getMemoryStore();
    }

    default FileStore getFiles() {
        return getFileStore();
    }

    default Store getStore() {
        final ReportBuilder values = getMemoryStore();
        final FileStore files = getFileStore();
        return new Store() {
            @Override
            public void putString(String key, String value) {
                values.putString(key, value);
            }

            @Override
            public void putText(String key, String text) {
                values.putText(key, text);
            }

            @Override
            public void putStream(String key, InputStream inputStream) {
                values.putStream(key, inputStream);
            }

            @Override
            public void putFile(String key, File file) throws FileNotFoundException {
                values.putFile(key, file);
            }

            @Override
            public byte[] getBytes2(String key) {
                return values.getBytes2(key);
            }

            @Override
            public void writeFile(String name, File file) throws IOException {
                files.writeFile(name, file);
            }

            @Override
            public File getFile(String name) {
                return files.getFile(name);
            }
        };
    }
}
