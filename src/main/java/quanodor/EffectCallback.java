/*
 * Session extension with a setter for a FrameInfo effect and an apply call.
 */
package quanodor;

import defPackage.FrameInfo;

public interface EffectCallback extends Session {

    void onApply();

    void setEffect(FrameInfo effect);
}
