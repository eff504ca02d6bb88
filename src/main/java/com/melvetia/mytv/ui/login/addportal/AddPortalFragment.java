package com.melvetia.mytv.ui.login.addportal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.melvetia.mytv.data.ChannelsState;
import com.melvetia.mytv.databinding.FragmentAddPortalBinding;
import com.melvetia.mytv.db.dao.PortalCountCallable;
import app.db.dao.PortalDao;
import com.melvetia.mytv.db.entity.Portal;
import com.melvetia.mytv.ui.login.PortalViewModel;

import timber.log.Timber;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Dialog for adding a portal. It shares the activity-scoped PortalViewModel with LoginFragment.
 */
public final class AddPortalFragment extends BaseDialogFragment {

    public static final int DEFAULT_INDEX = 0;

    public FragmentAddPortalBinding portalViewModelBinding;
    public final Lazy<PortalViewModel> portalViewModel;

    public AddPortalFragment() {
        // Owner of the view model store the portal view model lives in
        Function0<FragmentActivity> ownerProducer = this::requireActivity;
        // The store comes from the activity, so portalsResult is the same LiveData that other
        // screens in this activity post to.
        portalViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(PortalViewModel.class),
                () -> ownerProducer.invoke().getViewModelStore(), this::getDefaultViewModelCreationExtras, null);
    }

    public final PortalViewModel getPortalViewModel() {
        return portalViewModel.getValue();
    }

    /**
     * Called to do initial creation of a fragment.  This is called after
     * [.onAttach] and before
     * [.onCreateView].
     *
     *
     * Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see [.onActivityCreated].
     *
     *
     * Any restored child fragments will be created before the base
     * `Fragment.onCreate` method returns.
     *
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, because the style has no effect once the dialog has been
        // created.
        setStyle(STYLE_NORMAL, com.rednetapp.mytvpromax.R.style.DialogTheme);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * [.onCreate] and [.onActivityCreated].
     *
     *
     * If you return a View from here, you will later be called in
     * [.onDestroyView] when the view is being released.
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
        View view = inflater.inflate(com.rednetapp.mytvpromax.R.layout.fragment_add_portal, container, false);
        // The binding wraps the inflated view, so the layout the binding drives is the one that is
        // returned.
        portalViewModelBinding = FragmentAddPortalBinding.bind(view);
        portalViewModelBinding.setVm(getPortalViewModel());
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
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireDialog throws when no dialog exists. The window can still be null, so it is
        // checked.
        Dialog dialog = requireDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(com.rednetapp.mytvpromax.R.style.DialogAnimation);
        }
        PortalDao portalDao = (PortalDao) getPortalViewModel().portalRepository.portalDao;
        // The 0 means no bound arguments. The flow re-emits on every change to the portal table.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM portal", 0);
        FlowLiveDataConversions.asLiveData(CoroutinesRoom.createFlow(portalDao.db, false, new String[]{"portal"},
                new PortalCountCallable(portalDao, query))).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // This suggests the next number. With 2 portals stored, the name field shows
                // "Portal 3".
                portalViewModelBinding.etPortalName.setText(
                        new StringBuilder("Portal ").append(count.intValue() + 1).toString());
                // Every emission resets both fields, so a change to the portal table while the
                // dialog is open overwrites what the user typed.
                portalViewModelBinding.etPortalUrl.setText("http://");
            }
        });

        getPortalViewModel().portalsResult.observe(getViewLifecycleOwner(), new Observer<ChannelsState<Portal>>() {
            @Override
            public void onChanged(ChannelsState<Portal> state) {
                // The branches depend on the declaration order of the state enum. Ordinal 0 saves,
                // 1 shows the message as a toast, 2 may be logged, and any other value is ignored.
                // Reordering the constants changes this behavior.
                int ordinal = state.type.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2 && Timber.treeCount() > DEFAULT_INDEX) {
                            Timber.d(null, String.valueOf(state), new Object[0]);
                        }
                    } else {
                        Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The save runs in the fragment's lifecycle scope, so it is cancelled if the
                    // fragment is destroyed before it finishes.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(AddPortalFragment.this), Dispatchers.getIO(),
                            CoroutineStart.DEFAULT, new SavePortalCoroutine(AddPortalFragment.this, state, null));
                }
            }
        });
    }
}
