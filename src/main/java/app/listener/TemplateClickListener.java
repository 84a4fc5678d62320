/*
 * Opens TemplateActivity for the Scheme bound to this row, passing it as the "template" extra and
 * starting it from the activity held by the TryModeAdapter.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.director.Scheme;
import com.dramevan.voicedirector.TemplateActivity;

public final class TemplateClickListener implements View.OnClickListener {

    public final TryModeAdapter owner;
    public final Scheme template;

    public TemplateClickListener(TryModeAdapter owner, Scheme template) {
        this.owner = owner;
        this.template = template;
    }

    @Override
    public final void onClick(View view) {
        TryModeAdapter adapter = owner;
        Scheme scheme = template;
        Intent intent = new Intent(adapter.activity, TemplateActivity.class);
        intent.putExtra("template", scheme);
        adapter.activity.startActivity(intent);
    }
}
