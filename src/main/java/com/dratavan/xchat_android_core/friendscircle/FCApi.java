/*
 * Declares the Retrofit endpoints for works, their comments and replies, follows, background music
 * and work messages. FCModel creates it through HttpServiceFactory and wraps each call. Methods
 * marked @FormUrlEncoded send every @Field as a form-body entry, while GET methods put their
 * @Query values in the URL. Every method except testSendSysMsg returns a Single of ServiceResult,
 * so the caller unwraps the status and payload itself.
 */
package com.dratavan.xchat_android_core.friendscircle;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.friendscircle.bean.FCAttentionUserInfo;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgCounter;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgListInfo;
import com.dratavan.xchat_android_core.friendscircle.bean.PersonalHomepageWorksListInfo;
import com.dratavan.xchat_android_core.friendscircle.bean.TestSysMsgMengshengBean;
import com.dratavan.xchat_android_core.friendscircle.bean.WorksTotalInfo;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FCApi {
        /**
         * Posts only the uid and the ticket, and the reply payload is a plain String.
         */
        @POST("/works/check")
        @FormUrlEncoded
        Single<ServiceResult<String>> worksCheck(@Field(value = "uid") long uid,
                                            @Field(value = "ticket") String ticket);

        /**
         * Sends every attribute of a new work in one form; atUids is a single String covering all
         * mentioned users, and isPublic and isSave go out as form booleans.
         */
        @FormUrlEncoded
        @POST("/works/save")
        Single<ServiceResult<String>> worksSave(@Field(value = "uid") long uid,
                                          @Field(value = "cover") String cover,
                                          @Field(value = "url") String url,
                                          @Field(value = "duration") int duration,
                                          @Field(value = "atUids") String atUids,
                                          @Field(value = "isPublic") boolean isPublic,
                                          @Field(value = "address") String address,
                                          @Field(value = "topic") String topic,
                                          @Field(value = "content") String content,
                                          @Field(value = "isSave") boolean isSave,
                                          @Field(value = "ticket") String ticket);

        /**
         * Posts to /works/refresh with size next to the uid and ticket; FCModel passes 1 and reads
         * the first element of the returned list.
         */
        @POST("/works/refresh")
        @FormUrlEncoded
        Single<ServiceResult<List<WorksInfo>>> worksRandom(@Field(value = "uid") long uid,
                                                      @Field(value = "ticket") String ticket,
                                                      @Field(value = "size") int size);

        /**
         * Likes one work by worksId, sending the uid and the ticket as the other write calls do.
         */
        @POST("/works/like")
        @FormUrlEncoded
        Single<ServiceResult<String>> worksLike(@Field(value = "uid") long uid, @Field(value = "worksId") String worksId,
                                          @Field(value = "ticket") String ticket);

        /**
         * Reports a play of one work by worksId, with the same uid and ticket fields as worksLike.
         */
        @POST("/works/play")
        @FormUrlEncoded
        Single<ServiceResult<String>> worksPlay(@Field(value = "uid") long uid, @Field(value = "worksId") String worksId,
                                          @Field(value = "ticket") String ticket);

        /**
         * The fields are positional, with targetUid before type; FCModel reorders its own
         * arguments to fit, and the endpoint answers with the saved CommentInfo.
         */
        @POST("/works/comment/save")
        @FormUrlEncoded
        Single<ServiceResult<CommentInfo>> saveComment(@Field(value = "uid") long uid, @Field(value = "worksId") String worksId, @Field(value = "pCommentId") String pCommentId,@Field(value = "content") String content,@Field(value = "atUids") String atUids,@Field(value = "targetUid") long targetUid,@Field(value = "type")  int type, @Field(value = "ticket") String ticket);

        /**
         * Deleting a comment sends targetUid, the commentId and the ticket, with no uid field.
         */
        @POST("/works/comment/del")
        @FormUrlEncoded
        Single<ServiceResult<String>> delComment(@Field(value = "targetUid") long targetUid, @Field(value = "commentId") String commentId, @Field(value = "ticket") String ticket);

        /**
         * The Java parameter is named sid, but it goes out as the commentId field.
         */
        @POST("/works/comment/like")
        @FormUrlEncoded
        Single<ServiceResult<String>> likeComment(@Field(value = "uid") long uid, @Field(value = "commentId") String sid, @Field(value = "ticket") String ticket);


        /**
         * Being a GET, it puts uid and worksId in the query string and sends no ticket.
         */
        @GET("/works/get")
        Single<ServiceResult<WorksInfo>> worksGet(@Query(value = "uid") long uid, @Query(value = "worksId") String worksId);

        /**
         * Returns the comments of one work, paged by the page and pageSize query values.
         */
        @GET("/works/comment/list")
        Single<ServiceResult<List<CommentInfo>>> getCommentList(@Query(value = "uid") long uid, @Query(value = "worksId") String worksId,
                                                           @Query(value = "page") int page,@Query(value = "pageSize") int pageSize);

        /**
         * Returns the replies under one comment, paged the same way as getCommentList.
         */
        @GET("/works/comment/reply/list")
        Single<ServiceResult<List<CommentInfo>>> getReplyList(@Query(value = "uid") long uid, @Query(value = "commentId") String commentId,
                                                           @Query(value = "page") int page,@Query(value = "pageSize") int pageSize);


        /**
         * worksId comes first here, ahead of uid and ticket, and the payload is typed Object.
         */
        @FormUrlEncoded
        @POST("/works/del")
        Single<ServiceResult<Object>> deleteWork(@Field(value = "worksId") String worksId
                                        , @Field(value = "uid") long uid, @Field(value = "ticket") String ticket);

        /**
         * Takes the same five fields as getWorksLikeList, so only the path tells the two lists
         * apart.
         */
        @FormUrlEncoded
        @POST("/works/queryByUser")
        Single<ServiceResult<List<PersonalHomepageWorksListInfo>>> getWorksList(@Field(value = "uid") long uid, @Field(value = "page") int page,
                                                                           @Field(value = "pageSize") int pageSize, @Field(value = "ticket") String ticket, @Field(value = "targetUid") long targetUid);


        @FormUrlEncoded
        @POST("/works/likeList")
        Single<ServiceResult<List<PersonalHomepageWorksListInfo>>> getWorksLikeList(@Field(value = "uid") long uid, @Field(value = "page") int page,
                                                                           @Field(value = "pageSize") int pageSize, @Field(value = "ticket") String ticket, @Field(value = "targetUid") long targetUid);


        /**
         * The uid field is bound from a Java parameter named id and is sent with the ticket and
         * targetUid.
         */
        @FormUrlEncoded
        @POST("/works/total")
        Single<ServiceResult<WorksTotalInfo>> getWorksTotalInfo(@Field(value = "uid") long id, @Field(value = "ticket") String ticket, @Field(value = "targetUid") long targetUid);

        /**
         * This is the only endpoint whose response is not wrapped in ServiceResult, and all eight
         * values go in the query string.
         */
        @GET("/works/test/send")
        Single<TestSysMsgMengshengBean> testSendSysMsg(@Query(value = "to") String to, @Query(value = "title") String title
                , @Query(value = "content") String content
                , @Query(value = "cover") String cover
                , @Query(value = "routerType") String routerType
                , @Query(value = "routerValue") String routerValue
                , @Query(value = "first") int first
                , @Query(value = "second") int second
                );


        /**
         * Returns works from followed users, paged, and sends the uid and ticket.
         */
        @FormUrlEncoded
        @POST(value = "/works/follows")
        Single<ServiceResult<List<WorksInfo>>> getWorksFollows(@Field(value = "uid") long uid,
                                                         @Field(value = "page") int page,
                                                         @Field(value = "pageSize") int pageSize,
                                                         @Field(value = "ticket") String ticket
        );
        /**
         * Sends the uid and size but no ticket.
         */
        @FormUrlEncoded
        @POST(value = "/user/recoms")
        Single<ServiceResult<List<FCAttentionUserInfo>>> getRecommendUser(@Field(value = "uid") long uid, @Field(value = "size") int size);

        /**
         * Returns the background music of one catalog, paged; no user id is sent.
         */
        @GET("/backgroundmusic/query")
        Single<ServiceResult<List<FCBgmInfo>>> getBgmList(@Query("catalogId") String catalogId, @Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * Takes no arguments and returns GroupBgm entries, each pairing a catalog with its music
         * list.
         */
        @GET("/backgroundmusic/group")
        Single<ServiceResult<List<GroupBgm>>> getGroupBgmList();

        /**
         * targetUids carries all the users to follow in one String field.
         */
        @FormUrlEncoded
        @POST("/fans/batchFollow")
        Single<ServiceResult<String>> batchFollow(@Field(value = "uid") long id, @Field(value = "targetUids") String targetUids,  @Field(value = "ticket") String ticket);

        /**
         * Returns work messages for uid, filtered by the type value and paged.
         */
        @GET("/works/msg/list")
        Single<ServiceResult<List<MsgListInfo>>> getMsgList(@Query("uid") long uid, @Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);


        /**
         * Barrage comments need only the worksId.
         */
        @GET("/works/comment/barrage/list")
        Single<ServiceResult<List<CommentInfo>>> getBarrage(@Query("worksId") String worksId);

        /**
         * Returns a MsgCounter for the given uid.
         */
        @GET("/works/msg/counter")
        Single<ServiceResult<MsgCounter>> getMsgCounter(@Query("uid") long uid);
}
