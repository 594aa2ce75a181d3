package quanodor;

public class DefaultStringProvider implements defPackage.AdListener2 {

    @Override
    public String getStringA() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getStringB() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getStringC() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getStringD() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getStringE() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getStringF() {
        return StringDecryptor.decrypt("");
    }

}
