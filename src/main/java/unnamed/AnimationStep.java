/*
 * Reacts to a runner's start and end by type code: 0 restores a View to full opacity, 1 cancels
 * another runner, and other codes share one AnimatorHost that starts its animations once.
 */
package unnamed;

import android.view.View;

public final class AnimationStep extends AnimationListener {
	
	public final byte type;
	public Object target;
	
	
	public AnimationStep(final Object target, final byte type) {
		this.type = type;
		this.target = target;
	}
	
	
	
	
	@Override
	public final void onTransitionEnd(AnimationRunner transition) {
		switch(this.type) {
			case 0x0:
				final View view = (View)this.target;
				AlphaProperty alpha = AnimationProperties.ALPHA;
				alpha.setValue(view, 1.0f);
				alpha.getClass();
				transition.finish(this);
				break;
			case 0x1:
				((AnimationRunner)this.target).cancel();
				transition.finish(this);
				break;
			default:
				final AnimatorHost hostView = (AnimatorHost)this.target;
				// activeCount acts as a reference count, so the host ends its animations only when
				// its last step finishes.
				if(--hostView.activeCount == 0) {
					hostView.started = false;
					hostView.endAnimations();
				}
				transition.finish(this);
				break;
		}
	}
	
	@Override
	public void onTransitionStart(final AnimationRunner runner) {
		switch(this.type){
			case 0x2:
				AnimatorHost hostView = (AnimatorHost)this.target;
				if(!hostView.started){
					hostView.startAnimations();
					hostView.started = true;
				}
				break;
		}
	}
	
	
	/**
	 * Leaves target null, so it must be set to an AnimatorHost before either callback runs.
	 */
	public AnimationStep() {
		this.type = 0x2;
	}
	
	
}
