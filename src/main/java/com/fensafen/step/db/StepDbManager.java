/*
 * Opens the local greenDAO database "wtep.db" once and keeps one DaoSession for reading and
 * writing WalkInfo rows. Query methods return RxJava 1 Observables built from the DAO's rx()
 * wrappers, while insertOrUpdateSync and delete run on the caller's thread. Both upsert paths keep
 * one row per date: a record without an id first takes the id of the stored row with the same
 * date, so insertOrReplace overwrites that row instead of adding another.
 */
package com.fensafen.step.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fensafen.base.AppConfig;
import com.fensafen.greendao.DaoMaster;
import com.fensafen.greendao.DaoSession;
import com.fensafen.greendao.WalkInfoDao;
import com.fensafen.step.bean.WalkInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StepDbManager {

    /**
     * Built eagerly when the class initialises, so the database is opened then and
     * AppConfig.getApplication() must already be available.
     */
    private static final StepDbManager mInstance = new StepDbManager();
    private final DaoSession mSession;

    public static StepDbManager getInstance() {
        return mInstance;
    }

    private static final String TAG = StepDbManager.class.getSimpleName();

    private StepDbManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppConfig.getApplication(), "wtep.db");
        // Opens, and if needed creates or upgrades, the database on whichever thread first touches
        // this class.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mSession = daoMaster.newSession();
    }

    /**
     * With a record, returns every row whose id is less than or equal to that record's id; with
     * null, returns all rows.
     */
    public Observable<List<WalkInfo>> getAllWalkInfoBefore(WalkInfo walkInfo) {
        if (walkInfo == null) {
            return mSession.getWalkInfoDao().rx().loadAll();
        } else {
            return mSession.getWalkInfoDao().queryBuilder().where(WalkInfoDao.Properties.MId.le(walkInfo.getMId())).rx().list();
        }
    }

    public Observable<List<WalkInfo>> getRecentWalkInfo(int limit) {
        // A limit below 1 is raised to 1. Rows come highest id first.
        if (limit < 1) {
            limit = 1;
        }
        return mSession.getWalkInfoDao().queryBuilder().limit(limit).orderDesc(WalkInfoDao.Properties.MId).rx().list();
    }

    public long insertOrUpdateSync(WalkInfo walkInfo) {
        if (walkInfo == null) { 
            return -1;
        }
        // For example, a new record for date D with a null id, while a row for D already has id 7,
        // is given id 7, and the call below replaces row 7.
        if (walkInfo.getMId() == null) {
            WalkInfo existInfo = mSession.getWalkInfoDao().queryBuilder().where(WalkInfoDao.Properties.MDate.eq(walkInfo.getMDate())).unique();
            if (existInfo != null) {
                walkInfo.setMId(existInfo.getMId());
            }
        }
        // Returns the row id written.
        return mSession.getWalkInfoDao().insertOrReplace(walkInfo);
    }

    public Observable<Long> insertOrUpdate(final WalkInfo walkInfo) {
        Log.d(TAG, "insertOrUpdate");
        if (walkInfo == null) {
            return Observable.just(-1L);
        }
        if (walkInfo.getMId() == null) {
            Log.d(TAG, "info.getMId() == null");
            // The date lookup is subscribed on the io scheduler, and the insert observable is
            // flattened onto the thread that emits the lookup result. The caller's record is given
            // the found id as a side effect.
            return getWalkInfoByDate(walkInfo.getMDate()).subscribeOn(Schedulers.io()).flatMap(new Func1<WalkInfo, Observable<Long>>() {
                @Override
                public Observable<Long> call(WalkInfo info) {
                    Log.d(TAG, "walkInfo is null?");
                    if (info != null) {
                        walkInfo.setMId(info.getMId());
                    }
                    return getInsertObservable(walkInfo);
                }
            });
        } else {
            return getInsertObservable(walkInfo);
        }
    }

    private Observable<Long> getInsertObservable(final WalkInfo info) {
        // Nothing is written until the observable is subscribed; the write then runs on the
        // subscribing thread, emits the row id and completes.
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                subscriber.onNext(mSession.getWalkInfoDao().insertOrReplace(info));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<WalkInfo> getWalkInfoByDate(String date) {
        if (date == null) {
            // Emits a single null item, so insertOrUpdate's flatMap keeps the record's id as null
            // and inserts it as a new row.
            return Observable.just(null);
        } else {
            return mSession.getWalkInfoDao().queryBuilder().where(WalkInfoDao.Properties.MDate.eq(date)).rx().unique();
        }
    }


    public void delete(WalkInfo walkInfo) {
        if (walkInfo == null) {
            return;
        }
        // Deletes synchronously on the caller's thread; a null record is ignored.
        mSession.getWalkInfoDao().delete(walkInfo);
    }

}
