package com.ellevan.bean;

/** When a story element enters and leaves during playback, and the clip effect that runs over its picture. */
public class LayerTiming {
    public TimeSegment startSegment;
    public TimeSegment endSegment;
    public EffectClip effectClip;
}
