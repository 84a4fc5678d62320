package app.director3;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.director.Commodity;
import app.director.Scheme;
import app.event.EventMessage;
import app.event.LiveEvent;
import app.event.SetResultEvent;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import ui.controls.FilterableListAdapter;

/**
 * Two uses. With a fragment: the icon of a script row opens that item for editing (event 46; the
 * result 531 replaces the row at editPosition). With a scheme: one entry of SchemeMenuPopup, by
 * position 0 edit (LiveEvent 26), 1 delete (LiveEvent 23/53, confirmed as 521/53), 2 rename
 * (LiveEvent 23/51, answered as 514/51) and 3 copy (519).
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final FilterableListAdapter adapter;
    public final int position;
    public final Scheme scheme;
    public final Commodity item;
    public final ScriptEditFragment fragment;

    public MenuItemClickListener(FilterableListAdapter adapter, int position, Scheme scheme) {
        this.adapter = adapter;
        this.position = position;
        this.scheme = scheme;
        this.item = null;
        this.fragment = null;
    }

    public MenuItemClickListener(int position, Commodity item, ScriptEditFragment fragment) {
        this.adapter = null;
        this.position = position;
        this.scheme = null;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment != null) {
            fragment.adapter.editPosition = position;
            EventMessage message = new EventMessage(46);
            message.data = item;
            EventBus.getDefault().post(message);
            return;
        }
        // The menu closes first: the popup is the nearest BasePopup above the clicked row.
        View parent = v;
        while (parent != null && !(parent instanceof BasePopup)) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        if (parent != null) {
            ((BasePopup) parent).dismiss();
        }
        Object event;
        switch (position) {
            case 0:
                event = new LiveEvent(26, scheme);
                break;
            case 1:
                event = new LiveEvent(23, 53);
                ((LiveEvent) event).data = scheme;
                break;
            case 2:
                event = new LiveEvent(23, 51);
                ((LiveEvent) event).data = scheme;
                break;
            default:
                event = new SetResultEvent(519, scheme.clone());
                break;
        }
        EventBus.getDefault().post(event);
    }
}
