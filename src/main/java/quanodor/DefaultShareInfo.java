/*
 * Fixed BaseInfo obtained only through create(); the count is always 0, and the description joins
 * the current process name with two decrypted strings.
 */
package quanodor;

public class DefaultShareInfo extends BaseInfo {

    private DefaultShareInfo() {

    }

    public static DefaultShareInfo create() {
        return new DefaultShareInfo();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getDescription() {
        return ProcessUtils.getProcessName() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }
}
