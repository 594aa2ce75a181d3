/*
 * Config spec whose scoped name puts the current process name in front of two decrypted pieces, so
 * each process gets its own name; instances come only from create and report version 1.
 */
package quanodor;

public class ProcessConfig extends ConfigSpec {
    private ProcessConfig() {}

    public static ProcessConfig create() {
        return new ProcessConfig();
    }

    @Override
    public String getName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getScopedName() {
        return ProcessUtils.getProcessName() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
