/*
 * Draws a page framed by a nine-part border. setPageSource decodes a frame image on a bolts
 * background task and cuts it into eight scaled pieces (four corners, four edge strips). setBitmap
 * supplies the centre image, and its size plus the scaled margins sets the page size. On the next
 * draw, compose() stacks corners, tiled edges and centre into one page-sized bitmap, then recycles
 * the pieces. onDraw letterboxes that bitmap into the view. The loading flag keeps onDraw from
 * composing while the background task is replacing the pieces.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import bolts.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import quanodor.AndroidUtils;
import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * The static accessors below let the anonymous Callable in setPageSource read and write private
 * state from its background thread.
 */
public final class NinePatchView extends View {
   /**
    * Holds corners at indices 0-3 and edge strips at 4-7 between a decode and the next compose;
    * compose() empties it.
    */
   private ArrayList<Bitmap> pieces = new ArrayList<>(8);
   private Bitmap sourceBitmap;
   private Bitmap composedBitmap;
   private final Rect dstRect = new Rect();
   private final Rect srcRect = new Rect();
   private int pageWidth;
   private int pageHeight;
   private final Paint paint = new Paint();
   /**
    * DST_OVER paints new pixels only under what is already on the canvas, so in compose() the
    * first-drawn pieces stay on top wherever later pieces overlap them.
    */
   private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
   /**
    * Limits derived from the screen size in initSizes(); they stay 0 if no screen size is
    * returned.
    */
   private int maxWidth;
   private int maxHeight;
   private int thumbWidth;
   private int thumbHeight;
   private FrameInfo currentSource;
   private boolean loading;

   public static final Bitmap getSourceBitmap(NinePatchView view) {
      return view.sourceBitmap;
   }

   public static final void setPageWidth(NinePatchView view, int pageWidth) {
      view.pageWidth = pageWidth;
   }

   public static final void setLoading(NinePatchView view, boolean loading) {
      view.loading = loading;
   }

   public static final int getPageWidth(NinePatchView view) {
      return view.pageWidth;
   }

   public static final void setPageHeight(NinePatchView view, int pageHeight) {
      view.pageHeight = pageHeight;
   }

   public static final int getPageHeight(NinePatchView view) {
      return view.pageHeight;
   }

   public static final Rect getSrcRect(NinePatchView view) {
      return view.srcRect;
   }

   public static final Rect getDstRect(NinePatchView view) {
      return view.dstRect;
   }

   public static final ArrayList getPieces(NinePatchView view) {
      return view.pieces;
   }

   public NinePatchView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initSizes();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // A composed page is reused as long as both rects are set; otherwise one is built from the
      // pending pieces.
      if (this.composedBitmap != null && !this.dstRect.isEmpty() && !this.srcRect.isEmpty()) {
         if (this.composedBitmap != null) {
            canvas.drawBitmap(this.composedBitmap, this.srcRect, this.dstRect, (Paint)null);
         }
      } else if (!this.pieces.isEmpty() && !this.loading) {
         // dstRect is emptied by each decode, so the fit is recomputed once per new page. Example:
         // a view 1000 wide and 2000 tall with a 1000x1000 page gives a ratio of 1.0, taking the
         // else branch with padding (2000-1000)/2 = 500 at top and bottom.
         if (this.dstRect.isEmpty()) {
            // Fit the page into the view while keeping its aspect ratio
            float ratio = (float)this.pageHeight * 1.0F / (float)this.pageWidth;
            int height = this.getBottom() - this.getTop();
            int width = this.getRight() - this.getLeft();
            // A view relatively wider than the page gets side padding; otherwise it gets top and
            // bottom padding.
            if ((float)height * 1.0F / (float)width <= ratio) {
               int padding = (int)(((float)width - (float)height / ratio) / 2);
               this.dstRect.set(this.getLeft() + padding, this.getTop(), this.getRight() - padding, this.getBottom());
            } else {
               int padding = (int)(((float)height - (float)width * ratio) / 2);
               this.dstRect.set(this.getLeft(), this.getTop() + padding, this.getRight(), this.getBottom() - padding);
            }
         }

         // Compose only after dstRect is fixed; compose() consumes and recycles the pieces, so
         // later draws take the first branch.
         this.compose();
         if (this.composedBitmap != null) {
            canvas.drawBitmap(this.composedBitmap, this.srcRect, this.dstRect, (Paint)null);
         }
      }

   }

   /**
    * Keeps aspect ratio with integer math and checks only the first matching case. Example with a
    * 1080x1920 screen: a 3000x1500 image becomes 2160x1080 (width over 2*1080), and a 200x100
    * image, below both 360 and 640, is enlarged to 360x180.
    */
   public final void setBitmap(Bitmap bitmap) {
      if (!Intrinsics.areEqual(this.sourceBitmap, bitmap)) {
         if (bitmap.getWidth() > this.maxWidth) {
            bitmap = Bitmap.createScaledBitmap(bitmap, this.maxWidth, bitmap.getHeight() * this.maxWidth / bitmap.getWidth(), false);
         } else if (bitmap.getHeight() > this.maxHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * this.maxHeight / bitmap.getHeight(), this.maxHeight, false);
         } else if (bitmap.getWidth() < this.thumbWidth && bitmap.getHeight() < this.thumbHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, this.thumbWidth, bitmap.getHeight() * this.thumbWidth / bitmap.getWidth(), false);
         }

         // Dropping the composed page forces a recompose, which only happens if pieces are still
         // pending.
         this.sourceBitmap = bitmap;
         this.composedBitmap = (Bitmap)null;
      }
   }

   /**
    * 8 is View.GONE. Recycling frees the composed pixels, and clearing currentSource makes the
    * next setPageSource reload even the same source.
    */
   public final void reset() {
      this.setVisibility(8);
      if (this.composedBitmap != null) {
         Bitmap composed = this.composedBitmap;
         if (composed != null) {
            composed.recycle();
         }
      }

      this.composedBitmap = (Bitmap)null;
      this.currentSource = (FrameInfo)null;
   }

   public final void setPageSource(final FrameInfo source) {
      // Repeated calls with an equal source do nothing, so no second decode starts.
      if (!Intrinsics.areEqual(this.currentSource, source)) {
         this.composedBitmap = (Bitmap)null;
         this.currentSource = source;
         // A source whose id is 1500000 only hides the view, with no decode.
         if (source.getId() == 1500000) {
            this.setVisibility(8);
         } else {
            // 0 is View.VISIBLE.
            if (this.getVisibility() != 0) {
               this.setVisibility(0);
            }

            Task.callInBackground((Callable)(new Callable() {
               @Override
               public Object call() {
                  this.decodeAndSplit();
                  return Unit.INSTANCE;
               }

               public final void decodeAndSplit() {
                  // An in-memory frame is preferred, falling back to decoding the file at the
                  // source's local path; if both give null, nothing changes and loading is never
                  // set.
                  Bitmap frame = source.getBitmap();
                  if (frame == null) {
                     frame = BitmapFactory.decodeFile(source.getLocalPath());
                  }

                  Bitmap decoded = frame;
                  if (decoded != null) {
                     NinePatchView.setLoading(NinePatchView.this, true);
                     float scale = 1.0F;
                     Bitmap bitmap = NinePatchView.getSourceBitmap(NinePatchView.this);
                     if (bitmap != null) {
                        // Scale maps frame pixels to centre-image pixels via the centre's shorter
                        // side over the frame width. Example: a 600x400 centre and a 200-wide
                        // frame give scale 2.0, and lowerBounds 20,30,20,30 give a 640x520 page.
                        scale = (float) Math.min(bitmap.getWidth(), bitmap.getHeight()) * 1.0F / (float)decoded.getWidth();
                        NinePatchView.setPageWidth(NinePatchView.this, (int)((float)bitmap.getWidth() + scale * (float)source.getLowerBounds()[0] + scale * (float)source.getLowerBounds()[2]));
                        NinePatchView.setPageHeight(NinePatchView.this, (int)((float)bitmap.getHeight() + scale * (float)source.getLowerBounds()[1] + scale * (float)source.getLowerBounds()[3]));
                        NinePatchView.getSrcRect(NinePatchView.this).set(0, 0, NinePatchView.getPageWidth(NinePatchView.this), NinePatchView.getPageHeight(NinePatchView.this));
                        // Emptying dstRect makes onDraw refit the new page size into the view.
                        // Without a centre image the scale stays 1 and the page size and rects are
                        // left as they were.
                        NinePatchView.getDstRect(NinePatchView.this).setEmpty();
                     }

                     Matrix matrix = new Matrix();
                     matrix.setScale(scale, scale);
                     // Corners first (0-3), then the left, top, right and bottom edge strips (4-7)
                     NinePatchView.getPieces(NinePatchView.this).clear();
                     // The upperBounds and thresholds entries are read as offsets and strip
                     // lengths in the decoded frame; the matrix scales every piece by the same
                     // factor so they match the page size.
                     NinePatchView.getPieces(NinePatchView.this).add(Bitmap.createBitmap(decoded, 0, 0, source.getUpperBounds()[1], source.getUpperBounds()[0], matrix, false));
                     NinePatchView.getPieces(NinePatchView.this).add(Bitmap.createBitmap(decoded, source.getUpperBounds()[1] + source.getThresholds()[1], 0, decoded.getWidth() - source.getUpperBounds()[1] - source.getThresholds()[1], source.getUpperBounds()[2], matrix, false));
                     NinePatchView.getPieces(NinePatchView.this).add(Bitmap.createBitmap(decoded, source.getUpperBounds()[3] + source.getThresholds()[3], source.getUpperBounds()[2] + source.getThresholds()[2], decoded.getWidth() - source.getUpperBounds()[3] - source.getThresholds()[3], decoded.getHeight() - source.getUpperBounds()[2] - source.getThresholds()[2], matrix, false));
                     NinePatchView.getPieces(NinePatchView.this).add(Bitmap.createBitmap(decoded, 0, source.getUpperBounds()[0] + source.getThresholds()[0], source.getUpperBounds()[3], decoded.getHeight() - source.getUpperBounds()[0] - source.getThresholds()[0], matrix, false));
                     NinePatchView.getPieces(NinePatchView.this).add(Bitmap.createBitmap(decoded, 0, source.getUpperBounds()[0], source.getLowerBounds()[0], source.getThresholds()[0], matrix, false));
                     NinePatchView.getPieces(NinePatchView.this).add(Bitmap.createBitmap(decoded, source.getUpperBounds()[1], 0, source.getThresholds()[1], source.getLowerBounds()[1], matrix, false));
                     NinePatchView.getPieces(NinePatchView.this).add(Bitmap.createBitmap(decoded, decoded.getWidth() - source.getLowerBounds()[2], source.getUpperBounds()[2], source.getLowerBounds()[2], source.getThresholds()[2], matrix, false));
                     NinePatchView.getPieces(NinePatchView.this).add(Bitmap.createBitmap(decoded, source.getUpperBounds()[3], decoded.getHeight() - source.getLowerBounds()[3], source.getThresholds()[3], source.getLowerBounds()[3], matrix, false));
                     // The frame is no longer needed once cut. The source's reference is cleared
                     // as well, so a later decode reads the file again.
                     decoded.recycle();
                     source.setBitmap((Bitmap)null);
                     NinePatchView.setLoading(NinePatchView.this, false);
                     // postInvalidate rather than invalidate, because this runs off the UI thread.
                     NinePatchView.this.postInvalidate();
                  }

               }
            }));
         }
      }
   }

   /**
    * Hands out the composed page without recycling it, so the caller decides its lifetime; the
    * view still holds the same reference.
    */
   public final Bitmap detach() {
      this.setVisibility(8);
      this.currentSource = (FrameInfo)null;
      return this.composedBitmap;
   }

   private final void initSizes() {
      Point size = AndroidUtils.getScreenSize(this.getContext());
      if (size != null) {
         // Upper bounds are twice the screen size; the enlarge threshold is one third of it.
         this.maxWidth = size.x * 2;
         this.maxHeight = size.y * 2;
         this.thumbWidth = size.x * 1 / 3;
         this.thumbHeight = size.y * 1 / 3;
      }

   }

   private final void compose() {
      // Needs pageWidth, pageHeight and all eight pieces from a finished decode; an empty list
      // would make the get(0) below throw.
      this.composedBitmap = Bitmap.createBitmap(this.pageWidth, this.pageHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(this.composedBitmap);
      float width = (float)this.pageWidth;
      float height = (float)this.pageHeight;
      // Corner 0 is drawn without the paint so it lands plainly; every later draw uses DST_OVER
      // and goes underneath.
      canvas.drawBitmap((Bitmap)this.pieces.get(0), 0.0F, 0.0F, (Paint)null);
      this.paint.setXfermode((Xfermode)this.xfermode);
      // Corners 1, 3 and 2 are pinned to the top-right, bottom-left and bottom-right by
      // subtracting their own size.
      canvas.drawBitmap((Bitmap)this.pieces.get(1), width - (float)((Bitmap)this.pieces.get(1)).getWidth(), 0.0F, this.paint);
      canvas.drawBitmap((Bitmap)this.pieces.get(3), 0.0F, height - (float)((Bitmap)this.pieces.get(3)).getHeight(), this.paint);
      canvas.drawBitmap((Bitmap)this.pieces.get(2), width - (float)((Bitmap)this.pieces.get(2)).getWidth(), height - (float)((Bitmap)this.pieces.get(2)).getHeight(), this.paint);
      // Tile the top and bottom edges across the space between the corners
      float repeats = ((float)(this.pageWidth - ((Bitmap)this.pieces.get(0)).getWidth() - ((Bitmap)this.pieces.get(1)).getWidth()) * 1.0F / (float)((Bitmap)this.pieces.get(5)).getWidth());
      // ceil lets the last tile overhang the gap; with DST_OVER that overhang falls under the
      // corner already drawn. Example: 640 wide with two 40-wide corners and a 50-wide tile gives
      // 560/50 = 11.2, so 12 tiles from x=40.
      Iterator iterator = ((Iterable)RangesKt.until(0, (int)(float)Math.ceil(repeats))).iterator();

      while(iterator.hasNext()) {
         int i = ((IntIterator)iterator).nextInt();
         canvas.drawBitmap((Bitmap)this.pieces.get(5), (float)((Bitmap)this.pieces.get(0)).getWidth() + (float)i * 1.0F * (float)((Bitmap)this.pieces.get(5)).getWidth(), 0.0F, this.paint);
         // The bottom strip starts after corner 3's width but reuses the count computed from the
         // top corners and the top tile.
         canvas.drawBitmap((Bitmap)this.pieces.get(7), (float)((Bitmap)this.pieces.get(3)).getWidth() + (float)i * 1.0F * (float)((Bitmap)this.pieces.get(7)).getWidth(), height - (float)((Bitmap)this.pieces.get(7)).getHeight(), this.paint);
      }

      // Tile the left and right edges across the space between the corners
      repeats = ((float)(this.pageHeight - ((Bitmap)this.pieces.get(0)).getHeight() - ((Bitmap)this.pieces.get(3)).getHeight()) * 1.0F / (float)((Bitmap)this.pieces.get(4)).getHeight());
      iterator = ((Iterable)RangesKt.until(0, (int)(float)Math.ceil(repeats))).iterator();

      while(iterator.hasNext()) {
         int i = ((IntIterator)iterator).nextInt();
         canvas.drawBitmap((Bitmap)this.pieces.get(4), 0.0F, (float)((Bitmap)this.pieces.get(0)).getHeight() + (float)i * 1.0F * (float)((Bitmap)this.pieces.get(4)).getHeight(), this.paint);
         // The right strip starts below corner 1 and uses the count from the left side's corners
         // and tile.
         canvas.drawBitmap((Bitmap)this.pieces.get(6), width - (float)((Bitmap)this.pieces.get(6)).getWidth(), (float)((Bitmap)this.pieces.get(1)).getHeight() + (float)i * 1.0F * (float)((Bitmap)this.pieces.get(6)).getHeight(), this.paint);
      }

      if (this.sourceBitmap != null) {
         // The centre is offset by the left strip's width and the top strip's height; drawn last,
         // it shows only where the border left pixels transparent.
         canvas.drawBitmap(this.sourceBitmap, (float)((Bitmap)this.pieces.get(4)).getWidth() * 1.0F, (float)((Bitmap)this.pieces.get(5)).getHeight() * 1.0F, this.paint);
      }

      // Pieces are recycled after one use, so composing again requires another setPageSource
      // decode.
      Iterator pieceIterator = this.pieces.iterator();

      while(pieceIterator.hasNext()) {
         Bitmap bitmap = (Bitmap)pieceIterator.next();
         bitmap.recycle();
      }

      this.pieces.clear();
   }
}
