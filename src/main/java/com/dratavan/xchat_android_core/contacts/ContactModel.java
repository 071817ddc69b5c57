/*
 * Searches the current user's fans by keyword. searchContacts reads the logged-in uid from
 * AuthModel and passes it with the keyword to the Retrofit Api as the query parameters uid and
 * searchKey. It returns that call with RxHelper.handleSchedulers composed onto it. A single shared
 * instance holds the Api, which HttpServiceFactory builds once in the constructor.
 */
package com.dratavan.xchat_android_core.contacts;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class ContactModel implements IContactModel {

    private static volatile ContactModel instance = new ContactModel();

    /**
     * The instance is already created at class load, and the locked null check builds a new one
     * only if the field is null.
     */
    public static ContactModel get() {
        if (instance == null) {
            synchronized (ContactModel.class) {
                if (instance == null) {
                    instance = new ContactModel();
                }
            }
        }
        return instance;
    }

    private Api api;

    private ContactModel() {
        api = HttpServiceFactory.create(Api.class);

    }

    @Override
    public Single<ServiceResult<List<SearchRoomInfo>>> searchContacts(String keyword) {
        return api.searchContact(String.valueOf(AuthModel.get().getCurrentUid()),keyword).compose(RxHelper.handleSchedulers());
    }

    interface Api {
        @GET("/fans/search/fans")
        Single<ServiceResult<List<SearchRoomInfo>>> searchContact(@Query("uid") String uid, @Query("searchKey") String searchKey);
    }
}
