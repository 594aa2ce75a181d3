/*
 * Composes one frame from an input image, a list of filter layers and a list of effects, drawing
 * through the ping-pong buffers this class owns. render resets the buffers, then either draws the
 * input or clears to the background color. It then applies each layer in list order and each
 * effect in list order, and finally hands the last current texture id to the texture cache. The
 * mix renderer and the ortho matrix are created on first use. render and addEffect both lock on
 * this instance, so adding an effect cannot overlap a frame in progress.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SceneRenderer implements PingPongProvider {
   private final PingPongBuffers viewport;
   private int width;
   private int height;
   private TextureCache cache;
   /**
    * ARGB color used only when no input is set. It starts as -1, whose four channels are all 255.
    */
   private int backgroundColor;
   private ImageRenderer input;
   private MeshNode mapper;
   private AffineMatrix transform;
   private Renderer filter;
   private List<FilterLayer> layers;
   /**
    * Effects run after the layers in insertion order; addEffect keeps entries unique.
    */
   private List<Handler2> effects;

   public final void setInput(ImageRenderer input) {
      this.input = input;
   }

   public final List<Handler2> getEffects() {
      return this.effects;
   }

   public SceneRenderer(int width, int height) {
      super();
      this.width = width;
      this.height = height;
      this.backgroundColor = -1;
      this.layers = (List)(new ArrayList());
      this.effects = (List)(new ArrayList());
      this.cache = new TextureCache();
      this.viewport = new PingPongBuffers(width, height);
      this.mapper = (MeshNode)(new FullscreenQuad());
   }

   @Override
   public PingPongBuffers getPingPong() {
      return this.viewport;
   }

   public final MeshNode getMapper() {
      return this.mapper;
   }

   /**
    * Built from the width and height at the first call and reused on every later call.
    */
   public final AffineMatrix getMatrix() {
      if (this.transform == null) {
         Size2F size = new Size2F(this.width, this.height);
         this.transform = GlUtils.INSTANCE.createOrthoMatrix(size);
      }

      AffineMatrix matrix = this.transform;
      if (matrix == null) {
         Intrinsics.throwNpe();
      }

      return matrix;
   }

   /**
    * Created on demand with MIX blending; resize clears it, so the next call builds a new one.
    */
   public final Renderer getFilter() {
      if (this.filter == null) {
         this.filter = new Renderer(BlendMode.MIX);
      }

      Renderer renderer = this.filter;
      if (renderer == null) {
         Intrinsics.throwNpe();
      }

      return renderer;
   }

   /**
    * Replaces any earlier input with a new ImageRenderer sized to the scene's current width and
    * height.
    */
   public final void loadBitmap(Bitmap bitmap, ActionKind kind, StyleTriple style) {
      Intrinsics.checkParameterIsNotNull(bitmap, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(kind, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(style, StringDecryptor.decrypt(""));
      this.input = new ImageRenderer(bitmap, kind, style, this.width, this.height);
   }

   /**
    * Resizes the input if one is set and the ping-pong buffers, drops the mix renderer and
    * invalidates every layer's matrix.
    */
   public final void resize(int width, int height) {
      this.width = width;
      this.height = height;
      ImageRenderer input = this.input;
      if (input != null) {
         input.resize(width, height);
      }

      this.getPingPong().resize(width, height);
      this.filter = (Renderer)null;
      Iterator<FilterLayer> iterator = this.layers.iterator();

      while(iterator.hasNext()) {
         FilterLayer layer = iterator.next();
         layer.invalidateMatrix();
      }

   }

   /**
    * Adds the effect only if an equal one is not already listed.
    */
   public final void addEffect(Handler2 effect) {
      Intrinsics.checkParameterIsNotNull(effect, StringDecryptor.decrypt(""));
      synchronized(this) {
         if (!this.effects.contains(effect)) {
            this.effects.add(effect);
         }

         Unit unit = Unit.INSTANCE;
      }

   }

   public final void render() {
      synchronized(this) {
         this.getPingPong().reset();
         if (this.input == null) {
            // Example: backgroundColor -1 gives 255 / 255 = 1.0 for every channel, so an empty
            // scene clears to opaque white.
            float red = Color.red(this.backgroundColor) / 255.0F;
            float green = Color.green(this.backgroundColor) / 255.0F;
            float blue = Color.blue(this.backgroundColor) / 255.0F;
            float alpha = Color.alpha(this.backgroundColor) / 255.0F;
            PingPongExtensionsKt.swap(this).clearTo(red, green, blue, alpha);
         } else {
            RenderTarget current = PingPongExtensionsKt.getCurrent(this);
            ImageRenderer input = this.input;
            if (input != null) {
               input.scheduleRedraw(current, true);
            }
         }

         Iterator<FilterLayer> layerIterator = this.layers.iterator();

         while(layerIterator.hasNext()) {
            FilterLayer layer = layerIterator.next();
            // Layers with zero intensity are skipped entirely.
            if (layer.getIntensity() != 0.0F && !layer.isEnabled()) {
               // DIRECT layers draw onto the current buffer with no blend pass and no swap.
               if (layer.getFilterType() == BlendMode.DIRECT) {
                  layer.render(PingPongExtensionsKt.getCurrent(this), false);
               } else {
                  // Draw the layer offscreen, then mix it into the next buffer by its intensity
                  layer.render(PingPongExtensionsKt.getPrimary(this), true);
                  RenderTarget current = PingPongExtensionsKt.getCurrent(this);
                  RenderTarget target = PingPongExtensionsKt.swap(this);
                  // The mix takes the current buffer's texture and the layer's offscreen texture,
                  // weights them by intensity and writes into the target returned by swap.
                  this.getFilter().render(current.getTexture().getId(), PingPongExtensionsKt.getPrimary(this).getTexture().getId(), layer.getIntensity(), target, true);
               }
            }
         }

         Iterator<Handler2> effectIterator = this.effects.iterator();

         while(effectIterator.hasNext()) {
            Handler2 effect = effectIterator.next();
            // Each effect reads the current buffer's texture and draws into the target that swap
            // returns.
            effect.dispatch(PingPongExtensionsKt.getCurrent(this).getTexture().getId(), PingPongExtensionsKt.swap(this), true);
         }

         // The cache receives the id of the texture that is current after all layers and effects.
         this.cache.update(PingPongExtensionsKt.getCurrent(this).getTexture().getId());
         Unit unit = Unit.INSTANCE;
      }
   }
}
