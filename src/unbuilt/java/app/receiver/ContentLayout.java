/*
 * Hosts window content and sends input to the WindowDelegate owner first. Key events reach the
 * normal view dispatch only when owner.handleKey returns false. A touch that starts more than 5
 * pixels outside the view dismisses the owner and never reaches the children. Background resources
 * are resolved through DrawableResolver.
 */
package app.receiver;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import res.DrawableResolver;
import theme.ThemedContext;

public final class ContentLayout extends ContentFrameLayout {
    public final WindowDelegate owner;

    public ContentLayout(WindowDelegate windowBounds, ThemedContext themedContext) {
        super(themedContext, null);
        this.owner = windowBounds;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return owner.handleKey(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Example: in a view 300 wide, a press at x = 306 dismisses, while x = 305 or x = -5
            // still counts as inside.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                owner.dismiss(owner.resolveIndex(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int i) {
        setBackgroundDrawable(DrawableResolver.resolve(getContext(), i));
    }
}
