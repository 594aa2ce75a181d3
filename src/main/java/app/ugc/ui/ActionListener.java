/*
 * Callbacks for opening a sticker item page, or a titled URL, from a given context.
 */
package app.ugc.ui;

import android.content.Context;

import quanodor.StickerItem;

public interface ActionListener {

    public void openPage(Context ctx, StickerItem item, int position,String location);

    public void openUrl(Context ctx, String url, String title);
}
