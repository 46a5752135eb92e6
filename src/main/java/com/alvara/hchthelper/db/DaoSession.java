/*
 * Keeps the one DAO for HuiTanGJInfo records on a shared database connection. The constructor
 * builds that DAO from a clone of its config in the map, with an identity scope of the given type,
 * and registers it for the entity class. clear() empties that scope.
 */
package com.alvara.hchthelper.db;

import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig huiTanGJInfoDaoConfig;

    private final HuiTanGJInfoDao huiTanGJInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the config object in the map,
        // which other sessions may also read.
        huiTanGJInfoDaoConfig = daoConfigMap.get(HuiTanGJInfoDao.class).clone();
        huiTanGJInfoDaoConfig.initIdentityScope(type);

        huiTanGJInfoDao = new HuiTanGJInfoDao(huiTanGJInfoDaoConfig, this);

        registerDao(HuiTanGJInfo.class, huiTanGJInfoDao);
    }
    
    public void clear() {
        huiTanGJInfoDaoConfig.clearIdentityScope();
    }

    public HuiTanGJInfoDao getHuiTanGJInfoDao() {
        return huiTanGJInfoDao;
    }

}
