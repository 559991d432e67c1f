/*
 * Holds the one DAO for WalkInfo entities over a single database. The constructor clones the
 * WalkInfoDao config from the shared map, so this session gets its own identity scope (entity
 * cache). It then builds the DAO on that config and registers it for WalkInfo, so generic session
 * calls on WalkInfo objects go to it. clear() empties only that cache.
 */
package com.fensafen.greendao;

import com.fensafen.step.bean.WalkInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig walkInfoDaoConfig;

    private final WalkInfoDao walkInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        walkInfoDaoConfig = daoConfigMap.get(WalkInfoDao.class).clone();
        // The cache type comes from the caller, so two sessions can use different scope types on
        // the same config map.
        walkInfoDaoConfig.initIdentityScope(type);

        walkInfoDao = new WalkInfoDao(walkInfoDaoConfig, this);

        registerDao(WalkInfo.class, walkInfoDao);
    }
    
    public void clear() {
        walkInfoDaoConfig.clearIdentityScope();
    }

    public WalkInfoDao getWalkInfoDao() {
        return walkInfoDao;
    }

}
