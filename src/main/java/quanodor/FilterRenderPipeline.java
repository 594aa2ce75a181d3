/*
 * Draws a single bitmap through a GL program in a render graph and reads the result back as a
 * bitmap. init builds the graph, the input texture and an EglRenderer sized to the bitmap. render
 * can then run repeatedly with different programs. release frees everything, after which init is
 * needed again.
 */
package quanodor;

import android.graphics.Bitmap;

public class FilterRenderPipeline {

    private RenderGraph graph;
    private FramebufferBitmapTexture output;
    private BitmapTexture input;
    private EglRenderer buffer;

    public void init(Bitmap sourceBitmap) {
        graph = new RenderGraph();
        input = new BitmapTexture(null, sourceBitmap);
        buffer = new EglRenderer(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        graph.addInput(input);
    }

    public Bitmap render(GlProgram program) {
        return renderWithListener(program, null);
    }

    /**
     * Each call attaches a new output, runs and draws the graph, reads the bitmap, then detaches
     * the program, so the same input can serve the next program.
     */
    public Bitmap renderWithListener(GlProgram program, FramebufferBitmapTexture.OnBitmapReadyListener listener) {
        output = new FramebufferBitmapTexture(listener);
        program.attachOutput(output);
        input.bindProgram(program);
        graph.run();
        buffer.initRenderer(graph);
        buffer.drawFrame();
        Bitmap result = output.getBitmap();
        graph.clear();
        input.unbindProgram(program);
        program.detachOutput(output);
        graph.removeProgram(program);
        return result;
    }

    public void release() {
        if (graph != null) {
            graph.removeInput(input);
            graph = null;
        }
        if (buffer != null) {
            buffer.release();
            buffer = null;
        }
        if (input != null) {
            input.release();
            input = null;
        }
        if (output != null) {
            output.release();
            output = null;
        }
    }
}
