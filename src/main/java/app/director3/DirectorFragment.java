/*
 * Shows preset schemes and the signed-in user's own schemes in two grids, under a banner, and
 * keeps both lists in step with EventBus events. Preset schemes are read from the preset database
 * into allProjects; the user's schemes are read from the user database into projects. Both are
 * read with their children and then detached. Handlers for login, configuration, TTS, rename,
 * copy, delete and reload events change these lists. They then call
 * projectAdapter.applyFilter(true) to refresh, which means setupViews must create the adapters
 * before any such event arrives. showUser also pushes the user's VIP and free-time state into the
 * shared DirectorController.
 */
package app.director3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dramevan.database.dao.BridgeSchemeCommodityDao;
import com.dramevan.database.dao.BridgeSchemeQReplyDao;
import com.dramevan.database.dao.DaoSession;
import com.dramevan.database.dao.SchemeDao;
import com.dramevan.voicedirector.BaseActivity;
import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.LoginActivity;
import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.BannerBean;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.login.LoginImpl;
import app.director.Scheme;
import app.director.PresetDaoManager;
import app.director.DaoManager;
import app.director.User2;
import app.director.Commodity;
import app.director.QReply;
import app.director.TtsVoice;
import app.director.Voice;
import app.director2.DirectorController;
import app.binding.DirectorBinding;
import app.listener.BannerUpdateHandler;
import app.listener.ActionClickListener4;
import app.listener.FreeTimeListener;
import app.state.GlobalConfigManager;
import app.ui.util.AppUtils;
import event.BarrageBatchEvent;
import app.event.ConfigUpdateEvent;
import app.event.LiveEvent;
import app.event.ServiceEvent;
import app.event.SetResultEvent;
import app.util.DensityUtils;
import app.analytics.Analytics;
import app.util.ErrorNotifier;

public class DirectorFragment extends BaseEventFragment
{
	public static final int INITIAL_STATE = 0;

	public DirectorBinding binding;

	/**
	 * The user's own schemes, newest first. Queries order by descending schemeId, and
	 * insertProject adds at the front. The empty view follows whether this list has entries.
	 */
	public ArrayList<Scheme> projects = new ArrayList<>();
	/**
	 * Preset schemes, the rows whose user id is -1. They are filled in setupViews, or later by the
	 * preset-copy event if none were found then.
	 */
	public ArrayList<Scheme> allProjects = new ArrayList<>();

	/**
	 * Shows allProjects, while projectAdapter shows projects. Both are given this fragment to read
	 * those lists.
	 */
	public VoiceListAdapter gridAdapter;
	public TrackListAdapter projectAdapter;

	@Override
	public final View onCreateView(
		final LayoutInflater inflater, final ViewGroup group, final Bundle bundle)
	{
		final View root =inflater.inflate(R.layout.fragment_director, group, false);
		binding = DirectorBinding.bind(root);

		return root;
	}

	@Override
	public final void onPause()
	{
		super.onPause();

		ErrorNotifier.post(96, EventBus.getDefault());
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		final User2 user = LoginImpl.getInstance().getUser();

		showUser(user);

		// The empty view shows only while no user scheme is loaded.
		binding.emptyView.content.setVisibility(projects.size() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void setupViews()
	{
		final Locale locale = Locale.getDefault();
		// English locales hide localOnlyLayout.
		if (locale.getLanguage().equalsIgnoreCase("en"))
		{
			binding.localOnlyLayout.setVisibility(View.GONE);
		}

		// A user id of -1 marks the preset schemes. Commodities, replies and timeVoice are loaded
		// eagerly, because the entities are detached right after.
		final QueryBuilder<Scheme> q = PresetDaoManager.getSession(getContext()).getSchemeDao().queryBuilder();
		q.where(SchemeDao.Properties.UserId.eq(-1L));
		final List<Scheme> preset = q.list();
		for (final Scheme p : preset)
		{
			p.commodities = p.loadCommodities(PresetDaoManager.getSession(getContext()));
			p.replies = p.loadReplies(PresetDaoManager.getSession(getContext()));
			p.timeVoice = p.loadTimeVoice(PresetDaoManager.getSession(getContext()));
		}
		// detachAll clears the Scheme DAO's identity scope, so these objects are no longer the
		// ones a later query hands back.
		PresetDaoManager.getSession(getContext()).getSchemeDao().detachAll();

		allProjects.addAll(preset);

		gridAdapter = new VoiceListAdapter(this);
		binding.presetsView.setLayoutManager(new GridLayoutManager(getContext(), 2));
		binding.presetsView.setAdapter(gridAdapter);
		binding.presetsView.addItemDecoration(new ListItemDecoration(this));
		binding.presetsView.setNestedScrollingEnabled(false);

		projectAdapter = new TrackListAdapter(this);
		binding.projectsView.setItemAnimator(null);
		binding.projectsView.setLayoutManager(new NonPredictiveGridLayoutManager(getContext()));
		binding.projectsView.setAdapter(projectAdapter);
		binding.projectsView.addItemDecoration(new SpacingItemDecoration(this));
		binding.projectsView.setNestedScrollingEnabled(false);

		// The banner starts from the current global config; onConfigEvent rebuilds it when the
		// config changes.
		final List<BannerBean.BannerItem> urls = GlobalConfigManager.getInstance().config.banner.urls;
		final BannerAdapter bannerAdapter = new BannerAdapter(this, urls);

		binding.banner.setAdapter(bannerAdapter)
			.addBannerLifecycleObserver(this)
			.setBannerRound2(DensityUtils.dpToPx(getActivity(), 16.0))
			.setIndicator(new CircleIndicator(getContext()));

		binding.loginLayout.setVisibility(View.GONE);

		binding.actionText.setOnClickListener(new ActionClickListener4(1, this));

		// The authorize prompt shows only while the app is not authorized.
		binding.authorizeLayout.setVisibility(!AppUtils.isAuthorized() ? View.VISIBLE : View.GONE);

		binding.vipText.setOnClickListener(new VipClickListener());
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	public void onEventMainThread(final Object tag)
	{
		// Only User2 payloads are handled here; any other object is ignored.
		if (tag instanceof User2)
		{
			showUser((User2)tag);
		}
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onConfigEvent(ConfigUpdateEvent event)
	{
		// This handler runs on a background thread, so Observable.just(1) with observeOn moves
		// BannerUpdateHandler onto the main thread.
		Observable.just(1)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BannerUpdateHandler(this));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommonUIEvent(BarrageBatchEvent event)
	{
		switch (event.code)
		{
		// Code 1025 means the preset database copy has finished. Nothing happens if the activity
		// is finishing or destroyed, or if the fragment is detached.
		case 1025:
		{
			Log.d("DirectorFragment", "preset copy finish");

			if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isDetached())
			{
				// Presets are reloaded only when none were found earlier, so a repeated event does
				// not add duplicates.
				if (allProjects.size() == 0)
				{
					final QueryBuilder<Scheme> q = PresetDaoManager.getSession(getContext()).getSchemeDao().queryBuilder();
					q.where(SchemeDao.Properties.UserId.eq(-1L));
					final List<Scheme> preset = q.list();
					for (final Scheme p : preset)
					{
						p.commodities = p.loadCommodities(PresetDaoManager.getSession(getContext()));
						p.replies = p.loadReplies(PresetDaoManager.getSession(getContext()));
						p.timeVoice = p.loadTimeVoice(PresetDaoManager.getSession(getContext()));
					}
					PresetDaoManager.getSession(getContext()).getSchemeDao().detachAll();

					allProjects.addAll(preset);
					if (gridAdapter != null)
					{
						gridAdapter.applyFilter(true);
					}
				}
			}
		}
		break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	public void onMainUIMsgEvent(final LiveEvent event)
	{
		switch (event.code)
		{
		case 39:
		{
			// Only arg 0 acts. A signed-in user triggers code 26; otherwise the login screen opens
			// with next set to 3.
			if (event.arg == 0)
			{
				if (LoginImpl.getInstance().getUser() != null)
				{
					ErrorNotifier.post(26, EventBus.getDefault());
				}
				else
				{
					final Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("next", 3);

					final BaseActivity activity = (BaseActivity)getActivity();
					if (activity != null)
					{
						activity.launchNextPage(intent);
					}
				}
			}
		}
		break;
		case 256:
		{
			projectAdapter.applyFilter(true);
		}
		break;
		case 96:
		{
			// Sets the VIP label and icon from DirectorController.instance.vip, which showUser
			// keeps current.
			if (getActivity() != null && !getActivity().isFinishing())
			{
				DirectorApp app = DirectorApp.instance;
				if (DirectorController.instance.vip)
				{
					binding.vipText.setText(R.string.self_my_vip);
					binding.vipIcon.setSelected(true);
				}
				else
				{
					binding.vipText.setText(R.string.self_open_vip_auto_payment);
					binding.vipIcon.setSelected(false);
				}
			}
		}
		break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onServiceEvent(ServiceEvent event)
	{
		switch (event.code)
		{
		// Code 31 carries a finished TTS voice. Every commodity and reply voice in the user's
		// schemes whose ttsId matches gets the voice's file path and object. Presets are not
		// searched.
		case 31:
		{
			final TtsVoice voice = (TtsVoice)event.data;
			if (voice != null)
			{
				boolean updated = false;
				for (final Scheme scheme : projects)
				{
					for (final Commodity commodity : scheme.getCommodities())
					{
						final List<Voice> voices = commodity.getVoices();
						for (final Voice v : voices)
						{
							if (v.hasTtsId() && v.ttsId.equals(voice.id))
							{
								v.path = voice.filePath;
								v.ttsVoice = voice;
							}
						}
					}
					for (final QReply reply : scheme.getReplies())
					{
						final List<Voice> voices = reply.getVoices();
						for (final Voice v : voices)
						{
							if (v.hasTtsId() && v.ttsId.equals(voice.id))
							{
								v.path = voice.filePath;
								v.ttsVoice = voice;
							}
						}
					}
					// |= always evaluates durationChanged(), so it is called for each scheme even
					// after one has already reported a change.
					updated |= scheme.durationChanged();
				}
				// A single refresh runs on the main thread only if at least one scheme's duration
				// changed.
				if (updated)
				{
					final Observable<Integer> observable = Observable.just(1);
					observable.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new RefreshConsumer(this));
				}
			}
		}
		break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSetResultEvent(SetResultEvent set)
	{
		Scheme project;
		int index;
		switch (set.code)
		{
		// Rename, only with arg 51. extra holds the scheme and data holds the new name. The row is
		// written through the scheme's own DAO, which throws if schemeDao is null.
		case 514:

			if (set.arg != 51)
			{
				break;
			}

			project = (Scheme)set.extra;
			final String name = (String)set.data;
			final String oldTitle = project.title;
			project.title = name;

			// inlined entity update: the scheme must still be attached to its DAO
			final AbstractDao dao = project.schemeDao;
			if (dao == null)
			{
				throw new DaoException("Entity is detached from DAO context");
			}
			dao.update(project);

			index = projects.indexOf(project);
			if (index >= 0)
			{
				projects.set(index, project);

				projectAdapter.applyFilter(true);
			}

			final HashMap<String, String> renameParams = new HashMap<>();
			// Both titles go to analytics as "old,new", for example "Show,Live".
			renameParams.put("title", oldTitle + "," + name);
			Analytics.onEvent("projects_rename_click", renameParams);

			break;
		// Copy: analytics gets the original title before the suffix. The scheme is then renamed,
		// for example "Show" to "Show-COPY", saved, and put at the top of the list.
		case 519:

			project = (Scheme)set.data;

			final HashMap<String, String> copyParams = new HashMap<>();
			copyParams.put("title", project.title);
			Analytics.onEvent("projects_copy_click", copyParams);

			project.title = project.title + "-COPY";
			project.save(getActivity());

			insertProject(project);

			break;
		// Only arg 66 with a Scheme payload passes. Non-VIP users trigger LiveEvent 30 with the
		// scheme instead of a copy. Case 535 below does the same without the arg check, and 769
		// copies with no VIP check.
		case 520:

			if (set.arg != 66 || !(set.data instanceof Scheme))
			{
				return;
			}

			getContext();
			if (!DirectorController.instance.vip)
			{
				final EventBus bus = EventBus.getDefault();
				final LiveEvent msg = new LiveEvent(30);
				msg.data = set.data;
				bus.post(msg);
				return;
			}

			startCopy((Scheme)set.data);

			break;
		case 535:

			if (!(set.data instanceof Scheme))
			{
				return;
			}

			getContext();
			if (!DirectorController.instance.vip)
			{
				final EventBus bus = EventBus.getDefault();
				final LiveEvent msg = new LiveEvent(30);
				msg.data = set.data;
				bus.post(msg);
				return;
			}

			startCopy((Scheme)set.data);

			break;
		case 769:

			if (set.data instanceof Scheme)
			{
				startCopy((Scheme)set.data);
			}

			break;
		case 768:

			// Opens the configured fDevice URL in whatever app handles ACTION_VIEW.
			final Uri uri = Uri.parse(GlobalConfigManager.getInstance().config.fDevice.url);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

			break;
		case 521:

			// Delete, only with arg 53. If the target is the scheme DirectorController has
			// scheduled, code 28 is posted first.
			if (set.arg != 53)
			{
				break;
			}

			final Scheme target = (Scheme)set.data;

			getActivity();
			if (target.equals(DirectorController.instance.schedule))
			{
				ErrorNotifier.post(28, EventBus.getDefault());
			}

			projects.remove(target);

			final FragmentActivity fragmentActivity = getActivity();
			final DaoSession mycomponent = DaoManager.getDaoSession(fragmentActivity);
			// Child replies and commodities are deleted first. Then the bridge rows linking them
			// by schemeId are removed by query, leaving cached entities untouched. The scheme row
			// is deleted last.
			for (final QReply reply : target.getReplies())
			{
				reply.delete3(fragmentActivity);
			}
			for (final Commodity commodity : target.getCommodities())
			{
				commodity.delete2(fragmentActivity);
			}

			final QueryBuilder replyQuery = mycomponent.getBridgeSchemeQReplyDao().queryBuilder();
			replyQuery.where(BridgeSchemeQReplyDao.Properties.SchemeId.eq(target.schemeId))
				.buildDelete()
				.executeDeleteWithoutDetachingEntities();

			final QueryBuilder commodityQuery = mycomponent.getBridgeSchemeCommodityDao().queryBuilder();
			commodityQuery.where(BridgeSchemeCommodityDao.Properties.SchemeId.eq(target.schemeId))
				.buildDelete()
				.executeDeleteWithoutDetachingEntities();

			mycomponent.getSchemeDao().delete(target);

			projectAdapter.applyFilter(true);

			if (projects.size() == 0)
			{
				binding.emptyView.content.setVisibility(View.VISIBLE);
			}

			final HashMap<String, String> deleteParams = new HashMap<>();
			deleteParams.put("title", target.title);
			Analytics.onEvent("projects_delete_click", deleteParams);

			break;
		// Code 1025 inserts a new scheme at the top; 1026 replaces the equal scheme in place and
		// ignores one that is not in the list.
		case 1025:

			project = (Scheme)set.data;
			insertProject(project);

			break;
		case 1026:

			final Scheme project4 = (Scheme)set.data;

			index = projects.indexOf(project4);
			if (index >= 0)
			{
				projects.set(index, project4);

				projectAdapter.applyFilter(true);
			}

			break;
		case 1027:

			final User2 user = LoginImpl.getInstance().getUser();

			if (user == null)
			{
				return;
			}

			final QueryBuilder<Scheme> q = DaoManager.getDaoSession(getContext()).getSchemeDao().queryBuilder();
			q.where(SchemeDao.Properties.UserId.eq(user.id));
			// Reloads only when the stored row count differs from the list size. An edit that
			// keeps the count is not picked up here. A reload also fills textPush and keeps
			// newest-first order.
			if (q.count() != projects.size())
			{
				final QueryBuilder<Scheme> q1 = DaoManager.getDaoSession(getContext()).getSchemeDao().queryBuilder();
				q1.where(SchemeDao.Properties.UserId.eq(user.id));
				q1.orderDesc(SchemeDao.Properties.SchemeId);
				final List<Scheme> p1 = q1.list();
				for (final Scheme p : p1)
				{
					p.commodities = p.loadCommodities(DaoManager.getDaoSession(getContext()));
					p.replies = p.loadReplies(DaoManager.getDaoSession(getContext()));
					p.timeVoice = p.loadTimeVoice(DaoManager.getDaoSession(getContext()));
					p.textPush = p.loadTextPush(DaoManager.getDaoSession(getContext()));
				}
				DaoManager.getDaoSession(getContext()).getSchemeDao().detachAll();

				projects.clear();
				projects.addAll(p1);

				projectAdapter.applyFilter(true);
			}

			binding.emptyView.content.setVisibility(projects.size() > 0 ? View.GONE : View.VISIBLE);

			break;
		}
	}

	public final void showUser(final User2 user)
	{
		getActivity();
		// Playing is allowed for VIP users or users with free time left. The VIP flag is set
		// separately for the label handled under code 96.
		DirectorController.instance.user = user;
		// Playing a scheme is open to VIP users and to users with free time left.
		DirectorController.instance.isRunning = user != null && (user.vip || user.freeTime > 0);
		DirectorController.instance.vip = user != null && user.vip;
		ErrorNotifier.post(96, EventBus.getDefault());
		FreeTimeListener.register(DirectorController.instance);

		if (user == null)
		{
			binding.minutesText.setText(getString(R.string.self_minute_records, Integer.valueOf(0)) + ", " + getString(R.string.self_create_video));
		}
		else
		{
			// freeTime is divided by 60 with integer division. For example, 150 shows as 2.
			binding.minutesText.setText(getString(R.string.self_minute_records, Long.valueOf(user.freeTime / 60L)));

			// The user's schemes are loaded from the database only once, guarded by registered.
			// Later changes come through the events above.
			if (!registered)
			{
				registered = true;

				final QueryBuilder<Scheme> q = DaoManager.getDaoSession(
					getContext()).getSchemeDao().queryBuilder();
				q.where(SchemeDao.Properties.UserId.eq(user.id));
				q.orderDesc(SchemeDao.Properties.SchemeId);
				final List<Scheme> p1 = q.list();
				for (final Scheme p : p1)
				{
					p.commodities =
						p.loadCommodities(DaoManager.getDaoSession(getContext()));
					p.replies =
						p.loadReplies(DaoManager.getDaoSession(getContext()));
					p.timeVoice = p.loadTimeVoice(DaoManager.getDaoSession(getContext()));
					p.textPush = p.loadTextPush(DaoManager.getDaoSession(getContext()));
				}
				DaoManager.getDaoSession(getContext()).getSchemeDao().detachAll();

				projects.addAll(p1);

				projectAdapter.applyFilter(true);
				projectAdapter.notifyDataSetChanged();
			}
		}
		binding.loginLayout.setVisibility(View.GONE);
	}

	public final void startCopy(final Scheme project)
	{
		// A scheme with no commodities cannot be copied.
		if (project.getCommodities().size() == 0)
		{
			AppUtils.showToast(getActivity(), 0, getString(R.string.operation_failed_message));
			return;
		}
		boolean flag = false;
		// Replies are checked first for a voice still pending. If one is found, the commodity loop
		// is skipped and the copy is refused with a TTS message.
		for (QReply reply : project.getReplies())
		{
			if (reply.hasPendingVoice())
			{
				flag = true;
				break;
			}
		}
		if (!flag)
		{
			for (Commodity commodity : project.getCommodities())
			{
				if (commodity.hasPendingVoice())
				{
					flag = true;
					break;
				}
			}
		}
		if (flag)
		{
			AppUtils.showToast(getActivity(), 0, getString(R.string.tips_tts_copy_failed));
			return;
		}
		final User2 user = LoginImpl.getInstance().getUser();
		// A signed-in user gets LiveEvent 29 carrying the scheme; otherwise the VIP page opens.
		if (user != null)
		{
			final EventBus bus = EventBus.getDefault();
			final LiveEvent msg = new LiveEvent(29);
			msg.data = project;
			bus.post(msg);
		}
		else
		{
			startActivity(new Intent(getActivity(), OpenVIPActivity.class));
		}
	}

	/**
	 * Starts the director on the given scheme (DirectorController message 2, handled on its work
	 * thread).
	 */
	public final void playScheme(final Scheme scheme)
	{
		DirectorController.instance.workHandler.obtainMessage(2, scheme).sendToTarget();
	}

	public final void insertProject(final Scheme data)
	{
		if (binding.emptyView.content.getVisibility() == View.VISIBLE)
		{
			binding.emptyView.content.setVisibility(View.GONE);
		}
		// Both branches put the scheme at index 0.
		if (projects.size() == 0)
		{
			projects.add(data);
		}
		else
		{
			projects.add(0, data);
		}
		projectAdapter.applyFilter(true);
	}
}
