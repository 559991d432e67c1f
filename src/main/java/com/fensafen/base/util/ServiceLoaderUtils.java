/*
 * Gathers every implementation that ServiceLoader finds for a type, searched with that type's own
 * class loader, into a new list.
 */
package com.fensafen.base.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public class ServiceLoaderUtils {

    public static <T> List<T> load(Class<T> cls){
        // A null type gives an empty list instead of an exception.
        if(null == cls){
            return new ArrayList<>();
        }

        List<T> result = new ArrayList<>();
        ServiceLoader<T> serviceLoader = ServiceLoader.load(cls, cls.getClassLoader());
        Iterator<T> iterator = serviceLoader.iterator();

        while (iterator.hasNext()){
            T item = iterator.next();
            result.add(item);
        }

        return result;
    }
}
