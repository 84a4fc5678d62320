/*
 * On finger down, stores a copy of the touch event as the root view's tag so that later code can
 * read where it was pressed.
 */
package app.director3;

import android.view.MotionEvent;
import android.view.View;

import app.binding.FrameThreeTextItemBinding;

public final class TouchTagListener implements View.OnTouchListener
{
	public final FrameThreeTextItemBinding binding;

	public TouchTagListener(FrameThreeTextItemBinding binding)
	{
		this.binding = binding;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			binding.rootView.setTag(MotionEvent.obtain(event));
		}
		// Returning false leaves the touch unconsumed, so clicks and long clicks still reach the
		// view.
		return false;
	}
}
