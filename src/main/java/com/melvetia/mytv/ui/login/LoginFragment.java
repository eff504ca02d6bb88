package com.melvetia.mytv.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.melvetia.common.utils.FragmentUtils;
import com.melvetia.mytv.databinding.LoginBinding;
import app.db.dao.PortalDao;
import com.melvetia.mytv.db.dao.PortalsCallable;
import com.melvetia.mytv.db.entity.Portal;
import com.melvetia.mytv.ui.login.adapter.PortalAdapter;
import com.melvetia.mytv.utils.prefs.PrefsHelper;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import timber.log.Timber;

/**
 * Login screen. The flavor check in onViewCreated picks one of two setups: a live portal list with
 * navigation buttons, or the ProMax path that stores a portal uid and starts LoginCoroutine.
 */
public final class LoginFragment extends BaseFragment {

    public LoginBinding binding;
    public String mac;
    public PortalAdapter portalAdapter;
    public final Lazy<PortalViewModel> portalViewModel;

    /*
      Check if Portal already Setup/Configured
     */
    public final void checkPortalUrl() {
        /*
         * IF
         * PortalUrl is Available,
         * GoTO LoadingFragment/ChannelList
         * */
        try {
            // The prefs file name comes from FragmentUtils.portalPrefsName, and the default is
            // used when "portal_url" was never written.
            String prefsName = String.valueOf(FragmentUtils.portalPrefsName(this));
            Context context = requireContext();
            String portalPrefsUrl = PrefsHelper.getSharedPreferences(prefsName, context).getString("portal_url", "");
            // This is a separate Json instance from PrefsHelper.json. It only turns on structured
            // map keys, which a plain String value does not use.
            Json db = JsonKt.Json(Json.Default, builder -> {
                builder.setAllowStructuredMapKeys(true);
                return Unit.INSTANCE;
            });
            // The stored value is a JSON-encoded string, so it is decoded rather than used as is.
            // Any decoding failure goes to the catch below and keeps the user on this screen.
            String databasePortal = (String) db.decodeFromString(
                    SerializersKt.serializer(db.getSerializersModule(), Reflection.typeOf(String.class)),
                    portalPrefsUrl);
            // This only navigates when decoding produced a value. Otherwise the method returns
            // quietly.
            if (databasePortal != null) {
                FragmentUtils.goToNextFragment(this,
                        com.rednetapp.mytvpromax.R.id.action_loginFragment_to_loadingFragment, null, null, null, 14);
            }
        } catch (Exception e) {
            // Any failure from prefs or decoding ends here, so checkPortalUrl never throws to its
            // caller.
            Timber.e(e);
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This will be called between [.onCreate] and
     * [.onViewCreated].
     *
     *
     * It is recommended to **not** inject the layout here. Do it in
     * [.onViewCreated] instead. Injecting here can result into
     * a broken layout. You can still load resources here, such as preferences,
     * animations and transitions.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.rednetapp.mytvpromax.R.layout.fragment_login, container, false);
        binding = DataBindingUtil.bind(view);
        // mac is copied into the layout at this point. Later writes to the field do not reach the
        // layout unless setMac is called again.
        binding.setMac(mac);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Build flavor check
        if ("promax".equals("mytvv2")) {
            //mytv2--------------------------
            FragmentUtils.makeVisible(binding.clContainer);
            // This runs before the list setup. If it navigates away, the observers and listeners
            // below are still registered.
            checkPortalUrl();
            PortalDao portalDao = (PortalDao) portalViewModel.getValue().portalRepository.portalDao;
            // The column names must stay in step with the portal table. The 0 means the query
            // binds no arguments.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `portal`.`uid` AS `uid`, `portal`.`name` AS `name`, `portal`.`url` AS `url`, `portal`.`path` AS `path`, `portal`.`final_url` AS `final_url`, `portal`.`is_active` AS `is_active`, `portal`.`url_visible` AS `url_visible` FROM portal",
                    0);
            // Because "portal" is the watched table, every insert, update or delete re-runs the
            // query. Observing with the view lifecycle stops delivery once the view is destroyed.
            FlowLiveDataConversions.asLiveData(CoroutinesRoom.createFlow(portalDao.db, false, new String[]{"portal"},
                    new PortalsCallable(portalDao, query))).observe(getViewLifecycleOwner(), new Observer<List<Portal>>() {
                @Override
                public void onChanged(List<Portal> portals) {
                    Context context = requireContext();
                    // A new adapter is built on every emission, so getPortalAdapter returns null
                    // until the first list arrives.
                    portalAdapter = new PortalAdapter(context, portals);
                    binding.portalListView.setAdapter(getPortalAdapter());
                    getPortalAdapter().notifyDataSetChanged();
                }
            });

            binding.portalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The position indexes the current adapter's list, which each emission
                    // replaces.
                    Portal portal = getPortalAdapter().portals.get(position);
                    Bundle portalBundle = new Bundle();
                    // Portal has to stay Parcelable for it to travel in the Bundle.
                    portalBundle.putParcelable("portal", portal);
                    FragmentUtils.goToNextFragment(LoginFragment.this,
                            com.rednetapp.mytvpromax.R.id.action_loginFragment_to_portalChoiceFragment, portalBundle,
                            null, null, 12);
                }
            });

            binding.uploadBtn.setOnClickListener(v -> FragmentUtils.goToNextFragment(this,
                    com.rednetapp.mytvpromax.R.id.action_loginFragment_to_syncFragment, null, null, null, 14));

            binding.btnAddPortal.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("mac", mac);
                FragmentUtils.goToNextFragment(this, com.rednetapp.mytvpromax.R.id.action_loginFragment_to_addPortal,
                        bundle, null, null, 12);
            });
        } else {
            //ProMax--------------
            Context context = requireContext();
            Long defaultUid = 0L;
            SharedPreferences preferences = PrefsHelper.getSharedPreferences("MYTV", context);
            Json json = PrefsHelper.json;
            // The uid is stored JSON-encoded, so 0L is written as the string "0".
            String portalUid = json.encodeToString(
                    SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(long.class)), defaultUid);
            SharedPreferences.Editor editor = preferences.edit();
            // This overwrites any earlier "portal_uid" in the "MYTV" prefs every time the view is
            // created. apply() writes to disk asynchronously.
            editor.putString("portal_uid", portalUid);
            editor.apply();

            // This uses the fragment's lifecycle scope, not the view's, so the job is cancelled
            // when the fragment is destroyed rather than when its view is.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new LoginCoroutine(this, "promax", null));
        }
    }

    public LoginFragment() {
        // Owner of the view model store the portal view model lives in
        Function0<FragmentActivity> ownerProducer = this::requireActivity;
        // The store comes from the activity, so this fragment and AddPortalFragment get the same
        // PortalViewModel instance. The lazy defers requireActivity until the first getValue.
        portalViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(PortalViewModel.class),
                () -> ownerProducer.invoke().getViewModelStore(), this::getDefaultViewModelCreationExtras, null);
    }

    public final PortalAdapter getPortalAdapter() {
        return portalAdapter;
    }
}
