/*
 * Builds an Animation object tree from an animation XML resource by walking it with an
 * XmlPullParser. load() opens the parser and delegates to parseElement(). It wraps XML or IO
 * failures in Resources.NotFoundException that carries the id in hex, and closes the parser on
 * every path. parseElement() compares each start tag with decoded strings. A match creates either
 * an AnimationSet, which recurses to collect its children, or an Alpha, Scale, Rotate or Translate
 * animation. Any other tag is loaded by reflection as a class name.
 */
package defPackage;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import quanodor.StringDecryptor;

public class AnimationLoader {
    public static Animation load(Context context, int id) throws Resources.NotFoundException {
        XmlResourceParser xmlResourceParser = null;
        try {
            xmlResourceParser = context.getResources().getAnimation(id);
            return parse(context, xmlResourceParser);
        } catch (XmlPullParserException e) {
            // The message ends with the id in hex (id 255 gives "ff"). initCause() keeps the
            // parser exception as the cause, so the real failure stays in the stack trace.
            Resources.NotFoundException notFoundException = new Resources.NotFoundException(StringDecryptor.decrypt("") + Integer.toHexString(id));
            notFoundException.initCause(e);
            throw notFoundException;
        } catch (IOException e2) {
            Resources.NotFoundException notFoundException2 = new Resources.NotFoundException(StringDecryptor.decrypt("") + Integer.toHexString(id));
            notFoundException2.initCause(e2);
            throw notFoundException2;
        } finally {
            // Closing in finally covers the success path and both rethrow paths.
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
        }
    }

    private static Animation parse(Context context, XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        // Xml.asAttributeSet() views the same parser, so each constructor reads the attributes of
        // the element the parser is on when it is created.
        return parseElement(context, xmlPullParser, null, Xml.asAttributeSet(xmlPullParser));
    }

    /**
     * Returns the last animation created at this level. When called for a set, the caller ignores
     * the return value, and the children are kept through animationSet.addAnimation() instead.
     */
    private static Animation parseElement(Context context, XmlPullParser xmlPullParser, AnimationSet animationSet, AttributeSet attributeSet) throws XmlPullParserException, IOException {
        Animation animation = null;
        // The starting depth marks this level, so the loop stops at the matching end tag and not
        // at an end tag of a nested element.
        int depth = xmlPullParser.getDepth();
        while (true) {
            int next = xmlPullParser.next();
            // Stop at the end tag of the current level or at the end of the document
            if ((next != 3 || xmlPullParser.getDepth() > depth) && next != 1) {
                // Event 2 is START_TAG, and text and other events are skipped.
                if (next == 2) {
                    String name = xmlPullParser.getName();
                    if (StringDecryptor.decrypt("").equals(name)) {
                        Animation animation2 = new AnimationSet(context, attributeSet);
                        // The nested call consumes the set's children up to the set's own end tag,
                        // so this loop never sees them again.
                        parseElement(context, xmlPullParser, (AnimationSet) animation2, attributeSet);
                        animation = animation2;
                    } else if (StringDecryptor.decrypt("").equals(name)) {
                        animation = new AlphaAnimation(context, attributeSet);
                    } else if (StringDecryptor.decrypt("").equals(name)) {
                        animation = new ScaleAnimation(context, attributeSet);
                    } else if (StringDecryptor.decrypt("").equals(name)) {
                        animation = new RotateAnimation(context, attributeSet);
                    } else if (StringDecryptor.decrypt("").equals(name)) {
                        animation = new TranslateAnimation(context, attributeSet);
                    } else {
                        try {
                            // The class must have a public (Context, AttributeSet) constructor.
                            // Any failure, including a missing class or a class that is not an
                            // Animation, becomes a RuntimeException that names the tag and gives
                            // the cause's message.
                            animation = (Animation) Class.forName(name).getConstructor(Context.class, AttributeSet.class).newInstance(context, attributeSet);
                        } catch (Exception e) {
                            throw new RuntimeException(StringDecryptor.decrypt("") + xmlPullParser.getName() + StringDecryptor.decrypt("") + e.getMessage());
                        }
                    }
                    // The top-level call passes a null set, so children are added only inside a
                    // nested set.
                    if (animationSet != null) {
                        animationSet.addAnimation(animation);
                    }
                }
            } else {
                return animation;
            }
        }
    }
}
