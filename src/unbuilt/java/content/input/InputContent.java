/*
 * Exposes received content: its clip description, its content and link URIs, an info object, and a
 * way to release its permission.
 */
package content.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContent {
    ClipDescription getDescription();

    Object getContentInfo();

    Uri getContentUri();

    Uri getLinkUri();

    void releasePermission();
}
