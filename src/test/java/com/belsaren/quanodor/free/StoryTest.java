// make an animated story: the story list of a category on a network error, and the timing of story animations.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;
import com.belsaren.quanodor.free.lenovo.R;
import com.ellevan.activity.StoryCategoryActivity;
import com.ellevan.bean.Animation2;
import com.ellevan.bean.Blend;
import com.ellevan.bean.Easing;
import com.ellevan.bean.Easing2;
import com.ellevan.bean.EffectClip;
import com.ellevan.bean.Interpolation;
import com.ellevan.bean.Kind;
import com.ellevan.bean.TimeSegment;
import com.ellevan.bean.Transform2;
import com.ellevan.edit.widget.StoryTextView;
import defPackage.StateLayout;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    /**
     * A category's story list (opened as the deep-link router opens it: each query parameter becomes a String extra,
     * here the category id under its hidden name "") asks the server; on the network error it offers a retry.
     */
    @Test
    public void storyListShowsRetryWhenTheServerCannotBeReached() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), StoryCategoryActivity.class).putExtra("", "12");
        StoryCategoryActivity list = Robolectric.buildActivity(StoryCategoryActivity.class, link).setup().get();
        StateLayout state = list.findViewById(R.id.exception_layout);
        AppDriver.waitFor(() -> state.getLayoutState() == StateLayout.LayoutState.ERROR);

        assertFalse(list.isFinishing());
        assertEquals(StateLayout.LayoutState.ERROR, state.getLayoutState());
    }

    /** Every easing curve runs from the start value at progress 0 to the end value at progress 1. */
    @Test
    public void easingCurvesStartAtTheStartAndEndAtTheEnd() {
        for (Blend curve : Blend.values()) {
            assertEquals(curve.name(), 0f, curve.apply(0f), 1e-4f);
            assertEquals(curve.name(), 1f, curve.apply(1f), 1e-4f);
        }
    }

    /** A segment of a layer's timeline is active between its start and end second, its progress running 0 to 1. */
    @Test
    public void timelineSegmentCoversItsSecondsAndAnimatesBackWhenReversed() {
        TimeSegment segment = new TimeSegment(1.5f, 2.5f, null, new Interpolation((JSONObject) null),
                new Animation2((JSONObject) null));
        assertFalse(segment.contains(1499));
        assertTrue(segment.contains(1500));
        assertTrue(segment.contains(2500));
        assertFalse(segment.contains(2501));
        assertEquals(0.5f, segment.progressOf(2000), 1e-6f);

        Animation2 spin = new Animation2(1f, Blend.DEFAULT, new Transform2(2f, 0f, 2f, 0f, 90f));
        assertEquals(1f, spin.computeScaleX(0f, false), 1e-6f);
        assertEquals(2f, spin.computeScaleX(1f, false), 1e-6f);
        assertEquals(2f, spin.computeScaleX(0f, true), 1e-6f);
        assertEquals(1f, spin.computeScaleX(1f, true), 1e-6f);
        assertEquals(22.5f, spin.computeRotation(0.25f, false), 1e-6f);
        assertEquals(22.5f, spin.computeRotation(0.75f, true), 1e-6f);
    }

    /** The ease-out sine curve starts fast and slows down: at half time it is past half way; ease-in is behind it. */
    @Test
    public void easeOutSineDeceleratesAndEaseInSineAccelerates() {
        assertEquals((float) Math.sin(Math.PI / 4), Easing2.easeOutSine(0f, 1f, 0.5f, 1f), 1e-6f);
        assertEquals(1f - (float) Math.cos(Math.PI / 4), Easing2.easeInSine(0f, 1f, 0.5f, 1f), 1e-6f);
    }

    /** A clip or an interpolation whose kind name is missing falls back to the default instead of failing. */
    @Test
    public void clipAndInterpolationWithoutAKindNameTakeTheDefault() {
        assertEquals(Kind.NONE, new EffectClip(new JSONObject()).getKind());
        assertEquals(Easing.NONE, new Interpolation(new JSONObject()).getCurve());
    }

    /** A story text faded by its alpha keeps that alpha when it is drawn. */
    @Test
    public void textAlphaSurvivesDrawing() {
        StoryTextView text = new StoryTextView(RuntimeEnvironment.getApplication());
        text.setText("story");
        text.setTextColor(Color.RED);
        text.setTextAlpha(128);
        text.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        text.layout(0, 0, 200, 100);
        text.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(128, Color.alpha(text.getTextPaint().getColor()));
    }
}
