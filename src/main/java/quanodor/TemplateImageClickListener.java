package quanodor;

import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;

final class TemplateImageClickListener implements View.OnClickListener {
    final Callback22 callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback22 wrapper = this.callback;
        Object tag = view.getTag(R.id.ag0);
        if (tag == null) {
            throw new NullCheckException(StringDecryptor.decrypt(""));
        }
        Integer templateIndex = (Integer) tag;
        Object positionTag = view.getTag(R.id.afz);
        if (positionTag == null) {
            throw new NullCheckException(StringDecryptor.decrypt(""));
        }
        wrapper.invoke(templateIndex, (Integer) positionTag);
    }

    TemplateImageClickListener(Callback22 callback) {
        this.callback = callback;
    }
}
