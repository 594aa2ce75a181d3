/*
 * Adds a layout strategy and a callback mode, both DEFAULT at the start, to the base request
 * parameters. toString appends these two and the inherited isTest and isPreload flags to the
 * parent's text.
 */
package quanodor;

public class AdConfig7 extends AdRequestParams {


    public defPackage.AdParams.AdStrategy layoutType = defPackage.AdParams.AdStrategy.DEFAULT;
    public defPackage.AdParams.AdCallback orientation = defPackage.AdParams.AdCallback.DEFAULT;

    @Override
    public String toString() {
        String text = super.toString() + StringDecryptor.decrypt("");
        String text2 = text + layoutType;
        String text3 = text2 + StringDecryptor.decrypt("");
        String text4 = text3 + orientation;
        String text5 = text4 + StringDecryptor.decrypt("");
        String text6 = text5 + isTest;
        String text7 = text6 + StringDecryptor.decrypt("");
        return text7 + isPreload;
    }
}
