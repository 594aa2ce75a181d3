/*
 * Builds and queries a video record from parsed ad nodes. The static factory merges one video node
 * into a new or existing instance, reading a duration in seconds, a filtered list of media files,
 * a click-through Uri and two tracker containers, and returns null if parsing throws. The
 * media-file helper drops entries whose MIME type and URL extension the SDK settings both rule
 * out. The instance selector then picks one stored file by preferred MIME type and a sort, with a
 * policy choosing the first, middle or last.
 */
package com.applovin.impl.a;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.applovin.impl.sdk.ad;
import com.applovin.impl.sdk.ei;
import com.applovin.impl.sdk.gh;
import com.applovin.impl.sdk.gj;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import quanodor.StringDecryptor;

public class o_2
{
    /**
     * Duration in seconds; 0 means not yet set, so the factory fills it only once.
     */
    private int c;
    private Uri d;
    private List<r> a = Collections.emptyList();
    /**
     * Preferred MIME types, in priority order, taken from the response; the selector tries them in
     * this order.
     */
    private List<String> b = Collections.emptyList();
    private final Set<l> e = new HashSet<l>();
    private final Map<String, Set<l>> f = new HashMap<String, Set<l>>();

    private o_2() {}

    /**
     * Only this constructor copies the preferred MIME types, from response.h().
     */
    private o_2(final g response)
    {
        b = response.h();
    }

    /**
     * Parses a three-part time string into seconds, e.g. components 1, 2, 3 give 3600 + 120 + 3 =
     * 3723. Any other part count, or a parse failure (logged), yields 0, which callers treat as
     * unset.
     */
    private static int a(final String timeString, final AppLovinSdk sdk)
    {
        try
        {
            final List<String> timeComponents = ad.a(timeString, StringDecryptor.decrypt(""));
            if (timeComponents.size() == 3)
            {
                final int hours = gh.e(timeComponents.get(0));
                final int minutes = gh.e(timeComponents.get(1));
                final int seconds = gh.e(timeComponents.get(2));

                return (int) (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds);
            }
        }
        catch (Throwable th)
        {
            sdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + timeString + StringDecryptor.decrypt(""));
        }

        return 0;
    }

    /**
     * Null arguments throw IllegalArgumentException before the try block; any later failure is
     * logged and returns null. Passing a previous result merges this node into it instead of
     * creating a new instance.
     */
    public static o_2 a(final gj videoNode,
                        final o_2 result,
                        final g response,
                        final AppLovinSdk sdk)
    {
        if (videoNode == null)
        {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        if (response == null)
        {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        try
        {
            final o_2 video = (result != null) ? result : new o_2(response);

            // A positive duration already stored wins, so the first node that yields one is kept;
            // a parsed 0 leaves the field unset for a later node.
            if (video.c == 0)
            {
                final gj durationNode = videoNode.b(StringDecryptor.decrypt(""));
                if (durationNode != null)
                {
                    final int finalDuration = a(durationNode.c(), sdk);
                    if (finalDuration > 0)
                    {
                        video.c = finalDuration;
                    }
                }
            }

            final gj mediaFilesNode = videoNode.b(StringDecryptor.decrypt(""));
            if (mediaFilesNode != null)
            {
                List<r> mediaFiles = a(mediaFilesNode, sdk);
                if (mediaFiles != null && mediaFiles.size() > 0)
                {
                    if (video.a != null)
                    {
                        // New files go first and earlier ones follow, so the latest node's files
                        // lead the list.
                        mediaFiles.addAll(video.a);
                    }
                    video.a = mediaFiles;
                }
            }

            final gj videoClicksNode = videoNode.b(StringDecryptor.decrypt(""));
            if (videoClicksNode != null)
            {
                // As with duration, the first valid click-through Uri is kept and later nodes do
                // not replace it.
                if (video.d == null)
                {
                    final gj clickThroughNode = videoClicksNode.b(StringDecryptor.decrypt(""));
                    if (clickThroughNode != null)
                    {
                        final String clickThroughString = clickThroughNode.c();
                        if (gh.isValidString(clickThroughString))
                        {
                            video.d = Uri.parse(clickThroughString);
                        }
                    }
                }

                n.a(videoClicksNode.a(StringDecryptor.decrypt("")), video.e, response, sdk);
            }

            // The containers in e and f are final and passed by the same reference on each call,
            // so a reused result keeps one set and one map across merges.
            n.a(videoNode, video.f, response, sdk);

            return video;
        }
        catch (Throwable th)
        {
            sdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), th);

            return null;
        }
    }

    /**
     * A per-file failure is logged and drops just that file; the rest are still checked.
     */
    private static List<r> a(final gj topLevelNode, final AppLovinSdk sdk)
    {
        final List<gj> mediaFileNodes = topLevelNode.a(StringDecryptor.decrypt(""));
        final List<r> mediaFiles = new ArrayList<r>(mediaFileNodes.size());

        final ei sdkSettings = new ei(sdk);
        final List<String> skippedMimeTypes = ad.a(sdkSettings.aa());
        final List<String> skippedFormats = ad.a(sdkSettings.ab());

        for (gj mediaFileNode : mediaFileNodes)
        {
            final r mediaFile = r.a(mediaFileNode, sdk);

            if (mediaFile == null) continue;

            try
            {
                final String mimeType = mediaFile.d();
                String videoFormat;

                // Skip the file unless its MIME type, or if enabled its URL file extension, is usable
                if ((!gh.isValidString(mimeType) || skippedMimeTypes.contains(mimeType))
                        && (!sdkSettings.ac()
                        || !gh.isValidString(videoFormat = MimeTypeMap.getFileExtensionFromUrl(mediaFile.b().toString()))
                        || skippedFormats.contains(videoFormat)))
                {
                    sdk.getLogger().w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mediaFile);
                    continue;
                }

                mediaFiles.add(mediaFile);
            }
            catch (Throwable th)
            {
                sdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mediaFile, th);
            }
        }

        return mediaFiles;
    }

    /**
     * Selects a media file according to the given selection policy.
     */
    public r a(final q policy)
    {
        if (a == null || a.size() == 0) return null;

        // Filter out the videos not matching preferred types
        List<r> selectedMediaFiles = new ArrayList<r>(3);
        for (String preferredType : b)
        {
            for (r mediaFile : a)
            {
                final String mimeType = mediaFile.d();
                if (gh.isValidString(mimeType) && preferredType.equalsIgnoreCase(mimeType))
                {
                    selectedMediaFiles.add(mediaFile);
                }
            }

            // No need to check other types if desired types were found
            if (!selectedMediaFiles.isEmpty())
            {
                break;
            }
        }

        // Accept any type if no desired types found
        if (selectedMediaFiles.isEmpty())
        {
            // This aliases the stored list, so the sort below then reorders the field itself.
            selectedMediaFiles = a;
        }

        Collections.sort(selectedMediaFiles, new p(this));
        final r targetMediaFile;
        if (policy == q.b)
        {
            targetMediaFile = selectedMediaFiles.get(0);
        }
        else if (policy == q.c)
        {
            // Middle index by integer division, e.g. 5 files give index 2 and 4 files also give
            // index 2.
            targetMediaFile = selectedMediaFiles.get(selectedMediaFiles.size() / 2);
        }
        else
        {
            // Every other policy, including null, takes the last file after sorting.
            targetMediaFile = selectedMediaFiles.get(selectedMediaFiles.size() - 1);
        }

        return targetMediaFile;
    }

    /**
     * Retrieves media files available for this video wrapper.
     */
    public List<r> a()
    {
        // Returns the stored list itself, so caller changes and later sorts by the selector are
        // shared.
        return a;
    }

    public int b()
    {
        return c;
    }

    public Uri c()
    {
        return d;
    }

    public Set<l> d()
    {
        return e;
    }

    public Map<String, Set<l>> e()
    {
        return f;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (!(o instanceof o_2)) return false;

        final o_2 video = (o_2) o;

        // The preferred MIME type list b is not compared, so two videos that differ only in it are
        // equal.
        if (c != video.c) return false;
        if (a != null ? !a.equals(video.a) : video.a != null) return false;
        if (d != null ? !d.equals(video.d) : video.d != null) return false;
        if (e != null ? !e.equals(video.e) : video.e != null)
        {
            return false;
        }
        return f != null ? f.equals(video.f) : video.f == null;

    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals and skips b, keeping equal objects' hashes equal.
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + c;
        result = 31 * result + (d != null ? d.hashCode() : 0);
        result = 31 * result + (e != null ? e.hashCode() : 0);
        result = 31 * result + (f != null ? f.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return StringDecryptor.decrypt("") + a
                + StringDecryptor.decrypt("") + c
                + StringDecryptor.decrypt("") + d
                + StringDecryptor.decrypt("") + e
                + StringDecryptor.decrypt("") + f
                + "}";
    }
}
