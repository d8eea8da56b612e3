/*
 * Copies an ItemSequence into a list. It returns the shared EmptyListHolder.EMPTY when there are
 * no items, whatever Checks.listOf gives for exactly one item, and a new ArrayList in iteration
 * order for two or more.
 */
package util.iter;

import lists.EmptyListHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import runtime.Checks;

public abstract class IterablesKt extends ListBase {
    public static List toList(ItemSequence iterable) {
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            return EmptyListHolder.EMPTY;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return Checks.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
