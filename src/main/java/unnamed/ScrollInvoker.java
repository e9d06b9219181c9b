/*
 * Three-argument function that reads a position, an int value and a Boolean flag. It passes the
 * position to the owner's drag-and-drop controller, posts a PendingScroll on the binding root 100
 * ms later and returns the unit singleton.
 */
package unnamed;

import java.io.Serializable;

public final class ScrollInvoker extends AbstractFunction implements yn0 {
	
	public final ChecklistController owner;
	
	
	public ScrollInvoker(ChecklistController owner) {
		super(3);
		this.owner = owner;
	}
	
	@Override
	public final Object b(final Object positionArg, final Object valueArg, final Serializable flagArg) {
		final int position = ((Number) positionArg).intValue();
		final int value = ((Number) valueArg).intValue();
		final boolean flag = ((Boolean) flagArg).booleanValue();
		final ChecklistController owner = this.owner;
		
		final DragAndDropController scrollToPosition = (DragAndDropController) owner.scrollToPosition;
		if (scrollToPosition == null) {
			// Reached when the owner's field is unset: ObjectUtils.r receives its name, and throw
			// null raises a NullPointerException.
			ObjectUtils.r("scrollToPosition");
			throw null;
		} else {
			scrollToPosition.i(position);
			final ChecklistBinding binding = (ChecklistBinding) owner.binding;
			PendingScroll pendingScroll = new PendingScroll(owner, position, value, flag);
			binding.root.postDelayed(new TaskRunnable(pendingScroll, (byte) 7), 100L);
			return UnitSingleton.INSTANCE;
		}
	}
	
}
