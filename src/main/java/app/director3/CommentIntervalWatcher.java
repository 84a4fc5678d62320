/*
 * Copies the number typed in the voice interval field into the edited scheme's timeVoice and marks
 * that setting enabled once the number really changes. If the text is not a number, the field is
 * reset to 3 and a toast is shown.
 */
package app.director3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.dramevan.voicedirector.R;

import app.director.TimeVoice;
import app.ui.util.AppUtils;

/**
 * Copies the typed comment interval into fragment.script.timeVoice and marks it changed (enabled) when
 * the value differs.
 */
public final class CommentIntervalWatcher implements TextWatcher
{
	public final ScriptEditFragment fragment;

	public CommentIntervalWatcher(ScriptEditFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// An empty field returns early, so clearing the field keeps the previous interval until a
		// number is typed.
		if (TextUtils.isEmpty(editable))
		{
			return;
		}

		Log.d("NewCommodityFragment", "etCommentInterval1 " + fragment.binding.voiceIntervalInput.hasFocus() +
			", " + fragment.binding.voiceIntervalInput.getText());

		try
		{
			final TimeVoice optionItem = fragment.script.timeVoice;
			int oldInterval = optionItem.interval;
			int curInterval = Integer.parseInt(editable.toString());
			optionItem.interval = curInterval;
			// The flag uses |=, so once true it stays true. Example: interval 5, typing 8 stores 8
			// and sets enabled; typing 8 again changes nothing.
			optionItem.enabled |= oldInterval != curInterval;
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();

			// setText fires this watcher again with "3", which parses and is stored as the
			// interval.
			fragment.binding.voiceIntervalInput.setText("3");
			fragment.binding.voiceIntervalInput.selectAll();
			AppUtils.showToastResource(fragment.getContext(), R.string.toast_input_notice);
		}
	}
}
