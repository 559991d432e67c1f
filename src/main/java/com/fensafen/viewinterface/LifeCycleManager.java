/*
 * Finds every IAppLifeCycle implementation registered for ServiceLoader, sorts them by ascending
 * priority, and forwards app-init and sign-up events to each in that order.
 */
package com.fensafen.viewinterface;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public class LifeCycleManager {

    /**
     * The constructor fills this list, and the static sInstance runs that constructor once when
     * the class loads. Any further instance appends to the same shared list.
     */
    private static final List<IAppLifeCycle> sLifeCycles = new ArrayList<>();
    private static final LifeCycleManager sInstance = new LifeCycleManager();

    public static LifeCycleManager getInstance() {
        return sInstance;
    }

    public LifeCycleManager() {
        Iterator<IAppLifeCycle> iterator = ServiceLoader.load(IAppLifeCycle.class, IAppLifeCycle.class.getClassLoader()).iterator();
        while (iterator.hasNext()) {
            sLifeCycles.add(iterator.next());
        }

        Collections.sort(sLifeCycles, new Comparator<IAppLifeCycle>() {
            @Override
            public int compare(IAppLifeCycle o1, IAppLifeCycle o2) {
                // Subtracting the priorities gives ascending order, so priority 1 runs before 5.
                // Collections.sort is stable, so equal priorities keep their ServiceLoader order.
                return o1.getPriority() - o2.getPriority();
            }
        });
    }

    public void onAppInit(Context context) {
        for (IAppLifeCycle lifeCycle :sLifeCycles){
            lifeCycle.onAppInit(context);
        }
    }

    public void onSignUp(String userId){
        for (IAppLifeCycle lifeCycle :sLifeCycles){
            lifeCycle.onSignUp(userId);
        }
    }
}
