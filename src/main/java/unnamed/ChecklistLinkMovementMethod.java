/*
 * Turns a tap that lands on a link into that link's click and consumes the tap. Every other touch,
 * and any tap off a link, goes to the arrow-key cursor handling, so the text stays editable.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Cursor movement for an editable text whose links open on a tap.
 */
public final class ChecklistLinkMovementMethod extends ArrowKeyMovementMethod {
    /**
     * Holds no state, so one shared instance can serve every text view.
     */
    public static final ChecklistLinkMovementMethod INSTANCE = new ChecklistLinkMovementMethod();

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch coordinates are relative to the view, so removing the padding and adding the
            // scroll gives a position inside the text layout.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
                if (links.length > 0) {
                    links[0].onClick(widget);
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
