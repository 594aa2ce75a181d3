/*
 * Declares a single upload operation that takes a Context and a MaterialBean.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

public interface MaterialUploader extends Marker2 {
    void upload(Context context, MaterialBean materialBean);
}
