package com.belsaren.quanodor.free.graffiti;

/** Options of the cut-out drawing: f lets strokes reach past the photo's edges. */
public class GraffitiParams {
    public boolean f;
}
