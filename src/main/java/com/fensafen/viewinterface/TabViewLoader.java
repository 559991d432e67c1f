/*
 * Loads every ITabView registered for ServiceLoader on each call and returns a new list sorted by
 * ascending getIndex, so indexes 2, 0, 1 come back as 0, 1, 2.
 */
package com.fensafen.viewinterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public class TabViewLoader {

    /**
     * enable() is not checked here, so disabled tabs are included in the result.
     */
    public static List<ITabView> getTabViews() {
        Iterator<ITabView> iterator = ServiceLoader.load(ITabView.class, ITabView.class.getClassLoader()).iterator();
        List<ITabView> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        Collections.sort(list, new Comparator<ITabView>() {
            @Override
            public int compare(ITabView o1, ITabView o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
        return list;
    }
}
