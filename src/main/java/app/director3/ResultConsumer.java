/*
 * Handles a result from an Rx stream; the emitted value is ignored. Only code 5 acts: it shows the
 * unmet-prerequisite toast, stops the preview at playingIndex, deselects the play button and stops
 * playback.
 */
package app.director3;

import com.dramevan.voicedirector.R;

import io.reactivex.rxjava3.functions.Consumer;

import app.ui.util.AppUtils;

public final class ResultConsumer implements Consumer
{
	public final ScriptEditFragment owner;
	public final int code;

	public ResultConsumer(ScriptEditFragment owner, int code)
	{
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void accept(Object o)
	{
		ScriptEditFragment c = owner;
		int k = code;
		if (k == 5)
		{
			AppUtils.showToastResource(c.getActivity(), R.string.prereq_not_met);
			ScriptEditFragment fragment = c;
			fragment.stopPreview(fragment.playingIndex);
			c.setPlayButtonSelected(false);
			c.stopPlayback();
		}
	}
}
