/*
 * Session extension for getting, setting and resetting EffectParams; ToolPanel2 drives its
 * operation through these calls.
 */
package quanodor;

public interface ParamsListener extends Session {

    void setParams(EffectParams params);

    void onReset();

    EffectParams getParams();
}
