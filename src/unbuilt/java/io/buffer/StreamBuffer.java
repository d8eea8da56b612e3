/*
 * Holds an atomic markable reference to a ParamsHolder sized 8192 when large is true and 1024
 * otherwise, along with an empty atomic pending reference and the SaveRequest as owner.
 */
package io.buffer;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import holders.ParamsHolder;

import records.SaveRequest;

public final class StreamBuffer {
    public Object bufferRef;
    public boolean largeBuffer;
    public Serializable pendingRef;
    public Object owner;

    public StreamBuffer(SaveRequest saveRequest, boolean large) {
        this.owner = saveRequest;
        this.pendingRef = new AtomicReference(null);
        this.largeBuffer = large;
        this.bufferRef = new AtomicMarkableReference(new ParamsHolder(large ? 8192 : 1024), false);
    }

    /**
     * Leaves all four fields at their defaults: null, and false for largeBuffer.
     */
    public StreamBuffer() {
    }
}
