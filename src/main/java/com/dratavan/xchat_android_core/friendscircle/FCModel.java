/*
 * Wraps the FCApi calls in one lazily created instance and fills in the current uid from UserUtils
 * and the ticket from AuthModel wherever a method does not take them as arguments. Each method
 * returns the Retrofit Single after composing RxHelper.handleSchedulers and, for most,
 * handleStringData or handleBeanData, which take the ServiceResult-wrapped response down to the
 * payload type the signature declares. The uid and ticket are read when a method is called, not
 * when the Single is subscribed. Nothing is sent until a caller subscribes.
 */
package com.dratavan.xchat_android_core.friendscircle;

import com.dratavan.xchat_android_core.UserUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.friendscircle.bean.FCAttentionUserInfo;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgCounter;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgListInfo;
import com.dratavan.xchat_android_core.friendscircle.bean.PersonalHomepageWorksListInfo;
import com.dratavan.xchat_android_core.friendscircle.bean.TestSysMsgMengshengBean;
import com.dratavan.xchat_android_core.friendscircle.bean.WorksTotalInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.List;

public class FCModel {

    /**
     * The holder is initialised on the first get(), so the JVM builds a single FCModel, even when
     * several threads call get() at once.
     */
    private static class SingletonHolder {
        private static FCModel instance = new FCModel();
    }

    public static FCModel get() {
        return SingletonHolder.instance;
    }

    /**
     * Created once in the constructor and shared by every call on the singleton.
     */
    private final FCApi api;

    private FCModel() {
        api = HttpServiceFactory.create(FCApi.class);
    }

    /**
     * Passes the arguments through in FCApi's order, adding the current uid in front and the
     * AuthModel ticket at the end.
     */
    public Single<String> worksSave(String cover, String url, int duration, String atUids, boolean isPublic
            , String address, String topic, String content, boolean isSave) {
        return api.worksSave(UserUtils.getUserUid(), cover, url, duration, atUids, isPublic, address
                ,topic, content,isSave, AuthModel.get().getTicket())
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    public Single<String> worksCheck() {
        return api.worksCheck(UserUtils.getUserUid(), AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleStringData());
    }

    public Single<String> worksLike(String worksId) {
        return api.worksLike(UserUtils.getUserUid(), worksId, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleStringData());

    }

    /**
     * Asks for a batch of size 1 and maps it to its first element; an empty list makes get(0)
     * throw IndexOutOfBoundsException, which map turns into the Single's error.
     */
    public Single<WorksInfo> worksRandom() {
        return api.worksRandom(UserUtils.getUserUid(), AuthModel.get().getTicket(), 1)
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData()).map(worksInfos -> worksInfos.get(0));
    }

    public Single<WorksInfo> worksGet(String id) {
        return api.worksGet(UserUtils.getUserUid(), id)
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData());
    }

    /**
     * The parameters arrive with type before targetUid, and the call swaps those two to match
     * FCApi's form-field order.
     */
    public Single<CommentInfo> saveComment(String id, String pId, String msg, String atUids, int type, long targetUid) {
        return api.saveComment(UserUtils.getUserUid(), id, pId, msg, atUids, targetUid, type, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData())
                ;
    }

    /**
     * The uid is not added here; only the caller's targetUid and the current ticket are sent.
     */
    public Single<String> delComment(long targetUid, String cId) {
        return api.delComment(targetUid, cId, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleStringData());
    }

    /**
     * 点赞评论
     *
     * @param sId commentId
     */
    public Single<String> likeComment(String sId) {
        return api.likeComment(UserUtils.getUserUid(), sId, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleStringData())
                ;
    }

    /**
     * Unwraps the payload before applying schedulers, the reverse of the write calls above; page
     * and size are forwarded unchanged.
     */
    public Single<List<CommentInfo>> getCommentList(String id, int page, int size) {
        return api.getCommentList(UserUtils.getUserUid(), id, page, size)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                ;
    }

    public Single<List<CommentInfo>> getReplyList(String pId, int page, int size) {
        return api.getReplyList(UserUtils.getUserUid(), pId, page, size)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                ;
    }

    /**
     * The uid and ticket come from the caller rather than UserUtils and AuthModel, and only
     * handleSchedulers is composed, so no payload unwrap step runs.
     */
    public Single<Object> deleteWork(String worksId, long uid, String ticket) {
        return api.deleteWork(worksId, uid, ticket)
                .compose(RxHelper.handleSchedulers())
                ;
    }


    /**
     *
     * @param targetUid 目标用户
     * @param mUid 用户uid
     * @param page 页码
     * @param pageSize 页码大小
     * @param ticket ticket
     * @param isLike 是否是我的点赞
     */
    public Single<List<PersonalHomepageWorksListInfo>> getWorksList(long targetUid, long mUid, int page, int pageSize, String ticket, boolean isLike) {
        // isLike picks /works/likeList when true and /works/queryByUser when false; both branches
        // forward the same arguments in the same order.
        if (isLike) {
            return api.getWorksLikeList(targetUid, page, pageSize, ticket, mUid)
                    .compose(RxHelper.handleSchedulers())
                    .compose(RxHelper.handleBeanData());
        } else {
            return api.getWorksList(targetUid, page, pageSize, ticket, mUid)
                    .compose(RxHelper.handleSchedulers())
                    .compose(RxHelper.handleBeanData());
        }
    }

    /**
     * Every argument, including the uid and ticket, comes from the caller.
     */
    public Single<WorksTotalInfo> getWorksTotalInfo(long uid, String ticket, long targetUid) {
        return api.getWorksTotalInfo(uid, ticket, targetUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                ;
    }

    public Single<TestSysMsgMengshengBean> testSendSysMsg(String to, String title
            , String content
            , String cover
            , String routerType
            , String routerValue
            , int first
            , int second) {
        // The response is a bare TestSysMsgMengshengBean rather than a ServiceResult, so only
        // handleSchedulers is applied.
        return api.testSendSysMsg(to, title, content, cover, routerType, routerValue, first, second)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Only the paging comes from the caller; the uid and ticket are filled in here.
     */
    public Single<List<WorksInfo>> getWorksFollows(int page, int pageSize) {
        return api.getWorksFollows(UserUtils.getUserUid(), page, pageSize, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                ;
    }

    public Single<List<FCAttentionUserInfo>> getRecommentUser(int size) {
        // Sends the current uid and size with no ticket.
        return api.getRecommendUser(UserUtils.getUserUid(), size)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                ;
    }

    public Single<List<FCBgmInfo>> getBgmList(String catalogId, int page, int pageSize) {
        // No user identity is sent; the catalog and paging values pass straight through.
        return api.getBgmList(catalogId, page, pageSize)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    public Single<List<GroupBgm>> getGroupBgmList() {
        return api.getGroupBgmList()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    public Single<List<MsgListInfo>> getMsgList(long uid, int type, int page, int pageSize) {
        // The uid comes from the caller rather than UserUtils.
        return api.getMsgList(uid, type, page, pageSize)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                ;
    }

    /** 
     * @Description: 一次关注多个用户
     */
    public Single<String> batchFollow(String targetUids) {
        // targetUids is forwarded as one String, so its format is whatever the caller builds.
        return api.batchFollow(UserUtils.getUserUid(), targetUids, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData())
                ;
    }

    /** 
     * @Description: 获取当前作品弹幕
     */
    public Single<List<CommentInfo>> getBarrage(String worksId) {
        // Sends only the worksId, with no uid or ticket.
        return api.getBarrage(worksId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                ;
    }

    public Single<MsgCounter> getMsgCounter() {
        // Fills in the current uid and unwraps the MsgCounter payload.
        return api.getMsgCounter(UserUtils.getUserUid())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());


    }

    public Single<String> worksPlay(String worksId) {
        // Uses the same uid and ticket fill-in and String unwrap as worksLike.
        return api.worksPlay(UserUtils.getUserUid(), worksId, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleStringData());

    }


    public Single<ServiceResult<WorksInfo>> bgmGet(long uid, String id) {
        return null;
    }

}
