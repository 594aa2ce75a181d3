/*
 * Holds the parameters of one extraction job as plain mutable fields with getters and setters.
 * ZipUtils.unzipSync reads only the file path and extracts into that file's parent directory
 * rather than into targetDir.
 */
package quanodor;

public class UnzipRequest {
    private String name;
    private String filePath;
    private String targetDir;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String value) {
        this.filePath = value;
    }

    public String getTargetDir() {
        return targetDir;
    }

    public void setTargetDir(String path) {
        this.targetDir = path;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + targetDir + '\'' + '}';
    }
}
