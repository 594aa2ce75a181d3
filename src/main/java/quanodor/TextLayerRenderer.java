/*
 * Draws a StoryElement's text layout onto a canvas, either statically through drawAfter() or
 * animated for a given time through drawAtTime(). Both translate to the element's bounds, rotate
 * about its center, clip to the bounds and center the layout vertically. The animated path picks
 * an entry or exit Track, then drawStyledLayer chooses by the track's label to animate characters,
 * whitespace-separated segments, lines or the whole text, each piece starting step after the last
 * and transformed by applyTransform inside its window. All paths share the layout's Paint, and
 * applyTransform leaves its alpha changed, so plain draws set it back to 255.
 */
package quanodor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;

import com.ellevan.bean.Track;

/**
 * 文字图层
 */

public class TextLayerRenderer extends BaseDecorationRenderer {
	private final String label = "";
	private final boolean mirrored = false;

	private Context context;
	/**
	 * Supplies bounds, center, rotation, rotationX, the text Layout and the tracks; it is read on
	 * every draw, not cached.
	 */
	private StoryElement layerInfo;

	public TextLayerRenderer(Context context, StoryElement layerInfo) {
		this.context = context;
		this.layerInfo = layerInfo;
	}

	@Override
	public void reset() {
	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void drawAfter(Canvas canvas) {
		super.drawAfter(canvas);
		Layout layout = layerInfo.stickerBean.style.layout;
		layout.getPaint().setAntiAlias(true);
		if (layout.getText() == null) {
			return;
		}

		canvas.save();
		canvas.translate(layerInfo.bounds.left, layerInfo.bounds.top);
		// The rotation pivot is the element's center expressed relative to the translated origin.
		float scaleX = layerInfo.center.x - layerInfo.bounds.left;
		float scaleY = layerInfo.center.y - layerInfo.bounds.top;
		canvas.rotate(layerInfo.rotation, scaleX, scaleY);
		canvas.clipRect(0, 0, layerInfo.bounds.width(), layerInfo.bounds.height());
		int ddy;
		// Centers a shorter layout vertically: bounds height 200 and layout height 120 give ddy 80
		// and a 40 px shift; a taller layout is not shifted and the clip cuts its bottom.
		ddy = layerInfo.bounds.height() - layout.getHeight();
		if (ddy > 0) {
			canvas.translate(0, ddy / 2);
		}
		layout.getPaint().setAlpha(255);
		layout.draw(canvas);

		canvas.restore();
	}

	@Override
	public void drawAtTime(Canvas canvas, int time) {
		Layout layout = layerInfo.stickerBean.style.layout;
		layout.getPaint().setAntiAlias(true);
		CharSequence tempText = layout.getText();
		// Empty text also returns here, which keeps textLength at least 1 for the step division in
		// drawStyledLayer.
		if (tempText == null || tempText.toString().isEmpty()) {
			return;
		}
		canvas.save();
		canvas.translate(layerInfo.bounds.left, layerInfo.bounds.top);
		float scaleX = layerInfo.center.x - layerInfo.bounds.left;
		float scaleY = layerInfo.center.y - layerInfo.bounds.top;
		canvas.rotate(layerInfo.rotation, scaleX, scaleY);
		canvas.clipRect(0, 0, layerInfo.bounds.width(), layerInfo.bounds.height());
		int ddy;
		ddy = layerInfo.bounds.height() - layout.getHeight();
		if (ddy > 0) {
			canvas.translate(0, ddy / 2);
		}
		drawTextLayer(layout, canvas, time);
		canvas.restore();
	}

	@Override
	public int getWidth() {
		if (layerInfo == null) {
			return 0;
		}
		return layerInfo.bounds.width();
	}

	@Override
	public int getHeight() {
		if (layerInfo == null) {
			return 0;
		}
		return layerInfo.bounds.height();
	}

	/**
	 * start animation and end animation
	 *
	 * @param layout
	 * @param canvas
	 */
	private void drawTextLayer(Layout layout, Canvas canvas, int time) {
		CharSequence text = layout.getText();
		if (text == null || text.toString().isEmpty()) {
			return;
		}

		if (!layerInfo.stickerBean.hasResource()) {
			layout.draw(canvas);
			return;
		}

		Track startTrack = layerInfo.stickerBean.portraitResource;
		Track endTrack = layerInfo.stickerBean.landscapeResource;

		//结束动作的范围不能和入场动画重叠时，才显示
		if (startTrack != null && endTrack != null) {
			// For example, an entry ending at frame 30 and an exit starting at 20 leave only the
			// entry.
			if (endTrack.getStartFrame() < startTrack.getEndFrame()) {
				endTrack = null;
			}
		}

		// With only an entry track the text is hidden before it, animated during it and plain
		// afterwards; with both, it is plain only strictly between them and draws nothing before
		// the entry or after the exit.
		if (startTrack != null) {
			if (endTrack == null) {
				if (startTrack.isInRange(time)) {
					drawStyledLayer(layout, canvas, time, text, startTrack);
				} else if (time > startTrack.getEndFrame()) {
					drawPlainLayer(layout, canvas);
				}
			} else {
				if (startTrack.isInRange(time)) {
					drawStyledLayer(layout, canvas, time, text, startTrack);
				} else if (endTrack.isInRange(time)) {
					drawStyledLayer(layout, canvas, time, text, endTrack);
				} else if (time > startTrack.getEndFrame() && time < endTrack.getStartFrame()) {
					drawPlainLayer(layout, canvas);
				}
			}
		} else {
			// With only an exit track the text is plain until the exit starts, animated during it
			// and hidden after; with neither it is always plain.
			if (endTrack != null) {
				if (endTrack.isInRange(time)) {
					drawStyledLayer(layout, canvas, time, text, endTrack);
				} else if (time < endTrack.getStartFrame()) {
					drawPlainLayer(layout, canvas);
				}
			} else {
				drawPlainLayer(layout, canvas);
			}
		}
	}

	private void drawPlainLayer(Layout layout, Canvas canvas) {
		layout.getPaint().setAlpha(255);
		// When hasSpecialResource() is true, characters are drawn one by one at their layout
		// positions instead.
		if (layerInfo.stickerBean.hasSpecialResource()) {
			drawCharsPlain(layout, canvas);
		} else {
			layout.draw(canvas);
		}
	}

	private void drawStyledLayer(Layout layout, Canvas canvas, int time, CharSequence text, Track track) {
		String key = track.getKey();
		// Only tracks with the expected key, a non-empty label and a curve are animated; anything
		// else falls back to a plain layout draw.
		if (!StringDecryptor.decrypt("").equals(key)) {
			layout.draw(canvas);
			return;
		}
		String label = track.getLabel();
		if (TextUtils.isEmpty(label)) {
			layout.draw(canvas);
			return;
		}
		if (track.getCurve() == null) {
			layout.draw(canvas);
			return;
		}

		Paint.FontMetrics fontMetrics = layout.getPaint().getFontMetrics();
		// Offset from a line's middle to the baseline that centers the glyphs; ascent is negative,
		// so ascent -40 and descent 10 give 25 - 10 = 15.
		float centerY = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
		String textString = text.toString();
		int textLength = textString.length();
		int stayTime = track.getScale();
		// Capping stayTime keeps inDuration - stayTime positive for the step below: in duration
		// 1000 with scale 1200 becomes 900.
		if (stayTime >= track.getInDuration()) {
			stayTime = (int) (track.getInDuration() * 0.9);
		}

		// delay between successive characters or lines
		float step = Math.min((track.getInDuration() - stayTime) / textLength, track.getOffsetX());
		// With in duration 1000, stay time 900 and 5 characters, step is min(20, offsetX); the
		// label then picks one of four animations, and any other label draws the text plainly.
		if (StringDecryptor.decrypt("").equals(label)) {
			drawCharsForward(layout, canvas, centerY, time, track, textString, step);
		} else if (StringDecryptor.decrypt("").equals(label)) {
			drawByDirection(layout, canvas, centerY, time, track, textString, step);
		} else if (StringDecryptor.decrypt("").equals(label)) {
			drawWholeText(layout, canvas, time, track, stayTime);
		} else if (StringDecryptor.decrypt("").equals(label)) {
			drawLines(layout, canvas, time, track, step);
		} else {
			layout.draw(canvas);
		}
	}

	private void drawByDirection(Layout layout, Canvas canvas, float centerY, int time, Track track, String textString, float step) {
		// offsetY 1 reverses the order so the last segment starts first.
		if (track.getOffsetY() == 1) {
			drawLinesReverse(layout, canvas, centerY, time, track, textString, step);
		} else {
			drawLinesForward(layout, canvas, centerY, time, track, textString, step);
		}
	}

	private void drawLinesForward(Layout layout, Canvas canvas, float centerY, int time, Track track, String textString, float step) {
		int lineCount = layout.getLineCount();
		int lineHeight = layout.getHeight() / lineCount;
		int startIndex = 0;
		int lineIndex = 0;
		boolean lineStart = true;
		for (int i = 0; i < textString.length(); i++) {
			char c = textString.charAt(i);
			// Newlines and space characters separate segments; runs of them are skipped because
			// lineStart is still true.
			if (c == '\n' || c == '\r' || Character.isSpaceChar(c)) {
				if (lineStart) {
					continue;
				}
				// lineIndex is raised before drawing, so the first closed segment starts at
				// getStartFrame() and each later one step after the previous.
				lineIndex++;
				lineStart = true;
				String subChars = textString.substring(startIndex, i);
				drawLineSegment(layout, canvas, centerY, time, track, track.getStartFrame() + (lineIndex - 1) * step, lineHeight, startIndex, lineIndex, subChars);
			} else {
				if (lineStart) {
					startIndex = i;
					lineStart = false;
				}
				// A segment reaching the end of the string has no closing separator, so it is
				// drawn here.
				if (i == textString.length() - 1) {
					String subChars = textString.substring(startIndex, i + 1);
					drawLineSegment(layout, canvas, centerY, time, track, track.getStartFrame() + (lineIndex - 1) * step, lineHeight, startIndex, lineIndex, subChars);
				}
			}
		}
	}

	private void drawLinesReverse(Layout layout, Canvas canvas, float centerY, int time, Track track, String textString, float step) {
		int lineCount = layout.getLineCount();
		int lineHeight = layout.getHeight() / lineCount;
		int startIndex = 0;
		int lineIndex = 0;
		boolean lineStart = true;
		// Scanning from the end animates the last segment first; startIndex holds the exclusive
		// end of the current segment.
		for (int i = textString.length() - 1; i >= 0; i--) {
			char c = textString.charAt(i);
			if (c == '\n' || c == '\r' || Character.isSpaceChar(c)) {
				if (lineStart) {
					continue;
				}
				lineIndex++;
				lineStart = true;
				String subChars = textString.substring(i + 1, startIndex);
				// i + 1 is the segment's first character, used to find its line and x position.
				drawLineSegment(layout, canvas, centerY, time, track, track.getStartFrame() + (lineIndex - 1) * step, lineHeight, i + 1, lineIndex, subChars);
			} else {
				if (lineStart) {
					startIndex = i + 1;
					lineStart = false;
				}
				if (i == 0) {
					String subChars = textString.substring(0, startIndex);
					drawLineSegment(layout, canvas, centerY, time, track, track.getStartFrame() + (lineIndex - 1) * step, lineHeight, 0, lineIndex, subChars);
				}
			}
		}
	}

	private void drawLineSegment(Layout layout, Canvas canvas, float centerY, int time, Track track, float drawTime, int lineHeight, int startIndex, int lineIndex, String subChars) {
		// Position comes from the layout offset of the first character, width from measuring the
		// substring; the baseline assumes every line is height / lineCount tall.
		int line = layout.getLineForOffset(startIndex);
		float startX = layout.getPrimaryHorizontal(startIndex);
		float measureSize = layout.getPaint().measureText(subChars);
		float endX = startX + measureSize;
		float startY = lineHeight * line + lineHeight / 2f + centerY;
		float endTime = drawTime + track.getScale();
		// Before its turn a non-looping piece is drawn fully opaque and a looping one not at all;
		// after its window the reverse holds.
		if (time < drawTime) {
			if (!track.isLooping()) {
				layout.getPaint().setAlpha(255);
				canvas.drawText(subChars, startX, startY, layout.getPaint());
			}
			return;
		}

		if (time >= endTime) {
			if (track.isLooping()) {
				layout.getPaint().setAlpha(255);
				canvas.drawText(subChars, startX, startY, layout.getPaint());
			}
			return;
		}
		// The transform pivots on the segment's center, and the clip keeps it within its own line
		// band.
		float preTextCenterX = (startX + endX) / 2;
		float textFullY = (layout.getLineBottom(line) + layout.getLineTop(line)) / 2;
		canvas.save();
		applyTransform(layout.getPaint(), canvas, time, track, drawTime, preTextCenterX, textFullY);
		canvas.clipRect(startX, lineHeight * line, endX, lineHeight * (line + 1));
		canvas.drawText(subChars, startX, startY, layout.getPaint());
		canvas.restore();
	}

	private void drawLines(Layout layout, Canvas canvas, int time, Track track, float step) {
		int lineCount = layout.getLineCount();
		for (int line = 0; line < lineCount; line++) {
			float drawTime;
			if (track.getOffsetY() == 1) {
				drawTime = track.getStartFrame() + (lineCount - 1 - line) * step;
			} else {
				drawTime = track.getStartFrame() + line * step;
			}
			float endTime = drawTime + track.getScale();
			if (time < drawTime) {
				if (!track.isLooping()) {
					layout.getPaint().setAlpha(255);
					canvas.save();
					// Each line is drawn by clipping a full layout draw to that line's band.
					canvas.clipRect(0, layout.getLineTop(line), layout.getWidth(), layout.getLineBottom(line));
					layout.draw(canvas);
					canvas.restore();
				}
				continue;
			}

			if (time >= endTime) {
				if (track.isLooping()) {
					layout.getPaint().setAlpha(255);
					canvas.save();
					canvas.clipRect(0, layout.getLineTop(line), layout.getWidth(), layout.getLineBottom(line));
					layout.draw(canvas);
					canvas.restore();
				}
				continue;
			}

			float textFullX = layout.getWidth() / 2;
			float textFullY = (layout.getLineBottom(line) + layout.getLineTop(line)) / 2;
			canvas.save();
			applyTransform(layout.getPaint(), canvas, time, track, drawTime, textFullX, textFullY);
			canvas.clipRect(0, layout.getLineTop(line), layout.getWidth(), layout.getLineBottom(line));
			layout.draw(canvas);
			canvas.restore();
		}
	}

	private void drawWholeText(Layout layout, Canvas canvas, int time, Track track, float stayTime) {
		float drawTime = track.getStartFrame();
		float endTime = drawTime + stayTime;
		// The window length is stayTime; until endTime the whole layout is transformed about its
		// center, and afterwards only looping tracks keep it visible.
		if (time >= endTime) {
			if (track.isLooping()) {
				layout.getPaint().setAlpha(255);
				layout.draw(canvas);
			}
			return;
		}
		float textFullX = layout.getWidth() / 2;
		float textFullY = layout.getHeight() / 2;
		canvas.save();
		applyTransform(layout.getPaint(), canvas, time, track, drawTime, textFullX, textFullY);
		layout.draw(canvas);
		canvas.restore();
	}

	private void drawCharsForward(Layout layout, Canvas canvas, float centerY, int time, Track track, String textString, float step) {
		int lineCount = layout.getLineCount();
		int lineHeight = layout.getHeight() / lineCount;
		for (int i = 0; i < textString.length(); i++) {
			float drawTime;
			if (track.getOffsetY() == 1) {
				// With 4 characters and offsetY 1, index 0 starts at getStartFrame() + 3 * step;
				// newline characters take a slot too, delaying later lines.
				drawTime = track.getStartFrame() + (textString.length() - 1 - i) * step;
			} else {
				drawTime = track.getStartFrame() + i * step;
			}
			String subChars = String.valueOf(textString.charAt(i));
			drawCharAt(layout, canvas, centerY, time, track, subChars, i, lineHeight, drawTime);
		}
	}

	private void drawCharsPlain(Layout layout, Canvas canvas) {
		int lineCount = layout.getLineCount();
		int lineHeight = layout.getHeight() / lineCount;
		Paint.FontMetrics fontMetrics = layout.getPaint().getFontMetrics();
		CharSequence text = layout.getText();
		float centerY = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
		for (int i = 0; i < text.length(); i++) {
			// Each character sits at its layout x offset on the baseline from the same
			// equal-height line formula as the animated paths.
			int line = layout.getLineForOffset(i);
			float startX = layout.getPrimaryHorizontal(i);
			String chars = String.valueOf(text.charAt(i));
			canvas.save();
			canvas.drawText(chars, startX, lineHeight * line + lineHeight / 2f + centerY, layout.getPaint());
			canvas.restore();
		}
	}

	private void drawCharAt(Layout layout, Canvas canvas, float centerY, int time, Track track, String subChars, int startIndex, int lineHeight, float drawTime) {
		int line = layout.getLineForOffset(startIndex);
		float startX = layout.getPrimaryHorizontal(startIndex);
		float measureSize = layout.getPaint().measureText(subChars);
		float endX = startX + measureSize;
		float startY = lineHeight * line + lineHeight / 2f + centerY;
		// Same visibility rules as drawLineSegment; inside the window the character is transformed
		// about its horizontal center on the baseline, without a clip.
		float endTime = drawTime + track.getScale();
		if (time < drawTime) {
			if (!track.isLooping()) {
				layout.getPaint().setAlpha(255);
				canvas.drawText(subChars, startX, startY, layout.getPaint());
			}
			return;
		}

		if (time >= endTime) {
			if (track.isLooping()) {
				layout.getPaint().setAlpha(255);
				canvas.drawText(subChars, startX, startY, layout.getPaint());
			}
			return;
		}
		canvas.save();
		float preTextCenterX = (startX + endX) / 2;
		applyTransform(layout.getPaint(), canvas, time, track, drawTime, preTextCenterX, startY);
		canvas.drawText(subChars, startX, startY, layout.getPaint());
		canvas.restore();
	}

	private void applyTransform(Paint paint, Canvas canvas, int time, Track track, float drawTime, float preTextCenterX, float startY) {
		// Progress, alpha, easing, angle and x/y offsets all come from the track; inFactor scales
		// x, outFactor scales y, and rotationX feeds the offset curves.
		float progress = track.toProgress(time, drawTime);
		int alpha = track.toAlpha(progress);
		paint.setAlpha(alpha);
		float factor = track.getBlend().interpolate(progress);
		float inFactor = track.getInFactor(factor);
		float outFactor = track.getOutFactor(factor);
		float angle = track.getCurveAlpha(factor);
		float offsetX = track.getCurveX(factor, layerInfo.rotationX);
		float offsetY = track.getCurveY(factor, layerInfo.rotationX);
		// Rotation and scale pivot on the piece, and the translate comes last, so the offsets are
		// rotated and scaled with it.
		canvas.rotate(angle, preTextCenterX, startY);
		canvas.scale(inFactor, outFactor, preTextCenterX, startY);
		canvas.translate(offsetX, offsetY);
	}
}
