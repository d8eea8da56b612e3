/*
 * Pairs a source sequence with an item mapper, and each call to iterator() builds a fresh v1_2
 * around this object.
 */
package util.iter;

import androidx.datastore.preferences.protobuf.v1_2;

import functions.Transform;

import java.util.Iterator;

import mappers.ItemMapper;

import sources.BaseSequence;

public final class WrappedIterable implements ItemSequence {
    public final ItemSequence source;
    public final Transform transform;

    public WrappedIterable(BaseSequence baseSequence, ItemMapper itemMapper) {
        this.source = baseSequence;
        this.transform = itemMapper;
    }

    @Override
    public final Iterator iterator() {
        return new v1_2(this);
    }
}
