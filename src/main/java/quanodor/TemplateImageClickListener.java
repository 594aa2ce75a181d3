/*
 * Click listener for a template thumbnail. It reads the template index and the position that
 * TemplateImageViewHolder.bind stored as view tags, and passes both to the callback in that order.
 */
package quanodor;

import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;
import kotlin.TypeCastException;
import kotlin.jvm.functions.Function2;

final class TemplateImageClickListener implements View.OnClickListener {
    final Function2 callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function2 wrapper = this.callback;
        Object tag = view.getTag(R.id.ag0);
        // A view clicked before bind set its tags throws here instead of calling back with missing
        // values.
        if (tag == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        Integer templateIndex = (Integer) tag;
        Object positionTag = view.getTag(R.id.afz);
        if (positionTag == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        wrapper.invoke(templateIndex, (Integer) positionTag);
    }

    TemplateImageClickListener(Function2 callback) {
        this.callback = callback;
    }
}
