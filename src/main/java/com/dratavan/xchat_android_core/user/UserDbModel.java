/*
 * Stores and reads UserInfo records in the default Realm database; get() returns the single
 * instance built by the private constructor.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.realm.Realm;

public class UserDbModel extends BaseModel implements IUserDbModel {

    private static final class Helper {

        public static final UserDbModel INSTANCE = new UserDbModel();
    }

    public static UserDbModel get() {
        return UserDbModel.Helper.INSTANCE;
    }


    private UserDbModel() {

    }

    @Override
    public void saveDetailUserInfo(UserInfo userInfo) {

        Realm realm = null;
        try{
            realm = Realm.getDefaultInstance();

            // The write goes inside a transaction, and copyToRealmOrUpdate replaces an existing
            // record with the same primary key instead of adding a duplicate.
            realm.beginTransaction();

            realm.copyToRealmOrUpdate(userInfo);

            realm.commitTransaction();
        } catch (Exception e) {
            // Cancelling here keeps a failed write from leaving the transaction open before the
            // instance is closed.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public UserInfo queryDetailUserInfo(long uid) {

        // findFirst yields null when no stored record has this uid.
        return Realm.getDefaultInstance().where(UserInfo.class).equalTo("uid", uid).findFirst();
    }
}
