/*
 * Stateless implementation of defPackage.AdListener2. Each of its six getters returns a constant
 * string obtained from StringDecryptor, and no value depends on runtime input.
 */
package quanodor;

public class DefaultStringProvider implements defPackage.AdListener2 {

    @Override
    public String getValue1() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getValue2() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getValue3() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getValue4() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getValue5() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getValue6() {
        return StringDecryptor.decrypt("");
    }

}
