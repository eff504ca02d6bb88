/*
 * Holds the portal form and its persistence for the login screens. Four string LiveData fields
 * carry the entered name, url, uid and path, and two carry ChannelsState results for portals. The
 * two verify calls wrap repository flows as LiveData. savePortal writes a portal through the
 * repository's DAO in a Room transaction.
 */
package com.melvetia.mytv.ui.login;

import android.content.Context;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.room.CoroutinesRoom;

import com.melvetia.mytv.data.ChannelsState;
import app.db.dao.PortalDao;
import com.melvetia.mytv.db.dao.SavePortalCallable;
import com.melvetia.mytv.db.entity.Portal;
import com.melvetia.mytv.repository.PortalRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PortalViewModel extends ViewModel {
    public final PortalRepository portalRepository;
    public final Context context;
    public final MutableLiveData<String> portalName;
    public final MutableLiveData<String> portalUrl;
    public final MutableLiveData<ChannelsState<Portal>> portalsResult;
    public final MutableLiveData<String> portalUid;
    public final MutableLiveData<String> portalPath;

    public final MutableLiveData<ChannelsState<Portal>> portalsList;

    public PortalViewModel(PortalRepository portalRepository, Context context) {
        super();
        this.portalRepository = portalRepository;
        this.context = context;
        portalName = new MutableLiveData<>();
        portalUrl = new MutableLiveData<>();
        portalsResult = new MutableLiveData<>();
        portalUid = new MutableLiveData<>();
        portalPath = new MutableLiveData<>();
        portalsList = new MutableLiveData<>();
    }

    public final LiveData<ChannelsState<String>> verifyPortalUrl(String url) {
        return FlowLiveDataConversions.asLiveData(portalRepository.portalVerification(url));
    }

    public final LiveData<ChannelsState<String>> verifyPortalName(String url) {
        return FlowLiveDataConversions.asLiveData(portalRepository.portalStbType(url));
    }

    /**
     * Suspending call in continuation-passing form: the continuation resumes the caller once the
     * transactional insert finishes, and the method returns the suspend marker while the write is
     * still pending.
     */
    public final Object savePortal(Portal portal, Continuation<? super Unit> continuation) {
        Unit unit = Unit.INSTANCE;
        PortalDao portalDao = (PortalDao) portalRepository.portalDao;
        Object result = CoroutinesRoom.execute(portalDao.db, true, new SavePortalCallable(portalDao, portal),
                continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any result other than the suspend marker is replaced by Unit, so callers never see the
        // DAO's own return value.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
