/*
 * An empty abstract class whose only role is to extend CollectionsBase.
 */
package util.iter;

import collections.CollectionsBase;

public abstract class ListBase extends CollectionsBase {
}
