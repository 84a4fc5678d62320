/*
 * Builds a profile screen showing the accessibility-service status and the logged-in user's
 * membership, and keeps it current. onCreateView looks up every required child and stores them in
 * one ProfileBinding. setupViews, onStart, bindUser, updateServiceStatus and the event handlers
 * all read that binding, so none of them may run before onCreateView returns. setupViews wires the
 * row click listeners, and onStart re-reads the service state and the user from LoginImpl.
 * EventBus events rebind the user, apply a rename locally and remotely, or request the user's free
 * time, with results handled on the main thread.
 */
package app.director3;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.SxsAccessibilityService;
import com.dramevan.voicedirector.net.bean.request.EmptyObject;
import com.dramevan.voicedirector.net.bean.request.UpdateUserRequest;

import java.util.Calendar;

import app.binding.ProfileBinding;
import app.director.DaoManager;
import app.director.User2;
import app.event.SetResultEvent;
import app.listener.MenuClickListener;
import app.listener.NavigationClickListener;
import app.listener.ProfileClickListener;
import app.listener.SettingClickListener;
import app.listener.SwitchClickListener;
import app.login.LoginImpl;
import app.login.ResultObserver;
import app.login.UpdateUserObserver;
import app.state.AppState;
import app.state.StateHelper;
import app.ui.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends BaseEventFragment {

    /**
     * Filled once by onCreateView; every other method dereferences it without a null check.
     */
    public ProfileBinding binding;

    @Override
    public final void setupViews() {
        if (getActivity()!= null){
            binding.statusText.setText(SxsAccessibilityService.isServiceEnabled(getActivity())?R.string.service_enabled: R.string.service_disable);
        }
        // When export is hidden, the row still gets its click listener below but cannot be tapped
        // while gone.
        if (AppUtils.isExportHidden()){
            binding.exportRow.setVisibility(View.GONE);
        }
        binding.settingRow.setOnClickListener(new SettingClickListener(2, this));
        binding.exportRow.setOnClickListener(new ExportClickListener());
        binding.navRow.setOnClickListener(new NavigationClickListener(2, this));
        binding.statusText.setText(SxsAccessibilityService.isServiceEnabled(getActivity())?R.string.service_enabled: R.string.service_disable);
        binding.menu.setOnClickListener(new MenuClickListener(1, this));
        // updateServiceStatus runs last and replaces the status text set earlier in this method
        // with its own strings, text colour and icon tint.
        updateServiceStatus();
        binding.noOpIcon.setOnClickListener(new NoOpClickListener());
        binding.nameText.setOnClickListener(new SwitchClickListener(1, this));
        binding.actionText.setOnClickListener(new ProfileClickListener(2, this));
        binding.exportAll.setOnClickListener(new ExportAllClickListener());
        // One AppUtils switch hides both extra rows together.
        if (AppUtils.isExtraRowsHidden()) {
            binding.rowOne.setVisibility(View.GONE);
            binding.rowTwo.setVisibility(View.GONE);
        }

    }

    /**
     * Fallback day count that bindUser shows when a membership date cannot be parsed.
     */
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // id is reassigned before every lookup, so on failure the message below names the first
        // missing view. Lookups run in a fixed order and stop at the first null.
        int id;
        id = R.id.menu;
        RelativeLayout menu = ChildViews.findById(id, view);
        if (menu != null) {
            // exportArrow, navArrow, navIcon, settingArrow, settingIcon, textView3 and shareIcon
            // are only checked for presence and are not kept in the binding.
            id = R.id.exportArrow;
            if (ChildViews.findById(id, view) != null) {
                id = R.id.tintIcon;
                ImageView tintIcon = ChildViews.findById(id, view);
                if (tintIcon != null) {
                    id = R.id.navArrow;
                    if (ChildViews.findById(id, view) != null) {
                        id = R.id.noOpIcon;
                        ImageView noOpIcon = ChildViews.findById(id, view);
                        if (noOpIcon != null) {
                            id = R.id.navIcon;
                            if (ChildViews.findById(id, view) != null) {
                                id = R.id.settingArrow;
                                if (ChildViews.findById(id, view) != null) {
                                    id = R.id.settingIcon;
                                    if (ChildViews.findById(id, view) != null) {
                                        id = R.id.dateIcon;
                                        ImageView dateIcon = ChildViews.findById(id, view);
                                        if (dateIcon != null) {
                                            id = R.id.rowOne;
                                            LinearLayout rowOne = ChildViews.findById(id, view);
                                            if (rowOne != null) {
                                                id = R.id.rowTwo;
                                                LinearLayout rowTwo = ChildViews.findById(id, view);
                                                if (rowTwo != null) {
                                                    id = R.id.progress;
                                                    ProgressBar progress = ChildViews.findById(id, view);
                                                    if (progress != null) {
                                                        id = R.id.userLabel;
                                                        // The userLabel view is stored as the binding's
                                                        // badge, which onStart shows.
                                                        ImageView badge = ChildViews.findById(id, view);
                                                        if (badge != null) {
                                                            id = R.id.exportAll;
                                                            RelativeLayout exportAll = ChildViews.findById(id, view);
                                                            if (exportAll != null) {
                                                                id = R.id.statusText;
                                                                TextView statusText = ChildViews.findById(id, view);
                                                                if (statusText != null) {
                                                                    id = R.id.durationText;
                                                                    TextView durationText = ChildViews.findById(id, view);
                                                                    if (durationText != null) {
                                                                        id = R.id.typeText;
                                                                        TextView typeText = ChildViews.findById(id, view);
                                                                        if (typeText != null) {
                                                                            id = R.id.nameText;
                                                                            TextView nameText = ChildViews.findById(id, view);
                                                                            if (nameText != null) {
                                                                                id = R.id.actionText;
                                                                                TextView actionText = ChildViews.findById(id, view);
                                                                                if (actionText != null) {
                                                                                    id = R.id.textView3;
                                                                                    if (ChildViews.findById(id, view) != null) {
                                                                                        id = R.id.detailText;
                                                                                        TextView detailText = ChildViews.findById(id, view);
                                                                                        if (detailText != null) {
                                                                                            id = R.id.shareIcon;
                                                                                            if (ChildViews.findById(id, view) != null) {
                                                                                                id = R.id.exportRow;
                                                                                                RelativeLayout exportRow = ChildViews.findById(id, view);
                                                                                                if (exportRow != null) {
                                                                                                    id = R.id.navRow;
                                                                                                    RelativeLayout navRow = ChildViews.findById(id, view);
                                                                                                    if (navRow != null) {
                                                                                                        id = R.id.settingRow;
                                                                                                        RelativeLayout settingRow = ChildViews.findById(id, view);
                                                                                                        if (settingRow != null) {
                                                                                                            id = R.id.avatar_row;
                                                                                                            LinearLayout avatarRow = ChildViews.findById(id, view);
                                                                                                            if (avatarRow != null) {
                                                                                                                id = R.id.validityRow;
                                                                                                                RelativeLayout validityRow = ChildViews.findById(id, view);
                                                                                                                if (validityRow != null) {
                                                                                                                    id = R.id.freeRow;
                                                                                                                    LinearLayout freeRow = ChildViews.findById(id, view);
                                                                                                                    if (freeRow != null) {
                                                                                                                        // The layout root must be a LinearLayout, or this
                                                                                                                        // cast throws ClassCastException.
                                                                                                                        LinearLayout root = (LinearLayout) view;
                                                                                                                        binding = new ProfileBinding(
                                                                                                                                root, menu, tintIcon, noOpIcon, dateIcon, rowOne, rowTwo,
                                                                                                                                progress, badge, exportAll, statusText, durationText,
                                                                                                                                typeText, nameText, actionText, detailText, exportRow, navRow,
                                                                                                                                settingRow, avatarRow, validityRow, freeRow
                                                                                                                        );
                                                                                                                        return root;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its package:type/name form for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Runs on every start, so the service status and user details reflect changes made while the
     * fragment was stopped.
     */
    @Override
    public final void onStart() {
        super.onStart();
        updateServiceStatus();
        // The user comes from LoginImpl and may be null, which bindUser renders as logged out.
        User2 data = LoginImpl.getInstance().getUser();
        bindUser(data);
        // Nothing in this class hides the badge again, so once shown it stays visible for this
        // view.
        if (StateHelper.isReady(AppState.getInstance().getState())){
            binding.badge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders one of three membership states: VIP, normal with a validity date, or neither. Null
     * data is the logged-out case and falls into neither. typeText, actionText, detailText,
     * dateIcon, validityRow and freeRow are set on every path, so a rebind fully overwrites the
     * previous state.
     */
    public final void bindUser(User2 data) {
        if (data != null){
            binding.nameText.setText(data.name);
            // freeTime is divided by 60 for the minutes string and the progress value; for
            // example, 1830 gives 30.
            binding.durationText.setText(getString(R.string.remaining_min, data.freeTime/60));
            binding.progress.setProgress((int) data.freeTime / 60);
        } else {
            binding.nameText.setText(getString(R.string.username));
            // The logged-out text joins the zero-minute string and the not-logged-in string with a
            // comma.
            binding.durationText.setText(getString(R.string.remaining_min, 0)+", "+getString(R.string.not_logged_in));
            binding.progress.setProgress(0);
        }
        // vip needs a user with the vip flag, and normal needs a non-vip user with a non-empty
        // validate string. The avatar row ends up selected and activated for normal, selected only
        // for VIP, and neither otherwise.
        boolean vip = data != null && data.vip;
        boolean normal = data != null && !TextUtils.isEmpty(data.validate) && !data.vip;
        binding.avatarRow.setSelected(vip || normal);
        binding.avatarRow.setActivated(normal);
        binding.progress.setVisibility(View.GONE);
        binding.durationText.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams;
        if (vip) {
            binding.dateIcon.setVisibility(View.GONE);
            binding.typeText.setVisibility(View.VISIBLE);
            binding.typeText.setText(R.string.vip);
            // data is non-null here, because vip is only true for a non-null user. The validate
            // string is shown as is.
            binding.detailText.setText(getString(R.string.vip_msg, data.validate));
            binding.actionText.setText(R.string.vip_action);
            binding.validityRow.setVisibility(View.VISIBLE);
            binding.freeRow.setVisibility(View.VISIBLE);
            // The cast requires avatarRow's parent to be a FrameLayout. The row grows to dimen_98
            // because the validity and free rows are shown.
            layoutParams = (FrameLayout.LayoutParams) binding.avatarRow.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen_98);
                binding.avatarRow.setLayoutParams(layoutParams);
            }
        } else {
            // typeText reads normal both for a normal member and for a user with no membership;
            // actionText and detailText tell the two apart.
            binding.typeText.setVisibility(View.VISIBLE);
            binding.typeText.setText(R.string.normal);
            if (normal) {
                binding.actionText.setText(R.string.normal_action_renew);
                binding.dateIcon.setVisibility(View.VISIBLE);
                // Days to or from the validity date; it stays DEFAULT_VALUE (0) when the date
                // cannot be parsed.
                int vd = DEFAULT_VALUE;
                try {
                    // validate must be year, month and day separated by hyphens. Fewer than three
                    // parts, or a non-numeric part, throws; the exception is caught below and vd
                    // stays 0.
                    String[] parts = data.validate.split("-");
                    int year = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);
                    int day = Integer.parseInt(parts[2]);
                    Calendar calendar = Calendar.getInstance();
                    // The current time is read before set() overwrites the date fields. set()
                    // keeps the current time of day, so the difference is whole days give or take a daylight-saving hour.
                    long now = calendar.getTimeInMillis();
                    // Calendar months are zero-based, hence month - 1.
                    calendar.set(year, month - 1, day);
                    long target = calendar.getTimeInMillis();
                    // The millisecond difference is divided by one day, rounded, then made
                    // positive. A date ten days ahead across a lost daylight-saving hour gives
                    // -9.958, which rounds to -10 and is shown as 10. Past and future dates show
                    // the same number.
                    vd = (int) Math.abs(Math.round((now - target) / (24 * 60 * 60 * 1000.0)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.detailText.setText(getString(R.string.normal_msg, vd));
            } else {
                binding.actionText.setText(R.string.profile_action);
                binding.dateIcon.setVisibility(View.GONE);
                binding.detailText.setText(R.string.invalid_msg);
            }
            // For non-VIP users, avatarRow's height follows the two rows below it: dimen_93 when
            // they are hidden, dimen_98 when shown, the same as the VIP layout.
            if (AppUtils.isAuthorized()) {
                binding.validityRow.setVisibility(View.GONE);
                binding.freeRow.setVisibility(View.GONE);
                layoutParams = (FrameLayout.LayoutParams) binding.avatarRow.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen_93);
                    binding.avatarRow.setLayoutParams(layoutParams);
                }
            } else {
                binding.validityRow.setVisibility(View.VISIBLE);
                binding.freeRow.setVisibility(View.VISIBLE);
                layoutParams = (FrameLayout.LayoutParams) binding.avatarRow.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen_98);
                    binding.avatarRow.setLayoutParams(layoutParams);
                }
            }
        }
        // Export-all is offered only to a logged-in user.
        binding.exportAll.setVisibility(data !=null?View.VISIBLE:View.GONE);
    }

    /**
     * MAIN_ORDERED delivers on the main thread but queues the call behind current work instead of
     * running it inside post().
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSetResultEvent(SetResultEvent event) {
        // Events are told apart by code alone; other codes fall through the switch untouched.
        switch (event.code){
            case 20480:
                EventBus bus = EventBus.getDefault();
                // the event is sticky; drop it once it has been handled
                // The sticky copy is removed only if it is this same event, so a newer one
                // posted in the meantime survives.
                bus.removeStickyEvent(event);
                // The user is reread from LoginImpl rather than taken from the event.
                User2 user = LoginImpl.getInstance().getUser();
                bindUser(user);
                break;
            case 514:
                // Code 514 is handled only when arg is 49; any other arg is ignored.
                if (event.arg != 49) {
                    break;
                }
                // event.data must be the new name as a String.
                String name = (String) event.data;
                user = LoginImpl.getInstance().getUser();
                if (user != null) {
                    user.name = name;
                    // The local user record is written before the request is sent, so it never
                    // waits on the server. The request runs on the io scheduler, and its result
                    // reaches UpdateUserObserver on the main thread.
                    DaoManager.getDaoSession(getActivity()).getUserDao().update(user);
                    LoginImpl.getInstance().getLoginApi().updateUser(new UpdateUserRequest(user.userId, user.name, user.phone, user.email))
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new UpdateUserObserver());
                }
                // The name view updates even when no user is logged in, though nothing is stored
                // then.
                binding.nameText.setText(name);
                break;
            case 541:
                // Free time is requested only for a logged-in user. The result goes through
                // ResultObserver to a RecordAudioCallback bound to this fragment.
                user = LoginImpl.getInstance().getUser();
                if (user != null) {
                    LoginImpl.getInstance().getLoginApi().getUserInfoFreeTime(new EmptyObject()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ResultObserver(new RecordAudioCallback(this)));
                }
                break;
        }
    }

    /**
     * When the service is disabled, the status text and icon tint both use secondary_text, so text
     * and icon match. When enabled, the text turns primary_green and a null tint list restores the
     * icon's own colours.
     */
    public final void updateServiceStatus() {
        boolean serviceEnabled = SxsAccessibilityService.isServiceEnabled(getContext());
        if (!serviceEnabled) {
            binding.statusText.setText(R.string.service_disabled);
            ColorStateList tintColor = ColorStateList.valueOf(getResources().getColor(R.color.secondary_text));
            binding.statusText.setTextColor(getResources().getColor(R.color.secondary_text));
            binding.tintIcon.setImageTintList(tintColor);
        } else {
            binding.statusText.setText(R.string.service_enabled_status);
            binding.statusText.setTextColor(getResources().getColor(R.color.primary_green));
            binding.tintIcon.setImageTintList(null);
        }
    }

    /**
     * Any User2 posted on the bus rebinds the profile directly from that object; other event types
     * are ignored here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainThread(Object event) {
        if (event instanceof User2){
            bindUser((User2) event);
        }
    }

}
